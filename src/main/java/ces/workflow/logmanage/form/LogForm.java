/*
 * Holds the log page's filter inputs, paging values, query results and the dropdown strings that
 * LogAction.listLog fills in before the view renders. Request values arrive through the setters;
 * listLog reads the filters, then overwrites the results, the total, the default selections and
 * the lists.
 */
package ces.workflow.logmanage.form;

import java.util.Vector;

/**
 * 日志管理
 */
public class LogForm extends BaseForm {
	
	private static final long serialVersionUID = 1L;
	
    private String packageId = "";
    private String packageVersion= "";
    private String processId = "";
    /**
     * Raw process selection from the request; listLog passes it to LogManageOp for the query and
     * to build defaultProcessString.
     */
    private String processInfo = "";
    /**
     * Full process list, rewritten by listLog on every call whatever filters were chosen.
     */
    private String listProcessString = "";
    private String allLogActionType = "";
    /**
     * Selected action type, passed to LogManageOp for the query, the count and
     * defaultLogActionType.
     */
    private String actionType = "";
    private String processInstanceId = "";
    private String beginTime = "";
    private String endTime = "";
    /**
     * Narrows the query and the count, and feeds defaultActivityInstanceIdString.
     */
    private String activityInstanceId = "";
    /**
     * Paging values kept as strings and passed unparsed to LogManageOp.queryLog; both start at
     * "0".
     */
    private String currentPage = "0";
    private String txtNumPerPage = "0";
    
    /**
     * Start non-null so a view rendered before any query sees zero rows and a count of 0.
     */
    private int totalActionLog = 0;
    private Vector resultVector = new Vector();
    
    /**
     * listLog treats a selection string beginning with 全部$= as no specific choice and then does
     * not rebuild the matching dependent list; these defaults start in that state.
     */
    private String defaultProcessString = "全部$=";
    private String defaultLogActionType = "全部$=";
    private String defaultProcessInstanceIdString = "全部$=";
    private String defaultActivityInstanceIdString = "全部$=";
    
    /**
     * Dependent dropdown lists; listLog replaces them only when the parent selection names a
     * specific process or instance, otherwise they keep their current value, initially 全部$=;.
     */
    private String listProcessInstanceIdString = "全部$=;";
    private String listActivityInstanceIdString = "全部$=;";

	public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public String getProcessInfo() {
		return processInfo;
	}

	public void setProcessInfo(String processInfo) {
		this.processInfo = processInfo;
	}

	public String getPackageVersion() {
		return packageVersion;
	}

	public void setPackageVersion(String packageVersion) {
		this.packageVersion = packageVersion;
	}

	public String getListProcessString() {
		return listProcessString;
	}

	public void setListProcessString(String listProcessString) {
		this.listProcessString = listProcessString;
	}

	public String getAllLogActionType() {
		return allLogActionType;
	}

	public void setAllLogActionType(String allLogActionType) {
		this.allLogActionType = allLogActionType;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public String getProcessInstanceId() {
		return processInstanceId;
	}

	public void setProcessInstanceId(String processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	/**
	 * Returns the stored Vector itself, not a copy, so callers share it with the form.
	 */
	public Vector getResultVector() {
		return resultVector;
	}

	public void setResultVector(Vector resultVector) {
		this.resultVector = resultVector;
	}

	public String getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public String getTxtNumPerPage() {
		return txtNumPerPage;
	}

	public void setTxtNumPerPage(String txtNumPerPage) {
		this.txtNumPerPage = txtNumPerPage;
	}

	public int getTotalActionLog() {
		return totalActionLog;
	}

	public void setTotalActionLog(int totalActionLog) {
		this.totalActionLog = totalActionLog;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getActivityInstanceId() {
		return activityInstanceId;
	}

	public void setActivityInstanceId(String activityInstanceId) {
		this.activityInstanceId = activityInstanceId;
	}

	public String getDefaultProcessString() {
		return defaultProcessString;
	}

	public void setDefaultProcessString(String defaultProcessString) {
		this.defaultProcessString = defaultProcessString;
	}

	public String getDefaultLogActionType() {
		return defaultLogActionType;
	}

	public void setDefaultLogActionType(String defaultLogActionType) {
		this.defaultLogActionType = defaultLogActionType;
	}

	public String getDefaultProcessInstanceIdString() {
		return defaultProcessInstanceIdString;
	}

	public void setDefaultProcessInstanceIdString(
			String defaultProcessInstanceIdString) {
		this.defaultProcessInstanceIdString = defaultProcessInstanceIdString;
	}

	public String getDefaultActivityInstanceIdString() {
		return defaultActivityInstanceIdString;
	}

	public void setDefaultActivityInstanceIdString(
			String defaultActivityInstanceIdString) {
		this.defaultActivityInstanceIdString = defaultActivityInstanceIdString;
	}

	public String getListProcessInstanceIdString() {
		return listProcessInstanceIdString;
	}

	public void setListProcessInstanceIdString(String listProcessInstanceIdString) {
		this.listProcessInstanceIdString = listProcessInstanceIdString;
	}

	public String getListActivityInstanceIdString() {
		return listActivityInstanceIdString;
	}

	public void setListActivityInstanceIdString(String listActivityInstanceIdString) {
		this.listActivityInstanceIdString = listActivityInstanceIdString;
	}

}
