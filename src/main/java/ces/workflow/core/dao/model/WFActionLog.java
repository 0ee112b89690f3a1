/*
 * Holds one workflow action record: the process and activity instance it belongs to, who performed
 * it, the action name and type, when it happened and a free note. The long ids and the int type
 * are 0 until set, while the string fields and actionTime are null until set. None of the setters
 * checks its argument.
 */
package ces.workflow.core.dao.model;

import ces.workflow.wapi.ActionLog;

import java.util.Date;

/**
 * Persisted to T_WF_ACTION_LOG and keyed on id. Every declared field below is a column.
 */
public class WFActionLog extends BaseModel implements ActionLog {

	/**
	 * Defaults to 0, so a record that was never assigned an id cannot be told apart by its key.
	 */
	private long id;

	private long processInstanceId;

	private long activityInstanceId;

	private String processId;

	private String activityId;

	private String performerId;

	private String actionName;

	/**
	 * One of the WFStatus.ACTION_LOG_* values.
	 */
	private int actionType;

	/**
	 * Stored and returned as the same Date object, so changing a returned Date changes this
	 * record's time as well.
	 */
	private Date actionTime;

	private String note;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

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

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getPerformerId() {
		return performerId;
	}

	public void setPerformerId(String performerId) {
		this.performerId = performerId;
	}

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public int getActionType() {
		return actionType;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public Date getActionTime() {
		return actionTime;
	}

	public void setActionTime(Date actionTime) {
		this.actionTime = actionTime;
	}

	/**
	 * Free text with no length or format check here; it stays null when no note was given.
	 */
	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
