/*
 * Exposes administrative workflow operations as a thin facade over the engine returned by
 * WorkflowContext.getEngineInstance(), which is fetched fresh on each call rather than cached.
 * Most methods first screen their input: an id of zero or below, or a null filter, prints a
 * message to stderr and yields null, an empty array, zero or no action instead of an exception.
 * Lists returned by the engine are copied into typed arrays for callers. Working-day calendar
 * edits and reordering are passed straight through, with reordering first loading the stored
 * record by id.
 */
package ces.workflow.core.api;

import ces.workflow.core.WorkflowContext;
import ces.workflow.core.engine.runtime.WFWorkingDay;
import ces.workflow.graph.stat.ProcessTrack;
import ces.workflow.util.QueryExpress;
import ces.workflow.util.WFDBException;
import ces.workflow.wapi.ActionLog;
import ces.workflow.wapi.AdminAPI;
import ces.workflow.wapi.ProcessInstance;
import ces.workflow.wapi.WFContext;
import ces.workflow.wapi.WFException;
import ces.workflow.wapi.WFFilter;
import ces.workflow.wapi.WorkingDay;

import java.util.Date;
import java.util.List;

public class AdminAPIImpl implements AdminAPI {
    private String userId = null;

    /**
     * Only records the caller's user id; no engine or database work happens at construction time.
     */
    public AdminAPIImpl(String userId) {
        this.userId = userId;
    }

    /**
     * 根据流程实例ID获得流程实例
     * @param processInstanceId 流程实例ID
     * @return 根据流程实例ID获得流程实例对象，如果processInstanceId<=0,返回null
     * @throws WFException
     */
    public ProcessInstance getProcessInstance(long processInstanceId) throws WFException {
        // Ids of zero or below are screened here so the engine is never queried for them; callers
        // must be ready for a null result.
        if (processInstanceId <= 0) {
            System.err.println("processInstanceId无效!");
            return null;
        }
        return WorkflowContext.getEngineInstance().
                getProcessInstance(processInstanceId);
    }

    /**
     * 根据过滤器获得相应的流程实例
     * @param filter 过滤器对象
     * @return 相应的流程实例对象数组，如果未找到或filter为null，返回一个空数组
     * @throws WFException
     */
    public ProcessInstance[] listProcessInstances(WFFilter filter) throws
            WFException {
        if (filter == null) {
            System.err.println("filter不能为null!");
            return new ProcessInstance[0];
        }
        // The engine hands back an untyped List, so toArray fills a presized ProcessInstance
        // array; with three matches the array has length three and is returned as is, and an
        // element of another type would make toArray throw ArrayStoreException.
        List processInstances = WorkflowContext.getEngineInstance().
                listProcessInstances(filter);
        ProcessInstance[] piList = new ProcessInstance[processInstances.size()];
        piList = (ProcessInstance[]) processInstances.toArray(piList);
        return piList;
    }

    /**
     * 终止流程实例
     * @param processInstanceId 流程实例ID
     * @param note 操作情况说明
     * @throws WFException
     */
    public void abortProcessInstance(long processInstanceId, String note) throws
            WFException {
        if (processInstanceId <= 0) {
            System.err.println("processInstanceId不能为null!");
            return;
        }
        // The note reaches the engine only through a freshly built WFContext, so nothing from
        // earlier calls carries over into this operation.
        WFContext context = new WFContext();
        context.setNote(note);
        WorkflowContext.getEngineInstance().abortProcessInstance(processInstanceId, context);
    }

    /**
     * 挂起流程实例
     * @param processInstanceId 流程实例ID
     * @param note 操作情况说明
     * @throws WFException
     */
    public void suspendProcessInstance(long processInstanceId, String note) throws
            WFException {
        if (processInstanceId <= 0) {
            System.err.println("processInstanceId无效!");
        }
        // Suspend builds the same kind of note-only context as abort, so the engine receives the
        // explanation alongside the instance id.
        WFContext context = new WFContext();
        context.setNote(note);
        WorkflowContext.getEngineInstance().suspendProcessInstance(processInstanceId,
                context);
    }

