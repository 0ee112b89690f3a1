/*
 * Declares the engine's operations in one interface: starting, suspending, resuming, aborting and
 * deleting process instances; completing, reassigning, resetting and checking out workitems;
 * reading and assigning attributes; authorizations and transfers; action logs; the working-day
 * calendar; substitutes; lending; and the setUnitProcess family. Instances are addressed by long
 * ids, and many mutating calls also take a WFContext. Every method reports failure as WFException
 * except getTotalActionLog, which throws WFDBException. Methods that return lists use the raw List
 * type, so these signatures do not fix their element types.
 */
package ces.workflow.core.engine;

import ces.workflow.util.QueryExpress;
import ces.workflow.util.WFDBException;
import ces.workflow.wapi.ActivityInstance;
import ces.workflow.wapi.AttributeInstance;
import ces.workflow.wapi.Authorization;
import ces.workflow.wapi.ProcessInstance;
import ces.workflow.wapi.StatisticResult;
import ces.workflow.wapi.SubStitute;
import ces.workflow.wapi.WFContext;
import ces.workflow.wapi.WFException;
import ces.workflow.wapi.WFFilter;
import ces.workflow.wapi.WorkingDay;
import ces.workflow.wapi.Workitem;

import java.util.List;

/**
 * workflow engine
 */
public interface WorkflowEngine {
    /**
     * startProcessInstance returns a long, while startProcessInstanceAndGetWorkitem takes the same
     * four arguments and returns a Workitem instead.
     */
    public long startProcessInstance(String pkgId,String processId, String appName, WFContext data) throws WFException;

    public Workitem startProcessInstanceAndGetWorkitem(String pkgId,String processId,String appName,WFContext data) throws WFException;

    /**
     * type is a bare int and info a free string; this interface does not restrict their values.
     */
    public void readProcess(String userId, long processInstanceId, int type, String info) throws WFException;

    public void suspendProcessInstance(long processInstanceId, WFContext data) throws WFException;

    /**
     * Both this method and getChuanRuProcessList take a String first argument plus a WFFilter and
     * return a raw List.
     */
    public List getChuanChuProcessList(String workitembegintime,WFFilter filter) throws WFException;

    public List getChuanRuProcessList(String activityToBegin,WFFilter filter) throws WFException;

    public void resumeProcessInstance(long processInstanceId, WFContext data) throws WFException;

    public void abortProcessInstance(long processInstanceId, WFContext data) throws WFException;

    public void deleteProcessInstance(long processInstanceId) throws WFException;

    public void reassignWorkitem(long workItemId, String userId, WFContext data) throws WFException;

    public void resetWorkitem(long workItemId, String activityTo, WFContext data) throws WFException;

    public void completeWorkitem(long workItemId, WFContext data) throws WFException;

    public ProcessInstance getProcessInstance(long processInstanceId) throws WFException;

    public ActivityInstance getActivityInstance(long activityInstanceId) throws WFException;

    public Workitem getWorkitem(long workItemId) throws WFException;

    public void assignProcessInstanceAttribute(long processInstanceId, String name, Object value) throws WFException;

    public void assignActivityInstanceAttribute(long activityInstanceId, String name, Object value) throws WFException;

    public void assignWorkitemAttribute(long workItemId, String name, Object value) throws WFException;

    public List listWorkItems(WFFilter filter) throws WFException;

    public List listProcessInstances(WFFilter filter) throws WFException;

    /**
     * manualTransfer is overloaded by arity: this form takes only the authorizations, and the next
     * adds an int type.
     */
    public void manualTransfer(long workItemId, Authorization[] auths) throws WFException;

    public void manualTransfer(long workItemId, Authorization[] auths,int type) throws WFException;

    public void resetDeadline(long activityInstanceId, java.util.Date deadline) throws WFException;

    public void checkoutWorkitem(long workItemId, WFContext data) throws WFException;

    public void accredit(Authorization[] auths) throws WFException;

    public Authorization[] getAuthorization(long activityInstanceId,String userId) throws WFException;

    public Authorization[] getTargetActivities(long activityInstanceId) throws WFException;

    /**
     * getAttributeInstance is overloaded: with a name it yields one AttributeInstance, and without
     * one it yields an array.
     */
    public AttributeInstance getAttributeInstance(long processInstanceId, String name) throws WFException;

