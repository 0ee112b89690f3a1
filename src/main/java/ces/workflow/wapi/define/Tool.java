package ces.workflow.wapi.define;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A tool of an activity: it invokes the package application whose id is the tool's id, of type
 * WFDefineConstant.TOOL_TYPE_WEBPAGE or TOOL_TYPE_PROCEDURE, with data fields of the process as
 * actual parameters. Creating one adds it to the activity's tools.
 */
public class Tool extends BaseModel {

	private String type;
	private List dataFieldIds = new ArrayList();

	public Tool(Activity activity) {
		super(activity);
		activity.getTools().add(this);
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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
		return SubFlow.resolveDataFields(this, dataFieldIds);
	}

	/** The actual-parameter ids as given, for validation. */
	List getDataFieldIds() {
		return dataFieldIds;
	}

	/** The application of the package whose id equals this tool's id, or null. */
	public Application getApplication() {
		WFPackage pack = (WFPackage) getParent().getParent().getParent();
		Iterator it = pack.getApplications().iterator();
		while (it.hasNext()) {
			Application application = (Application) it.next();
			if (getId() != null && getId().equals(application.getId()))
				return application;
		}
		return null;
	}
}
