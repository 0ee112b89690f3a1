/*
 * Bean for one process instance: package, version and process identifiers, owner, status, times,
 * summary and the ids of a parent activity instance, process instance and workitem. BaseModel
 * persists it as T_WF_PROCESS_INSTANCE with "id" as the key, and getViewProcessFormUrl reads a
 * setting from the process definition rather than from any field.
 */
package ces.workflow.core.dao.model;

import ces.workflow.core.WorkflowContext;
import ces.workflow.wapi.ProcessInstance;
import ces.workflow.wapi.define.WFDefineConstant;
import ces.workflow.wapi.define.WFDefineException;

import java.util.Date;

@SuppressWarnings("unchecked")
public final class WFProcessInstance extends BaseModel implements
		ProcessInstance {
	/**
	 * Zero until set; status also starts at 0.
	 */
	private long id = 0;

	private String packageId;

	private String packageVersion;

	private String processId;

	private String ownerId;

	private int status = 0;

	/**
	 * java.util.Date fields; a java.sql.Timestamp passed by name is accepted as a subclass.
	 */
	private Date createdTime;

	private Date completedTime;

	private String summary;
	
	/**
	 * The three parent ids have package access and no initialiser, so they default to 0;
	 * get_fields still lists them because getDeclaredFields ignores access, and their public
	 * setters let set_fieldValue reach them.
	 */
	long parentActivityInstanceId;
	
	long parentProcessInstanceId;
	
	long parentWorkitemId;

	/**
	 * Method getId.
	 * 
	 * @return long
	 */
	public long getId() {
		return id;
	}

	public Date getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}

	/**
	 * Method getOwnerId.
	 * 
	 * @return String
	 */
	public String getOwnerId() {
		return ownerId;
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
	 * Method getPackageVersion.
	 * 
	 * @return String
	 */
	public String getPackageVersion() {
		return packageVersion;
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
	 * Method getStatus.
	 * 
	 * @return int
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * Method getSummary.
	 * 
	 * @return String
	 */
	public String getSummary() {
		return summary;
	}

	/**
	 * Method setSummary.
	 * 
	 * @param summary
	 */
	public void setSummary(String summary) {
		this.summary = summary;
	}

	/**
	 * Method setStatus.
	 * 
	 * @param i
	 */
	public void setStatus(int i) {
		status = i;
	}

	/**
	 * Method setProcessId.
	 * 
	 * @param processId
	 */
	public void setProcessId(String processId) {
		this.processId = processId;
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
	 * Method setPackageId.
	 * 
	 * @param packageId
	 */
	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	/**
	 * Method setOwnerId.
	 * 
	 * @param ownerId
	 */
	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	/**
	 * Method getCompletedTime.
	 * 
	 * @return Date
	 */
	public Date getCompletedTime() {
		return completedTime;
	}

	/**
	 * Method setCompletedTime.
	 * 
	 * @param date
	 */
	public void setCompletedTime(Date date) {
		completedTime = date;
	}

	/**
	 * Method setId.
	 * 
	 * @param id
	 */
	public void setId(long id) {
		this.id = id;
	}
	
	
	public long getParentActivityInstanceId() {
		return parentActivityInstanceId;
	}

	public long getParentProcessInstanceId() {
		return parentProcessInstanceId;
	}

	public long getParentWorkitemId() {
		return parentWorkitemId;
	}

	public void setParentActivityInstanceId(long parentActivityInstanceId) {
		this.parentActivityInstanceId = parentActivityInstanceId;
	}

	public void setParentProcessInstanceId(long parentProcessInstanceId) {
		this.parentProcessInstanceId = parentProcessInstanceId;
	}

	public void setParentWorkitemId(long parentWorkitemId) {
		this.parentWorkitemId = parentWorkitemId;
	}

	/**
	 * Read through get_fieldValue("viewProcessFormUrl"), a WFDefineException arrives wrapped in
	 * RuntimeException.
	 */
	public String getViewProcessFormUrl() throws WFDefineException
	{
		// Needs packageId and processId set first; the process is looked up without
		// packageVersion, and the value of its extended attribute named by
		// WORKFLOW_PROCESS_VIEW_FORM_PAGE is returned unchanged.
		String value = WorkflowContext.getDefineServiceInstance().getProcess(this.packageId, this.processId).getExtendedAttributeValue(WFDefineConstant.WORKFLOW_PROCESS_VIEW_FORM_PAGE.getValue());
		return value;
	}
	
}