    /**
     * 恢复流程实例
     * @param processInstanceId 流程实例ID
     * @param note 操作情况说明
     * @throws WFException
     */
    public void resumeProcessInstance(long processInstanceId, String note) throws
            WFException {
        if (processInstanceId <= 0) {
            System.err.println("processInstanceId无效!");
        }
        // Resume passes its note the same way, letting the engine record why the instance was
        // resumed.
        WFContext context = new WFContext();
        context.setNote(note);
        WorkflowContext.getEngineInstance().resumeProcessInstance(processInstanceId,
                context);
    }

    /**
     * 删除流程实例
     * @param processInstanceId 流程实例ID
     * @throws WFException
     */
    public void deleteProcessInstance(long processInstanceId) throws
            WFException {
        if (processInstanceId <= 0) {
            System.err.println("processInstanceId无效!");
            return;
        }
        // Deletion takes no context, so no note accompanies this operation.
        WorkflowContext.getEngineInstance().deleteProcessInstance(processInstanceId);
    }

    /**
     * 根据过滤器获得相应的操作日志
     * @param filter 过滤器对象
     * @return 相应的操作日志对象数组，如果未找到或filter为null，返回一个空数组
     * @throws WFException
     */
    public ActionLog[] listActionLogs(WFFilter filter) throws WFException {
        if (filter == null) {
            System.err.println("filter不能为null!");
            return new ActionLog[0];
        }
        // Uses the same List-to-array copy as listProcessInstances, typed as ActionLog so callers
        // get a concrete array.
        List al = WorkflowContext.getEngineInstance().getActionLog(filter);
        ActionLog[] al_a = new ActionLog[al.size()];
        al_a = (ActionLog[]) al.toArray(al_a);
        return al_a;
    }
    
    /**
     * Counts the logs matching a query expression, which suits paging alongside listActionLogs; a
     * null query returns 0 rather than throwing, and this method declares WFDBException instead of
     * WFException.
     */
    public int getTotalActionLog(QueryExpress qe) throws WFDBException {
        if (qe == null) {
            System.err.println("filter不能为null!");
            return 0;
        }
        return WorkflowContext.getEngineInstance().getTotalActionLog(qe);
    }

    /**
     * 获得流程实例的操作日志
     * @param processInstanceId 流程实例ID
     * @return 相应的操作日志对象数组，如果未找到或processInstanceId<=0，返回一个空数组
     * @throws WFException
     */
    public ActionLog[] listActionLogs(long processInstanceId) throws WFException {
        if (processInstanceId <= 0) {
            System.err.println("processInstanceId无效!");
            return new ActionLog[0];
        }
        // Fetches every log of one process instance through the engine's id-based overload, then
        // copies it into an array.
        List al = WorkflowContext.getEngineInstance().getActionLog(processInstanceId);
        ActionLog[] al_a = new ActionLog[al.size()];
        al_a = (ActionLog[]) al.toArray(al_a);
        return al_a;
    }

    /**
     * 获得活动实例的操作日志
     * @param activityInstanceId 活动实例ID
     * @return 相应的操作日志对象数组，如果未找到或activityInstanceId<=0，返回一个空数组
     * @throws WFException
     */
    public ActionLog[] listActionLogsByActivity(long activityInstanceId) throws
            WFException {
        if (activityInstanceId <= 0) {
            System.err.println("activityInstanceId无效!");
            return new ActionLog[0];
        }
        // Same copying as the process-level variant, but keyed by an activity instance id.
        List al = WorkflowContext.getEngineInstance().
                getActionLogByActivity(activityInstanceId);
        ActionLog[] al_a = new ActionLog[al.size()];
        al_a = (ActionLog[]) al.toArray(al_a);
        return al_a;
    }

    /**
     * 重设活动的过期日期
     * @param activityInstanceId 活动实例ID
     * @param newDeadline 新的过期日期
     * @throws WFException
     */
    public void resetDeadline(long activityInstanceId, Date newDeadline) throws
            WFException {
        if (activityInstanceId <= 0) {
            System.err.println("activityInstanceId无效!");
        }
        // The new deadline is passed on without any check here, so any handling of a null or past
        // date is left to the engine.
        WorkflowContext.getEngineInstance().resetDeadline(activityInstanceId, newDeadline);
    }

