package ces.workflow.wapi.dataprop;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A process's activities (DataPropActivity), keyed by activity id in the order added.
 */
public class DataPropProcess {

	private String processId;

	private String processTitle;

	private Map dataPropActivities = new LinkedHashMap();

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public String getProcessTitle() {
		return processTitle;
	}

	public void setProcessTitle(String processTitle) {
		this.processTitle = processTitle;
	}

	/** Adds the activity; one of the same id is replaced. */
	public void addDataPropActivity(DataPropActivity dataPropActivity) {
		dataPropActivities.put(dataPropActivity.getActivityId(), dataPropActivity);
	}

	public DataPropActivity getDataPropActivity(String activityId) {
		return (DataPropActivity) dataPropActivities.get(activityId);
	}

	public Iterator getDataPropActivityIterator() {
		return dataPropActivities.values().iterator();
	}
}
