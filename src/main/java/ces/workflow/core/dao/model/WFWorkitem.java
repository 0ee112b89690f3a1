/*
 * Bean for one workitem: the package, version, process, activity and instance ids it belongs to,
 * its owner, status, times, order and hasten flags, preActivityInstanceId and preOwnerId, and
 * generic text, time and number slots. BaseModel maps it to table T_WF_WORKITEM with "id" as the
 * key and sets fields by reflection. Two methods compute values instead of reading fields:
 * getActualUrl asks the client API for web URLs, and isUserControl reads a flag from the activity
 * definition. Both need the relevant ids set first.
 */
package ces.workflow.core.dao.model;

import ces.workflow.core.WorkflowContext;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.WFException;
import ces.workflow.wapi.Workitem;
import ces.workflow.wapi.define.WFDefineConstant;
import ces.workflow.wapi.define.WFDefineException;

import java.util.Date;

public final class WFWorkitem extends BaseModel implements Workitem {

	/**
	 * Zero until set, as are processInstanceId and activityInstanceId.
	 */
	private long id = 0;

	private String packageId;

	private String packageVersion;

	private String processId;

	private String activityId;

	private long processInstanceId = 0;

	private long activityInstanceId = 0;

	private String ownerId;

	/**
	 * status and preStatus both start at 0 and are ints, so set_fieldValue needs Integer values
	 * for them.
	 */
	private int status = 0;

	private int preStatus = 0;

	private Date createdTime;

	private Date completedTime;
	
	/**
	 * orderNo and hastenFlag are ints defaulting to 0.
	 */
	private int orderNo;
	
	private int hastenFlag;
	
	private String summary;
	
	/**
	 * transactType is an int and preActivityInstanceId a long; setting them by name requires
	 * Integer and Long values respectively.
	 */
	private int transactType;
	
	private long preActivityInstanceId;
	
	private String preOwnerId;
	
	/**
	 * textValue1 to textValue5 are free String slots with no meaning assigned in this class.
	 */
	private String textValue1;

	private String textValue2;

	private String textValue3;

	private String textValue4;

	private String textValue5;

	/**
	 * timeValue1 and timeValue2 accept java.util.Date or a subclass when set by name.
	 */
	private Date timeValue1;

	private Date timeValue2;

	private long numberValue1;

	/**
	 * Starts at 12 rather than 0, so a workitem whose numberValue2 is never set still reports 12.
	 */
	private long numberValue2=12;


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
	 * @param activityDefineId
	 */
	public void setActivityId(String activityDefineId) {
		// The parameter is called activityDefineId but is stored as activityId, the name that
		// set_fieldValue and get_fieldValue use.
		this.activityId = activityDefineId;
	}

	/**
	 * Method setActivityInstanceId.
	 * 
	 * @param activityInstanceId
	 */
	public void setActivityInstanceId(long activityInstanceId) {
		this.activityInstanceId = activityInstanceId;
	}

