package ces.workflow.wapi.application;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One run of an application for an activity: where it runs and its actual parameters, keyed by
 * formal parameter id.
 */
public abstract class ApplicationInstance {

	private long processInstanceId;

	private long activityInstanceId;

	private String activityId;

	private String currentUserId;

	private int commitType;

	/** In the order they are added (a web page appends them to its URL in this order). */
	Map actualParameters = new LinkedHashMap();

	public long getProcessInstanceId() {
		return processInstanceId;
	}

	public void setProcessInstanceId(long processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	public long getActivityInstanceId() {
		return activityInstanceId;
	}

	public void setActivityInstanceId(long activityInstanceId) {
		this.activityInstanceId = activityInstanceId;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getCurrentUserId() {
		return currentUserId;
	}

	public void setCurrentUserId(String currentUserId) {
		this.currentUserId = currentUserId;
	}

	public int getCommitType() {
		return commitType;
	}

	public void setCommitType(int commitType) {
		this.commitType = commitType;
	}

	/** Sets (or replaces) the value of a parameter; a procedure sets its OUT values the same way. */
	public void addActualParameter(String id, Object value) {
		actualParameters.put(id, value);
	}

	public Object getActualParameter(String id) {
		return actualParameters.get(id);
	}
}