    public AttributeInstance[] getAttributeInstance(long processInstanceId) throws WFException;

    public void untread(long workItemId, WFContext dataContext) throws WFException;

    public void recall(long workItemId, WFContext data)throws WFException;

    public void refreshAttributes(long processInstanceId, AttributeInstance[] attributes) throws WFException;

    /**
     * The per-activity variant needs its own name, getActionLogByActivity, because a second
     * getActionLog(long) would clash with this one; getActionLog(WFFilter) is a distinct overload.
     */
    public List getActionLog(long processId) throws WFException;

    public List getActionLogByActivity(long activityId) throws WFException;

    /**
     * This overload takes an existing instance id, unlike the String-based form that returns a
     * long; createProcessInstance likewise returns a long from package, process and app mark.
     */
    public void startProcessInstance(long processInstanceId, WFContext data) throws WFException;

    public long createProcessInstance(String pkgId,String processId, String appMark, WFContext data) throws WFException;

    public StatisticResult[] statWorkitem(String workitemFilter,int statType) throws WFException;

    public void hastenProcessInstance(long processInstanceId, WFContext data) throws WFException;

    /**
     * setWorkingDay has three overloads told apart by parameter types and count: a Date, a
     * month-and-day int pair, or one int weekday.
     */
    public void setWorkingDay(java.util.Date date, boolean isWorking) throws WFException;

    public void setWorkingDay(int month, int day, boolean isWorking) throws WFException;

    public void setWorkingDay(int weekday, boolean isWorking) throws WFException;

    public void unsetWorkingDay(long workingDayId) throws WFException;

    public WorkingDay[] listWorkingDay(int month, int day) throws WFException;

    public WorkingDay getWorkingDay(long workingDayId) throws WFException;

    public void setSubStitute(String subStitutes, WFContext data) throws WFException;

    public SubStitute getSubStitute(long subStituteId) throws WFException;

    public void removeSubstitute(long subStituteId) throws WFException;

    public List getSubStituteList(String subStitutes, int startTrueId, int selectCount) throws WFException;

    public void completeActivity(long activityInstanceId, WFContext data) throws WFException;

    public void lendOutDocument(long processInstanceId, String operatedUserId, boolean mustReturn, WFContext data) throws WFException;

    /**
     * This second lendOutDocument form adds an activity instance id ahead of the process instance
     * id.
     */
    public void lendOutDocument(long activityInstanceId, long processInstanceId, String operatedUserId, boolean mustReturn, WFContext data) throws WFException;

    public void cancelLendByToUser(long activityInstanceId, String operatedUserId) throws WFException;

    public void cancelLendByFromUser(long lendInstanceId,String operatedUserId) throws WFException;

    public void cancelLend(long processInstanceId)throws WFException;

    /**
     * Both order-number methods take a WorkingDay object rather than its id.
     */
    public void decreaseWorkingDayOrderNo(WorkingDay workingDay)throws WFException;
    
    public void increaseWorkingDayOrderNo(WorkingDay workingDay)throws WFException;

    public void setUnitProcess(long processInstanceId,long unitUpId) throws WFException;

    public void cancelUnitProcess(long processInstanceId,long unitUpId) throws WFException;

    public List getUnitedProcess(long processInstanceId) throws WFException;
    /**
     * The unit-process getters differ in shape: getUnitedProcess returns a raw List,
     * getBeUnitedProcess one ProcessInstance, and getSubFlowProcess an array.
     */
    public ProcessInstance getBeUnitedProcess(long processInstanceId)
        throws WFException;
    public ProcessInstance[] getSubFlowProcess(long processInstanceId)
        throws WFException;

    public List getUserProcessInstance(String appName,WFFilter filter) throws WFException;

    public void hastenWorkitem(long workitemId,WFContext data) throws WFException;

    public List getActionLog(WFFilter filter) throws WFException;

    /**
     * This is the only method here that takes a QueryExpress and throws WFDBException rather than
     * WFException.
     */
    public int getTotalActionLog(QueryExpress filter) throws WFDBException;
    public ActivityInstance[] getActivityInstanceByProcessInstId(long
        processId) throws WFException;
}
