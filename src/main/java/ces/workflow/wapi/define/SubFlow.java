package ces.workflow.wapi.define;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The sub-flow implementation of an activity: the id of the process to start, its execution
 * (WFDefineConstant.SUBFLOW_EXECUTION_ASYNCHR or synchronous) and the data fields passed as
 * actual parameters. Creating one makes it the activity's sub-flow.
 */
public class SubFlow extends BaseModel {

	private String execution;
	private List dataFieldIds = new ArrayList();

	public SubFlow(Activity activity) {
		super(activity);
		activity.subFlow = this;
	}

	public String getExecution() {
		return execution;
	}

	public void setExecution(String execution) {
		this.execution = execution;
	}

	/** Appends an actual parameter, given as the id of a data field of the process. */
	public void addDataFieldId(String dataFieldId) {
		dataFieldIds.add(dataFieldId);
	}

	/**
	 * The actual parameters as DataField objects of the activity's process, in order; ids that
	 * name no data field are left out.
	 */
	public List getDataFields() {
		return resolveDataFields(this, dataFieldIds);
	}

	/** Looks the ids up in the process of the activity that owns the element. */
	static List resolveDataFields(BaseModel element, List ids) {
		List fields = new ArrayList();
		WorkflowProcess process = (WorkflowProcess) element.getParent().getParent();
		Iterator it = ids.iterator();
		while (it.hasNext()) {
			DataField field = process.getDataField((String) it.next());
			if (field != null)
				fields.add(field);
		}
		return fields;
	}

	/** The actual-parameter ids as given, for validation. */
	List getDataFieldIds() {
		return dataFieldIds;
	}
}