	/**
	 * Method getActivityInstanceId.
	 * 
	 * @return long
	 */
	public long getActivityInstanceId() {
		return activityInstanceId;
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
	 * Method getId.
	 * 
	 * @return long
	 */
	public long getId() {
		return id;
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
	 * Method getCreatedTime.
	 * 
	 * @return Date
	 */
	public Date getCreatedTime() {
		return createdTime;
	}

	/**
	 * Method setCreatedTime.
	 * 
	 * @param date
	 */
	public void setCreatedTime(Date date) {
		createdTime = date;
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
	 * @param l
	 */
	public void setId(long l) {
		id = l;
	}

	/**
	 * Method setOwnerId.
	 * 
	 * @param string
	 */
	public void setOwnerId(String string) {
		ownerId = string;
	}

	/**
	 * Method setPackageId.
	 * 
	 * @param string
	 */
	public void setPackageId(String string) {
		packageId = string;
	}

	/**
	 * Method setPackageVersion.
	 * 
	 * @param string
	 */
	public void setPackageVersion(String string) {
		packageVersion = string;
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
	 * Method getPreStatus.
	 * 
	 * @return int
	 */
	public int getPreStatus() {
		return preStatus;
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
	 * Method getProcessInstanceId.
	 * 
	 * @return long
	 */
	public long getProcessInstanceId() {
		return processInstanceId;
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
	 * Method setPreStatus.
	 * 
	 * @param i
	 */
	public void setPreStatus(int i) {
		preStatus = i;
	}

	/**
	 * Method setProcessId.
	 * 
	 * @param string
	 */
	public void setProcessId(String string) {
		processId = string;
	}

	/**
	 * Method setProcessInstanceId.
	 * 
	 * @param l
	 */
	public void setProcessInstanceId(long l) {
		processInstanceId = l;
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
	 * Method setSummary.
	 * 
	 * @param string
	 */
	public void setSummary(String string) {
		summary = string;
	}

	public int getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(int orderNo) {
		this.orderNo = orderNo;
	}

	public int getHastenFlag() {
		return hastenFlag;
	}

	public void setHastenFlag(int hastenFlag) {
		this.hastenFlag = hastenFlag;
	}

	/**
	 * get_fieldValue("actualUrl") reaches this method, and any WFException is then wrapped in
	 * RuntimeException.
	 */
	public String[] getActualUrl() throws WFException {
		// Uses ownerId to pick the client API and activityInstanceId to find the URLs, so both
		// must be set; a WFException from either call propagates.
		return Coflow.getClientAPI(ownerId).getActualWebUrl(activityInstanceId);
	}
	
	/**
	 * Named with "is", so get_fieldValue, which only builds "get" names, cannot reach it.
	 */
	public boolean isUserControl() throws WFDefineException
	{
		// Looks up the activity by packageId, packageVersion, processId and activityId and reads
		// its ACTIVITY_SHOW_NEXT_PAGE attribute; the result is false only when that value equals
		// BOOLEAN_FALSE ignoring case, so a null or any other value gives true.
		boolean temp= ! WFDefineConstant.BOOLEAN_FALSE.getValue().equalsIgnoreCase(WorkflowContext.getDefineServiceInstance().getActivity(packageId, this.getPackageVersion(), processId, activityId).getExtendedAttributeValue(WFDefineConstant.ACTIVITY_SHOW_NEXT_PAGE.getValue()));
		return temp;
	}

	public int getTransactType() {
		return transactType;
	}

	public void setTransactType(int transactType) {
		this.transactType = transactType;
	}

	public long getPreActivityInstanceId() {
		return preActivityInstanceId;
	}

	public void setPreActivityInstanceId(long preActivityInstanceId) {
		this.preActivityInstanceId = preActivityInstanceId;
	}

	public String getPreOwnerId() {
		return preOwnerId;
	}

	public void setPreOwnerId(String preOwnerId) {
		this.preOwnerId = preOwnerId;
	}
	public String getTextValue1() {
		return textValue1;
	}

	public void setTextValue1(String textValue1) {
		this.textValue1 = textValue1;
	}

	public String getTextValue2() {
		return textValue2;
	}

	public void setTextValue2(String textValue2) {
		this.textValue2 = textValue2;
	}

	public String getTextValue3() {
		return textValue3;
	}

	public void setTextValue3(String textValue3) {
		this.textValue3 = textValue3;
	}

	public String getTextValue4() {
		return textValue4;
	}

	public void setTextValue4(String textValue4) {
		this.textValue4 = textValue4;
	}

	public String getTextValue5() {
		return textValue5;
	}

	public void setTextValue5(String textValue5) {
		this.textValue5 = textValue5;
	}

	public Date getTimeValue1() {
		return timeValue1;
	}

	public void setTimeValue1(Date timeValue1) {
		this.timeValue1 = timeValue1;
	}

	public Date getTimeValue2() {
		return timeValue2;
	}

	public void setTimeValue2(Date timeValue2) {
		this.timeValue2 = timeValue2;
	}

	public long getNumberValue1() {
		return numberValue1;
	}

	public void setNumberValue1(long numberValue1) {
		this.numberValue1 = numberValue1;
	}

	public long getNumberValue2() {
		return numberValue2;
	}

	public void setNumberValue2(long numberValue2) {
		this.numberValue2 = numberValue2;
	}
}
