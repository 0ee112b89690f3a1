package ces.workflow.wapi.define;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A process package: the root of the definition model, read from one package file. It holds
 * the participants, applications and processes. Version and status come from the file's entry
 * in the definition index, not from the file.
 */
public class WFPackage extends BaseModel {

	private String author;
	private String created;
	private String vendor;
	private String scriptType;
	private String version;
	private String status;
	private String xmlns;
	private List participants = new ArrayList();
	private List applications = new ArrayList();
	private List workflowProcesses = new ArrayList();

	public WFPackage() {
		super(null);
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	/** WFDefineConstant.SCRIPT_TYPE_JAVASCRIPT or another value (BeanShell). */
	public String getScriptType() {
		return scriptType;
	}

	public void setScriptType(String scriptType) {
		this.scriptType = scriptType;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/** Publish status, one of WFDefineConstant.PUBLISH_STATUS_*. */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/** The XML namespace of the package file. */
	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

	/** A List of Participant in definition order. */
	public List getParticipants() {
		return participants;
	}

	/** A List of Application in definition order. */
	public List getApplications() {
		return applications;
	}

	/** A List of WorkflowProcess in definition order. */
	public List getWorkflowProcesses() {
		return workflowProcesses;
	}

	/**
	 * Checks what the engine relies on: every process has a start activity; every transition
	 * leads from and to activities of its process; every actual parameter of a tool or sub-flow
	 * names a data field of the process.
	 * 
	 * @return a List of ErrorReport (level ERROR), empty when the package is usable
	 */
	public List validate() {
		List errors = new ArrayList();
		Iterator processes = workflowProcesses.iterator();
		while (processes.hasNext()) {
			WorkflowProcess process = (WorkflowProcess) processes.next();
			boolean hasStart = false;
			Iterator activities = process.getActivities().iterator();
			while (activities.hasNext()) {
				Activity activity = (Activity) activities.next();
				if (activity.isStartActivity())
					hasStart = true;
				Iterator tools = activity.getTools().iterator();
				while (tools.hasNext()) {
					Tool tool = (Tool) tools.next();
					checkDataFields(process, tool, tool.getDataFieldIds(), errors);
				}
				if (activity.getSubFlow() != null)
					checkDataFields(process, activity.getSubFlow(),
							activity.getSubFlow().getDataFieldIds(), errors);
			}
			if (!hasStart)
				errors.add(error(process, "process " + process.getId() + " has no start activity"));
			Iterator transitions = process.getTransitions().iterator();
			while (transitions.hasNext()) {
				Transition transition = (Transition) transitions.next();
				if (process.getActivity(transition.getFrom()) == null)
					errors.add(error(transition, "transition " + transition.getId()
							+ " starts at unknown activity " + transition.getFrom()));
				if (process.getActivity(transition.getTo()) == null)
					errors.add(error(transition, "transition " + transition.getId()
							+ " leads to unknown activity " + transition.getTo()));
			}
		}
		return errors;
	}

	private static void checkDataFields(WorkflowProcess process, BaseModel element, List ids,
			List errors) {
		Iterator it = ids.iterator();
		while (it.hasNext()) {
			String id = (String) it.next();
			if (process.getDataField(id) == null)
				errors.add(error(element, "activity " + element.getParent().getId()
						+ " passes unknown data field " + id));
		}
	}

	private static ErrorReport error(BaseModel model, String message) {
		ErrorReport error = new ErrorReport();
		error.setType(ErrorReport.ERROR);
		error.setMessage(message);
		error.setBaseModel(model);
		return error;
	}
}
