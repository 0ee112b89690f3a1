/*
 * Carries one activity instance as a plain bean: the process instance, package, process and
 * activity identifiers, plus thread, status, times, performers and flags. Persistence goes through
 * BaseModel, which derives the table name T_WF_ACTIVITY_INSTANCE, names "id" as the key, and
 * reaches these accessors by reflection, so each setter must stay public and take exactly its
 * field's type.
 */
package ces.workflow.core.dao.model;

import ces.workflow.wapi.ActivityInstance;

import java.util.Date;

@SuppressWarnings("unchecked")
public final class WFActivityInstance extends BaseModel implements ActivityInstance {
	/**
	 * Zero until set; the inherited get_pkFieldNames names this field as the key.
	 */
	private long id = 0;

	private long processInstanceId = 0;

	private String packageId;

	private String packageVersion;

	private String processId;

	private String activityId;

	/**
	 * set_fieldValue("threadId", v) needs v to be an Integer, because the setter is found by this
	 * field's int type; a Long makes invoke fail.
	 */
	private int threadId;

	private int status;

	/**
	 * The Date fields accept java.sql.Timestamp and java.sql.Date values through set_fieldValue,
	 * since both are subclasses of java.util.Date.
	 */
	private Date createdTime;

	private Date completedTime;

	private Date deadline;

	/**
	 * A String, unlike the int flags below, so set_fieldValue needs a String value here.
	 */
	private String ignoreFlag;

	/**
	 * Held separately from status; both start at 0.
	 */
	private int preStatus;

	private String performerIds;

	private String summary;
	
	/**
	 * hastenFlag and timeoutFlag are ints defaulting to 0, and can be set by name only with
	 * Integer values.
	 */
	private int hastenFlag;
	
	private int timeoutFlag;

	/**
	 * Method getActivityId.
	 * 
	 * @return String
	 */
	public String getActivityId() {
		return activityId;
	}

	/**
	 * Method setActivityId.
	 * 
	 * @param activityId
	 */
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	/**
	 * Method setIgnoreFlag.
	 * 
	 * @param ignoreFlag
	 */
	public void setIgnoreFlag(String ignoreFlag) {
		this.ignoreFlag = ignoreFlag;

	}

	/**
	 * Method setId.
	 * 
	 * @param id
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Method setPackageId.
	 * 
	 * @param packageId
	 */
	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	/**
	 * Method setPackageVersion.
	 * 
	 * @param packageVersion
	 */
	public void setPackageVersion(String packageVersion) {
		this.packageVersion = packageVersion;
	}

	/**
	 * Method getProcessId.
	 * 
	 * @return String
	 */
	public String getProcessId() {
		return processId;
	}

	/**
	 * Method getPackageVersion.
	 * 
	 * @return String
	 */
	public String getPackageVersion() {
		return packageVersion;
	}

	/**
	 * Method getPackageId.
	 * 
	 * @return String
	 */
	public String getPackageId() {
		return packageId;
	}

	/**
	 * Method getIgnoreFlag.
	 * 
	 * @return String
	 */
	public String getIgnoreFlag() {
		return ignoreFlag;
	}

	/**
	 * Method getId.
	 * 
	 * @return long
	 */
	public long getId() {
		return id;
	}

	/**
	 * Method getProcessInstanceId.
	 * 
	 * @return long
	 */
	public long getProcessInstanceId() {
		return processInstanceId;
	}

	/**
	 * Method getThreadId.
	 * 
	 * @return int
	 */
	public int getThreadId() {
		// get_fieldValue("threadId") finds this getter by capitalising the first letter, so the
		// method name must keep that spelling.
		return threadId;
	}

	/**
	 * Method getStatus.
	 * 
	 * @return int
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * Method setProcessInstanceId.
	 * 
	 * @param processInstanceId
	 */
	public void setProcessInstanceId(long processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	/**
	 * Method setStatus.
	 * 
	 * @param status
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Method setThreadId.
	 * 
	 * @param index
	 */
	public void setThreadId(int index) {
		this.threadId = index;
	}

	public Date getDeadline() {
		return deadline;
	}

	public void setDeadline(Date deadline) {
		this.deadline = deadline;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public void setCompletedTime(Date completedTime) {
		this.completedTime = completedTime;
	}

	public Date getCompletedTime() {
		return completedTime;
	}

	public Date getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}

	public void setPerformerIds(String performerIds) {
		this.performerIds = performerIds;
	}

	public String getPerformerIds() {
		return performerIds;
	}

	public int getPreStatus() {
		return preStatus;
	}

	public void setPreStatus(int preStatus) {
		this.preStatus = preStatus;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
	
	public int getTimeoutFlag() {
		return timeoutFlag;
	}

	public void setTimeoutFlag(int timeoutFlag) {
		this.timeoutFlag = timeoutFlag;
	}

	public int getHastenFlag() {
		return hastenFlag;
	}

	public void setHastenFlag(int hastenFlag) {
		this.hastenFlag = hastenFlag;
	}

}