    /**
     * 监控流程实例
     * @param processInstanceId 流程实例ID
     * @return 流程跟踪图(VML)，不标出当前活动
     */
    public String monitor(long processInstanceId) throws WFException {
        // Builds the track from the process instance itself rather than through the engine and
        // returns the generated code string; the id is not screened, so any value goes straight to
        // ProcessTrack.
        return new ProcessTrack(processInstanceId, true).generatePalette(100, 100).getCode();
    }

    /**
     * 向参与处理该流程实例的人发送消息
     * @param processInstanceId 流程实例ID
     * @param messageCode 消息code
     * @throws WFException
     */
    public void sendMessage(long processInstanceId,
                            String messageCode) throws WFException {
        // The message code travels in the context's note field, and the engine's hasten operation
        // is what notifies the participants.
        WFContext context = new WFContext();

        context.setNote(messageCode);
        WorkflowContext.getEngineInstance().hastenProcessInstance(
                processInstanceId, context);
    }

    /**
     * 将某个日期设置为工作/休息日
     * @param date Date
     * @param isWorkingDay boolean 是否设置为工作日： true:工作日，false:休息日
     * @throws WFException
     */
    public void setWorkingDay(Date date, boolean isWorkingDay) throws
            WFException {
        // The three setWorkingDay overloads mark a full date, a month and day pair, or a weekday;
        // none validates its arguments here, so any range checking rests with the engine.
        WorkflowContext.getEngineInstance().setWorkingDay(date, isWorkingDay);
    }

    /**
     * 在某个月中，取个日期为工作/休息日
     * @param month int 一年中的某个月
     * @param date int 一个月中的某个日期
     * @param isWorkingDay boolean 是否设置为工作日： true:工作日，false:休息日
     * @throws WFException
     */
    public void setWorkingDay(int month, int date, boolean isWorkingDay) throws
            WFException {
        WorkflowContext.getEngineInstance().setWorkingDay(month, date,
                isWorkingDay);
    }

    /**
     * 周里的某天设置为工作/休息日
     * @param weekday int 一个星期中的某天
     * @param isWorkingDay boolean 是否设置为工作日： true:工作日，false:休息日
     * @throws WFException
     */
    public void setWorkingDay(int weekday, boolean isWorkingDay) throws
            WFException {
        WorkflowContext.getEngineInstance().setWorkingDay(weekday, isWorkingDay);
    }

    /**
     * 取消一个休息日
     * @param day long 休息日ID
     * @throws WFException
     */
    public void unsetWorkingDay(long day) throws WFException {
        // Takes the id of a stored calendar record, such as one from listWorkingDay, not a date
        // value.
        WorkflowContext.getEngineInstance().unsetWorkingDay(day);
    }

    /**
     * 列出休息日
     * @param startNo int 起始序号
     * @param count int 总数目
     * @return WorkingDay[]
     * @throws WFException
     */
    public WorkingDay[] listWorkingDay(int startNo, int count) throws
            WFException {
        // Pages through stored records starting at startNo and returning up to count of them, with
        // the engine's array handed back directly.
        return WorkflowContext.getEngineInstance().listWorkingDay(startNo, count);
    }

    public WorkingDay getWorkingDay(long workingDayId) throws WFException {
        return WorkflowContext.getEngineInstance().getWorkingDay(
                workingDayId);
    }

    public void decreaseWorkingDayOrderNo(long workingDay) throws WFException {
        // The engine reorders by record object, so the record is loaded by id first; the cast to
        // WFWorkingDay fails with ClassCastException if the lookup returns another WorkingDay
        // type.
        WorkflowContext.getEngineInstance().decreaseWorkingDayOrderNo(
                (WFWorkingDay) getWorkingDay(workingDay));
    }

    public void increaseWorkingDayOrderNo(long workingDay) throws WFException {
        // Mirrors decreaseWorkingDayOrderNo, loading the same record first and moving its order
        // number the other way.
        WorkflowContext.getEngineInstance().increaseWorkingDayOrderNo(
                (WFWorkingDay) getWorkingDay(workingDay));
    }
}
