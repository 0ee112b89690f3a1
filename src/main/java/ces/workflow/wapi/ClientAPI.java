package ces.workflow.wapi;

/**
 * The workflow calls of one user (obtained through Coflow.getClientAPI). Every call works in the
 * database transaction bound to the current thread (ces.workflow.util.WFTransaction), which the
 * caller begins and commits or rolls back.
 */
public interface ClientAPI {

	// ---- process instances ----

	/** Starts an instance of the process; returns its id. */
	long startProcessInstance(String packageId, String processId, String summary) throws WFException;

	/** Starts an instance and returns the open workitem of its owner. */
	Workitem startProcessInstanceAndGetWorkitem(String packageId, String processId, String summary)
			throws WFException;

	void suspendProcessInstance(long processInstanceId, String note) throws WFException;

	void resumeProcessInstance(long processInstanceId, String note) throws WFException;

	void abortProcessInstance(long processInstanceId, String note) throws WFException;

	void deleteProcessInstance(long processInstanceId) throws WFException;

	void resetProcessSummary(long processInstanceId, String summary) throws WFException;

	ProcessInstance getProcessInstance(long processInstanceId) throws WFException;

	ProcessInstance[] listProcessInstances(WFFilter filter) throws WFException;

	/** Instances in which this user owns workitems. */
	ProcessInstance[] getUserProcessInstance(WFFilter filter) throws WFException;

	void hastenProcess(long pid) throws WFException;

	/** VML drawing of the instance's track. */
	String monitor(long processInstanceId, long currentActivityId) throws WFException;

	// ---- activity instances ----

	ActivityInstance getActivityInstance(long activityInstanceId) throws WFException;

	/** The active activity instances of a process instance. */
	ActivityInstance[] getActivityInstanceByProcessInstId(long processInstanceId) throws WFException;

	void completeActivity(long activityInstanceId) throws WFException;

	/** URLs of the activity's web-page tools. */
	String[] getActualWebUrl(long activityInstanceId) throws WFException;

	// ---- workitems ----

	Workitem getWorkitem(long workitemId) throws WFException;

	Workitem[] listWorkitems(WFFilter filter) throws WFException;

	Workitem[] listWorkitemsUncompleted(long activityInstanceId) throws WFException;

	void checkoutWorkitem(long workitemId) throws WFException;

	void completeWorkitem(long workitemId) throws WFException;

	void completeWorkitem(long workitemId, WFContext context) throws WFException;

	void reassignWorkitem(long workitemId, String targetUserId) throws WFException;

	void resetWorkitem(long workitemId, String targetUserId) throws WFException;

	/** Sends the workitem back. */
	void untread(long workitemId) throws WFException;

	/** Takes a completed workitem back. */
	void recall(long workitemId) throws WFException;

	void hastenWorkitem(long workitemId) throws WFException;

	// ---- free routing and authorizations ----

	Authorization[] listAuthorizationsOfTargetActivities(long workitemId) throws WFException;

	void manualTransfer(long workitemId, Authorization[] authorizations) throws WFException;

	void manualTransfer(long workItemId, Authorization[] autorization, int commitType) throws WFException;

	void accredit(Authorization[] authorizations) throws WFException;

	Authorization[] listAuthorizations(long processInstanceId, String activityId) throws WFException;

	// ---- relevant data ----

	AttributeInstance getAttributeInstance(long processInstanceId, String attributeName) throws WFException;

	AttributeInstance[] getAttributeInstance(long processInstanceId) throws WFException;

	void refreshAttributes(long processInstanceId, AttributeInstance[] attributes) throws WFException;

	void refreshAttribute(long processInstanceId, AttributeInstance attribute) throws WFException;

	// ---- statistics ----

	StatisticResult[] listStatisticResults(int status) throws WFException;

	// ---- circulation (lend-out) ----

	void deliver(long processInstanceId, String[] targetUserIds, String note) throws WFException;

	void deliver(long processInstanceId, long fromAid, String[] targetUserIds, String note) throws WFException;

	void readProcess(long processInstanceId, int status, String note) throws WFException;

	void cancelLendByToUser(long processInstanceId, String touserId) throws WFException;

	void cancelLendByFromUser(long processInstanceId, String touserId) throws WFException;

	void cancelLend(long processInstanceId) throws WFException;

	ProcessInstance[] getChuanChuProcessList(String uid, WFFilter filter) throws WFException;

	ProcessInstance[] getChuanRuProcessList(String uid, WFFilter filter) throws WFException;

	ProcessInstance[] listChuanChuProcessList(WFFilter filter) throws WFException;

	ProcessInstance[] listChuanRuProcessList(WFFilter filter) throws WFException;

	// ---- substitutes ----

	void setSubStitute(String substituteId) throws WFException;

	SubStitute getSubStitute(long substituteId) throws WFException;

	void removeSubstitute(long substituteId) throws WFException;

	SubStitute[] getSubStituteList(String userId, int from, int count) throws WFException;

	// ---- linked and child processes ----

	void setUnitProcess(long masterProcessId, long slaveProcessId) throws WFException;

	void cancelUnitProcess(long masterProcessId, long slaveProcessId) throws WFException;

	ProcessInstance[] getUnitedProcess(long masterProcessId) throws WFException;

	ProcessInstance getBeUnitedProcess(long slaveProcessId) throws WFException;

	ProcessInstance[] getSubFlowProcess(long activityInstanceId) throws WFException;

	// ---- working days ----

	void decreaseWorkingDayOrderNo(WorkingDay workingDay) throws WFException;

	void increaseWorkingDayOrderNo(WorkingDay workingDay) throws WFException;

	// ---- calls without an implementation in the engine ----

	void doAction(long workitemId, String actionId, Object[] args);

	Workitem[] listWorkitemsDelegated(WFFilter filter);

	DelegaterInfo[] listDelegateInfoes();

	void setDelegateInfoes(DelegaterInfo[] delegateInfoes);

	void setProcessInstanceReletion(long srcProcessInstanceId, long srcActivityInstanceId,
			long newProcessInstanceId);

	void sendOut(long workitemId) throws WFException;

	void revert(long workitemId) throws WFException;

	void sendMessage(long processInstanceId, String message) throws WFException;
}
