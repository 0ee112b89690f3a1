/*
 * Holds one work item, the task an activity instance hands to a single owner, and drives its
 * lifecycle: creation, check-out, completion, cancellation, rollback, retreat, hastening,
 * suspension, resume and reassignment. Each of these methods fires a matching action from the
 * workitem action factory through the workitem listener support, with the context cloned into the
 * action. Most then move status with WFStatus.changeTo, keep the old value in preStatus, and call
 * the inherited store(). The create and update overrides write the item through the workitem DAO.
 * Check-out, rollback and retreat also read the activity definition and act on the activity
 * instance, and completion passes the item on to WorkflowRunner.
 */
package ces.workflow.core.engine.runtime;

import ces.workflow.core.WorkflowContext;
import ces.workflow.core.engine.dbaccess.factory.RuntimeDaoFactory;
import ces.workflow.util.IdGeneration;
import ces.workflow.util.WFDBException;
import ces.workflow.wapi.WFException;
import ces.workflow.wapi.define.Activity;
import ces.workflow.wapi.define.WFDefineConstant;
import ces.workflow.wapi.status.WFStatus;

import java.util.Date;
import java.util.List;

/**
 * 工作项，即活动实例分配给具体人员的一个任务（任务实例）
 */
public final class WFWorkitem extends AbstractRuntimeEntity {

    /**
     * Package-private, so checkOut compares sibling items by this field directly. A value of 0
     * means no id has been assigned yet, and create() then generates one.
     */
    long id;

    /**
     * 工作项所属的流程实例和活动实例
     */
    private long processInstanceId;

    /**
     * Key for the sibling queries in checkOut and retreat, and for loading the activity instance
     * that check-out starts and that rollback and retreat act on.
     */
    private long activityInstanceId;

    /**
     * 包ID
     */
    String packageId;

    /**
     * Together with packageId, processId and activityId, selects the activity definition whose
     * dispatch type and implementation steer checkOut and retreat.
     */
    String packageVersion;

    /**
     * 流程ID
     */
    String processId;

    /**
     * 节点ID
     */
    private String activityId;

    /**
     * 创建时间
     */
    Date createdTime;

    /**
     * Among the lifecycle methods, only complete() sets it, to the current time; otherwise it is
     * whatever was loaded or set.
     */
    Date completedTime;
    /**
     * 工作项的状态
     */
    int status;

    /**
     * 前一个状态
     */
    private int preStatus;

    /**
     * 工作项当前要处理的人员的ID
     */
    String ownerId;

    /**
     * 序号
     */
    int orderNo;

    /**
     * Set at construction, replaced by the context summary on complete and by the current user's
     * name on rollback.
     */
    String summary;

    /**
     * 是否催办过
     */
    int hastenFlag;

    /**
     * 数据变更类型
     */
    private int transactType;

    /**
     * Filled only from the database model or through its setter; no lifecycle method here reads
     * it.
     */
    private long preActivityInstanceId;

    /**
     * The engine constructor takes it from the context's current user at creation.
     */
    private String preOwnerId;// 前一步的处理人

    /**
     * textValue1 to textValue5, timeValue2 and numberValue1 are only copied from the database
     * model and exposed through accessors; no lifecycle method here uses them.
     */
    private String textValue1;

    private String textValue2;

    private String textValue3;

    private String textValue4;

    private String textValue5;

    /**
     * Holds the context deadline when the item is created through the engine constructor.
     */
    private Date timeValue1;

    private Date timeValue2;

    private long numberValue1;

    /**
     * Starts at 12 for items built by the two engine constructors; the database-model constructor
     * overwrites it with the stored value.
     */
    private long numberValue2 = 12;

    /**
     * Builds an item with a caller-supplied id and nothing else: status stays 0, no creation time
     * is set, nothing is stored and no event fires.
     */
    protected WFWorkitem(String packageId, String packageVersion,
                         String processId, long processInstanceId, String activityId,
                         long activityInstanceId, long workitemId, String ownerId,
                         String summary) {
        this.id = workitemId;
        this.packageId = packageId;
        this.packageVersion = packageVersion;
        this.processId = processId;
        this.processInstanceId = processInstanceId;
        this.activityId = activityId;
        this.activityInstanceId = activityInstanceId;
        this.ownerId = ownerId;
        this.summary = summary;

    }

    /**
     * 把数据库模型对象的值拷贝到引擎的模型对象中,格式为业务层模型
     */
    public WFWorkitem(ces.workflow.core.dao.model.WFWorkitem wi) {
        // Copies every field, status and preStatus included, without firing events or storing, so
        // the item resumes exactly where the stored row left it.
        this.id = wi.getId();
        this.packageId = wi.getPackageId();
        this.packageVersion = wi.getPackageVersion();
        this.processId = wi.getProcessId();
        this.processInstanceId = wi.getProcessInstanceId();
        this.activityId = wi.getActivityId();
        this.activityInstanceId = wi.getActivityInstanceId();
        this.preStatus = wi.getPreStatus();
        this.ownerId = wi.getOwnerId();
        this.completedTime = wi.getCompletedTime();
        this.createdTime = wi.getCreatedTime();
        this.status = wi.getStatus();
        this.summary = wi.getSummary();
        this.orderNo = wi.getOrderNo();
        this.hastenFlag = wi.getHastenFlag();
        this.textValue1 = wi.getTextValue1();
        this.textValue2 = wi.getTextValue2();
        this.textValue3 = wi.getTextValue3();
        this.textValue4 = wi.getTextValue4();
        this.textValue5 = wi.getTextValue5();
        this.timeValue1 = wi.getTimeValue1();
        this.timeValue2 = wi.getTimeValue2();
        this.numberValue1 = wi.getNumberValue1();
        this.numberValue2 = wi.getNumberValue2();
        this.transactType = wi.getTransactType();
        this.preActivityInstanceId = wi.getPreActivityInstanceId();
        this.preOwnerId = wi.getPreOwnerId();
    }

    public String getOwnerId() {
        return ownerId;
    }

    /**
     * Creates a new item through init(), which stores it and fires the create event; the id is
     * left at 0, so create() would generate one. The context must not be null, and the deadline
     * and creator are copied before init so they are part of the first stored state.
     */
    protected WFWorkitem(String packageId, String packageVersion,
                         String processId, long processInstanceId, String activityId,
                         long activityInstanceId, String ownerId, String summary,
                         int order, ContextMap context) throws WFException {
        this.packageId = packageId;
        this.packageVersion = packageVersion;
        this.processId = processId;
        this.processInstanceId = processInstanceId;
        this.activityId = activityId;
        this.activityInstanceId = activityInstanceId;

        this.ownerId = ownerId;
        this.summary = summary;

        this.orderNo = order;
        this.timeValue1 = context.getDeadLine();
        this.preOwnerId = context.getCurrentUserId();

        this.init(context);
    }

    /**
     * 取消工作项
     */
    protected void cancel(ContextMap context) throws WFException {
        // 临时替换当前用户
        String cuid = context.getCurrentUserId();
        // The current user is swapped for the text of Integer.MIN_VALUE while the stop event fires
        // and is put back afterwards; checkOut calls this with its own context for each sibling it
        // cancels.
        context.setCurrentUserId(String.valueOf(Integer.MIN_VALUE));

        String note = context.getNote();

        // When the context has no note, one is built from the owner's name plus a fixed suffix;
        // any Throwable from the user lookup is swallowed and leaves the note null.
        if (note == null) {
            try {
                context.setNote(WorkflowContext.getOrgAccessInstance()
                        .getUserById(this.ownerId).getName()
                        + "的工作项");
            } catch (Throwable e) {

            }
        }

        // 发布取消工作项信息
        WorkflowContext.getWorkitemListenerSupport().fire(
                this,
                WorkflowContext.getWorkitemActionFactory()
                        .generateStopAction().cloneAction(context));
        // The note goes back to its value before the call, null included, so a built note does not
        // stay in the caller's context.
        context.setNote(note);
        // Restore user
        context.setCurrentUserId(cuid);

        // Status is set directly rather than through WFStatus.changeTo, so an item in any status
        // can be cancelled; the previous status is kept in preStatus.
        this.preStatus = this.status;
        this.status = WFStatus.WORKITEM_CANCELED.getValue();
        // 修改下状态
        this.store();
    }

    /**
     * 工作项的complete方法
     *
     * @param context
     * @throws WFException
     */
    protected void complete(ContextMap context) throws WFException {
        // A null context is replaced so that setPerform and the action clone have an object to
        // work on.
        if (context == null) {
            context = new ContextMap();
        }

        // The performer is always the owner, whatever user the context carries.
        context.setPerform(this.getOwnerId());

        // 发布工作项信息
        WorkflowContext.getWorkitemListenerSupport().fire(
                this,
                WorkflowContext.getWorkitemActionFactory()
                        .generateCompleteAction().cloneAction(context));

        // The complete event has already fired with the old status; preStatus now keeps that
        // status for the move below.
        preStatus = status;

        RuntimeDaoFactory.getInstance().getWorkitemAccess()
                .getEnableAndCancelWorkitemByActivityInstance(
                        this.getActivityInstanceId());
        // The new status is derived now but applied only after the summary and completion time are
        // set, so one store() writes all three.
        int newStatus = WFStatus.changeTo(this.status,
                WFStatus.WORKITEM_COMPLETED);

        // 记录结束总结
        this.setSummary(context.getSummary());

        // 记录结束时间
        this.setCompletedTime(new Date());

        WorkflowContext.getDefineServiceInstance()
                .getActivity(packageId, packageVersion, processId, activityId);

        this.setStatus(newStatus);
        // Stored before the item is handed to WorkflowRunner, so the completed state is persisted
        // before the runner acts on it.
        this.store();

        WorkflowRunner.completeWorkitem(this, context);

    }

    /**
     * Only fires the reassign event; unlike resetOwnerId it neither changes the owner nor stores
     * anything.
     */
    protected void reassign(ContextMap context) throws WFException {
        // 发布改派信息
        WorkflowContext.getWorkitemListenerSupport()
                .fire(
                        this,
                        WorkflowContext.getWorkitemActionFactory()
                                .generateReAssignAction().cloneAction(context));
    }

    protected void checkOut(ContextMap context) throws WFException {

        // A null context is replaced, and a context without a current user takes the owner as the
        // user checking out, before the event fires.
        if (context == null) {
            context = new ContextMap();
        }

        if (context != null) {
            if (context.getCurrentUserId() == null) {
                context.setCurrentUserId(this.ownerId);
            }
        }

        // 发布签收信息
        WorkflowContext.getWorkitemListenerSupport().fire(
                this,
                WorkflowContext.getWorkitemActionFactory()
                        .generateCheckOutAction().cloneAction(context));

        // newStatus is computed here but assigned only after the siblings are handled, and stored
        // at the very end.
        preStatus = status;
        int newStatus = WFStatus.changeTo(this.status,
                WFStatus.WORKITEM_RUNNING);

        // 除顺序、无序、分支、自由和多终端节点外,签收一个工作项,需要把活动实例的其它工作项取消.
        Activity activity = WorkflowContext.getDefineServiceInstance()
                .getActivity(packageId, packageVersion, processId, activityId);

        // The branches decide what happens to the other enabled items of the same activity
        // instance: ORDER, CHILDBIRTH and FREE leave them, as does MULTITERMINAL when
        // ACTIVITY_MULTITERMINAL_SUPPORT_FLAG is set, and a dispatch type with no branch of its
        // own cancels them.
        if (WFDefineConstant.ACTIVITY_DISPATCH_TYPE_ORDER.getValue().equals(
                activity.getDispatchType())) {

        }

        else if (WFDefineConstant.ACTIVITY_DISPATCH_TYPE_OUTORDER.getValue()
                .equals(activity.getDispatchType())) {
            List workitems = RuntimeDaoFactory
                    .getInstance()
                    .getWorkitemAccess()
                    .getEnableWorkitemByActivityInstance(this.activityInstanceId);
            WFWorkitem workitem = null;
            long tmpId;
            for (int i = 0; i < workitems.size(); i++) {
                workitem = (WFWorkitem) workitems.get(i);
                tmpId = workitem.id;
            }
        } else if (WFDefineConstant.ACTIVITY_DISPATCH_TYPE_CHILDBIRTH
                .getValue().equals(activity.getDispatchType())
                || WFDefineConstant.ACTIVITY_DISPATCH_TYPE_FREE.getValue()
                .equals(activity.getDispatchType())
                || (WFDefineConstant.ACTIVITY_MULTITERMINAL_SUPPORT_FLAG && WFDefineConstant.ACTIVITY_DISPATCH_TYPE_MULTITERMINAL
                .getValue().equals(activity.getDispatchType()))) {

        } else {
            // Every enabled sibling except this item is cancelled with the same context, and each
            // cancel stores that sibling; with items 5, 6 and 7 enabled and 6 checked out, 5 and 7
            // end up canceled.
            List workitems = RuntimeDaoFactory
                    .getInstance()
                    .getWorkitemAccess()
                    .getEnableWorkitemByActivityInstance(this.activityInstanceId);
            WFWorkitem workitem = null;
            for (int i = 0; i < workitems.size(); i++) {
                workitem = (WFWorkitem) workitems.get(i);
                if (workitem.id == this.id) {
                    continue;
                }
                workitem.cancel(context);
            }
        }

        // Assigned in memory only; store() at the end writes it after the activity instance has
        // been handled.
        this.status = newStatus;

        // For subflow activities the item id, wrapped as a Long, goes into the context as
        // CURRENT_WORKITEM_ID before the activity instance starts, so the start receives it.
        if (WFDefineConstant.ACTIVITY_IMPLEMENT_SUBFLOW.getValue().equals(
                WorkflowContext.getDefineServiceInstance().getActivity(
                        packageId, packageVersion, processId, activityId)
                        .getImplementation())) {
            // 子流程节点，记录当前工作项ID以便回调
            context.setParameterValue("CURRENT_WORKITEM_ID", new Long(this.id));
        }

        // With a cache in the context the linked activity instance comes from the cache; otherwise
        // it is loaded through the DAO. Both paths apply the same rules.
        if (context.getCache() != null) {
            LinkedActivityInstance activityInstance = context
                    .getCache().getLinkedActivityInstance(
                            this.activityInstanceId);

            // The first check-out starts an initialized activity instance. A completed one rejects
            // check-out unless multi-terminal support is on or the dispatch type is MULTITERMINAL;
            // CHILDBIRTH and FREE instances are put back to initialized and started again, so each
            // check-out restarts them.
            if (activityInstance.getStatus() == WFStatus.ACTIVITY_INSTANCE_INITIALIZED.getValue()) {
                // 启动活动实例
                activityInstance.start(context);
            } else {
                if (activityInstance.getStatus() == WFStatus.ACTIVITY_INSTANCE_COMPLETED
                        .getValue()
                        && !WFDefineConstant.ACTIVITY_MULTITERMINAL_SUPPORT_FLAG
                        && !WFDefineConstant.ACTIVITY_DISPATCH_TYPE_MULTITERMINAL
                        .getValue().equals(activity.getDispatchType())) {
                    throw new WFException("节点已经完成，不能再次签收！");
                }
                if (WFDefineConstant.ACTIVITY_DISPATCH_TYPE_CHILDBIRTH
                        .getValue().equals(activity.getDispatchType())) {
                    activityInstance.setInit();
                    activityInstance.start(context);
                } else if (WFDefineConstant.ACTIVITY_DISPATCH_TYPE_FREE
                        .getValue().equals(activity.getDispatchType())) {
                    activityInstance.setInit();
                    activityInstance.start(context);
                }
            }
        } else {
            WFActivityInstance activityInstance = WorkflowContext
                    .getRuntimeDaoFactory().getActivityInstanceAccess()
                    .getActivityInstanceById(this.activityInstanceId);
            // On this path the status field is reset directly, where the cached path calls
            // setInit().
            if (activityInstance.status == WFStatus.ACTIVITY_INSTANCE_INITIALIZED
                    .getValue()) {
                // 启动活动实例
                activityInstance.start(context);
            } else {
                if (activityInstance.getStatus() == WFStatus.ACTIVITY_INSTANCE_COMPLETED
                        .getValue()
                        && !WFDefineConstant.ACTIVITY_MULTITERMINAL_SUPPORT_FLAG
                        && !WFDefineConstant.ACTIVITY_DISPATCH_TYPE_MULTITERMINAL
                        .getValue().equals(activity.getDispatchType())) {
                    throw new WFException("节点已经完成，不能再次签收！");
                }
                if (WFDefineConstant.ACTIVITY_DISPATCH_TYPE_CHILDBIRTH
                        .getValue().equals(activity.getDispatchType())) {
                    activityInstance.status = WFStatus.ACTIVITY_INSTANCE_INITIALIZED
                            .getValue();
                    activityInstance.start(context);
                } else if (WFDefineConstant.ACTIVITY_DISPATCH_TYPE_FREE
                        .getValue().equals(activity.getDispatchType())) {
                    activityInstance.status = WFStatus.ACTIVITY_INSTANCE_INITIALIZED
                            .getValue();
                    activityInstance.start(context);
                }
            }
        }

        // 子流程节点的工作项置为取消状态
        if (WFDefineConstant.ACTIVITY_IMPLEMENT_SUBFLOW.getValue().equals(
                WorkflowContext.getDefineServiceInstance().getActivity(
                        packageId, packageVersion, processId, activityId)
                        .getImplementation())) {
            // Subflow items leave check-out canceled with RUNNING as preStatus, after their
            // activity instance has been started.
            this.setPreStatus(WFStatus.WORKITEM_RUNNING.getValue());
            this.setStatus(WFStatus.WORKITEM_CANCELED.getValue());
        }

        // The only store() of this item in checkOut, so an exception thrown above leaves this
        // item's stored row as it was.
        this.store();
    }

    public String getSummary() {
        return summary;
    }

    public String getActivityId() {
        return activityId;
    }

    public long getProcessInstanceId() {
        return processInstanceId;
    }

    public long getActivityInstanceId() {
        return activityInstanceId;
    }

    /**
     * Changes the owner in memory only, with no event and no store; resetOwnerId fires the
     * reassign event and persists the change.
     */
    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * 退回工作项，仅初始化或运行状态的工作项可以退回
     *
     * @param context
     * @throws WFException
     */
    protected void rollback(ContextMap context) throws WFException {

        // Only INITIALIZED or RUNNING items pass; the check comes before any event fires, so a
        // rejected call changes nothing.
        if (this.status != WFStatus.WORKITEM_INITIALIZED.getValue()
                && this.status != WFStatus.WORKITEM_RUNNING.getValue()) {
            throw new WFException("当前状态不允许退回！");
        }

        // The rollback event fires while the item still has its old status and summary.
        WorkflowContext.getWorkitemListenerSupport().fire(
                this,
                WorkflowContext.getWorkitemActionFactory()
                        .generateRollbackAction().cloneAction(context));

        // 总结记为当前用户的姓名
        summary = WorkflowContext.getOrgAccessInstance().getUserById(
                context.getCurrentUserId()).getName();

        // The summary was just replaced by the name of the context's current user, so the context
        // must carry a user the org lookup can resolve. preStatus keeps the old status before the
        // move to REJECTED.
        preStatus = status;
        status = WFStatus.changeTo(status, WFStatus.WORKITEM_REJECTED);

        // The activity instance is loaded through the DAO and rolled back before this item is
        // stored.
        WFActivityInstance activityInstance = WorkflowContext
                .getRuntimeDaoFactory().getActivityInstanceAccess()
                .getActivityInstanceById(this.activityInstanceId);
        activityInstance.rollback(context);

        this.store();
    }

    /**
     * Fires the retreat event first, then branches on the dispatch type: ORDER and OUTORDER may
     * pull back the next item not yet checked out, otherwise this item returns to running and the
     * activity instance retreats; every branch ends in one store().
     */
    protected void retreat(ContextMap context) throws WFException {

        WorkflowContext.getWorkitemListenerSupport()
                .fire(
                        this,
                        WorkflowContext.getWorkitemActionFactory()
                                .generateRetreatAction().cloneAction(context));

        Activity activity = WorkflowContext.getDefineServiceInstance()
                .getActivity(packageId, packageVersion, processId, activityId);
        if (WFDefineConstant.ACTIVITY_DISPATCH_TYPE_ORDER.getValue().equals(
                activity.getDispatchType())) {

            // Loads every item of the activity instance, not only the enabled ones.
            List list = RuntimeDaoFactory
                    .getInstance()
                    .getWorkitemAccess()
                    .getWorkitemByActivityInstance(this.activityInstanceId);

            // 如果还存在后继的工作项则先把后继工作项置为初始化前状态
            WFWorkitem cw = null;

            // Finds the item with the smallest orderNo above this one, the next in sequence: with
            // orders 1, 2 and 3 and this item at 1, cw ends at 2; with this item at 3, cw stays
            // null.
            for (int i = 0; i < list.size(); i++) {

                // 如果存在序号大于当前工作项的,则处理
                if (((WFWorkitem) list.get(i)).getOrderNo() > this.orderNo) {

                    if (cw == null) {
                        cw = ((WFWorkitem) list.get(i));

                    } else { // 如果cw不为空则比较

                        // 如果当前循环的工作项小于cw,则reset cw
                        if (cw.getOrderNo() > ((WFWorkitem) list.get(i))
                                .getOrderNo())
                            cw = ((WFWorkitem) list.get(i));
                    }
                }
            }

            // The next item must still be INITIALIZED; once it has been checked out the retreat is
            // refused before anything changes.
            if (cw != null
                    && cw.status != WFStatus.WORKITEM_INITIALIZED.getValue()) {
                throw new WFException("发出去的工作项已经被签收,不能执行撤回操作！");
            }

            // 如果cw不为空且不是当前工作项则修改
            if ((cw != null) && (cw.getId() != this.getId())) {

                // The next item goes back to BEFOREINIT and is stored, and this item returns to
                // running; the activity instance is left as it is.
                cw.setPreStatus(cw.getStatus());
                cw.setStatus(WFStatus.WORKITEM_BEFOREINIT.getValue());
                cw.store();

                this.setPreStatus(this.status);
                this.setStatus(WFStatus.changeTo(this.status,
                        WFStatus.WORKITEM_RUNNING));
            } else {// 如果cw为空或者就是当前工作项

                // With no later item, this item returns to running and the activity instance
                // itself retreats.
                preStatus = status;
                this.setStatus(WFStatus.changeTo(this.status,
                        WFStatus.WORKITEM_RUNNING));

                WFActivityInstance activityInstance = WorkflowContext
                        .getRuntimeDaoFactory().getActivityInstanceAccess()
                        .getActivityInstanceById(this.activityInstanceId);
                activityInstance.retreat(context);
            }

        } else if (WFDefineConstant.ACTIVITY_DISPATCH_TYPE_OUTORDER.getValue()
                .equals(activity.getDispatchType())) {

            // 如果有处于running的工作项则不能撤回

            // 得到outorder的工作项列表
            List list = RuntimeDaoFactory
                    .getInstance()
                    .getWorkitemAccess()
                    .getWorkitemByActivityInstance(this.activityInstanceId);

            WFWorkitem cw = null;

            // In unordered dispatch, any running item blocks the retreat. Every item is checked
            // for running, and the first initialized item in list order is picked.
            for (int i = 0; i < list.size(); i++) {

                // 如果存在running的工作项则不能回撤
                if (((WFWorkitem) list.get(i)).getStatus() == WFStatus.WORKITEM_RUNNING
                        .getValue()) {
                    throw new WFException("无序节点上有工作项被签收处理中，不能执行撤回操作！");
                }

                if (cw == null && ((WFWorkitem) list.get(i)).getStatus() == WFStatus.WORKITEM_INITIALIZED
                        .getValue()) {
                    cw = ((WFWorkitem) list.get(i));
                }
            }

            // 如果cw不为空且不是当前工作项则修改
            if ((cw != null) && (cw.getId() != this.getId())) {

                // As in ORDER, the chosen item goes to BEFOREINIT and is stored; here status is
                // assigned directly rather than through setStatus, with the same effect.
                cw.setPreStatus(cw.getStatus());
                cw.setStatus(WFStatus.WORKITEM_BEFOREINIT.getValue());
                cw.store();

                preStatus = status;
                status = WFStatus.changeTo(status, WFStatus.WORKITEM_RUNNING);

            } else {// 如果cw为空或者就是当前工作项

                // With no initialized item, or only this one, the retreat reaches the activity
                // instance.
                preStatus = status;
                this.setStatus(WFStatus.changeTo(this.status,
                        WFStatus.WORKITEM_RUNNING));

                WFActivityInstance activityInstance = WorkflowContext
                        .getRuntimeDaoFactory().getActivityInstanceAccess()
                        .getActivityInstanceById(this.activityInstanceId);
                activityInstance.retreat(context);
            }

        } else if (WFDefineConstant.ACTIVITY_DISPATCH_TYPE_FREE.getValue()
                .equals(activity.getDispatchType())) {

            // FREE acts like the default branch: this item returns to running and the activity
            // instance retreats, whatever other items exist.
            preStatus = status;
            this.setStatus(WFStatus.changeTo(this.status,
                    WFStatus.WORKITEM_RUNNING));

            WFActivityInstance activityInstance = WorkflowContext
                    .getRuntimeDaoFactory().getActivityInstanceAccess()
                    .getActivityInstanceById(this.activityInstanceId);

            activityInstance.retreat(context);

        } else {
            preStatus = status;

            this.setStatus(WFStatus.changeTo(this.status,
                    WFStatus.WORKITEM_RUNNING));

            WFActivityInstance activityInstance = WorkflowContext
                    .getRuntimeDaoFactory().getActivityInstanceAccess()
                    .getActivityInstanceById(this.activityInstanceId);

            activityInstance.retreat(context);
        }

        // One store for all branches; ORDER and OUTORDER have already stored any item they pulled
        // back.
        this.store();
    }

    /**
     * Perform initialization on creation.
     */
    private void init(ContextMap context) throws WFException {
        // Called only from the engine constructor. Status and creation time are set and stored
        // before the create event fires, and the event is sent under the Integer.MIN_VALUE user
        // string, as in cancel(), with the real user put back afterwards.
        this.status = WFStatus.WORKITEM_INITIALIZED.getValue();
        this.createdTime = new Date();
        this.store();
        String cuid = context.getCurrentUserId();
        context.setCurrentUserId(String.valueOf(Integer.MIN_VALUE));

        WorkflowContext.getWorkitemListenerSupport()
                .fire(
                        this,
                        WorkflowContext.getWorkitemActionFactory()
                                .generateCreateAction()
                                .cloneAction(context));

        context.setCurrentUserId(cuid);
    }

    protected void hasten(ContextMap context) throws WFException {

        // The note carries the owner id and is not restored afterwards, so it stays in the
        // caller's context.
        context.setNote(this.getOwnerId());

        // 记录催办日志
        WorkflowContext.getWorkitemListenerSupport().fire(
                this,
                WorkflowContext.getWorkitemActionFactory()
                        .generateHastenAction()
                        .cloneAction(context));
        // 修改属性
        this.setHastenFlag(1);
        // hastenFlag goes from its default 0 to 1 and stays 1; hastening again only fires another
        // event. Status is not changed.
        this.store();
    }

    protected void suspend(ContextMap context) throws WFException {
        // 记录挂起日志
        WorkflowContext.getWorkitemListenerSupport().fire(
                this,
                WorkflowContext.getWorkitemActionFactory()
                        .generateSuspendAction()
                        .cloneAction(context));
        // 修改属性
        preStatus = status;
        // The event fires before the change; preStatus keeps the status to return to, such as
        // RUNNING, which resume() reads.
        this.setStatus(WFStatus.changeTo(this.status,
                WFStatus.WORKITEM_SUSPENDED));
        this.store();
    }

    protected void resume(ContextMap context) throws WFException {
        // 记录取消挂起日志
        WorkflowContext.getWorkitemListenerSupport().fire(
                this,
                WorkflowContext.getWorkitemActionFactory()
                        .generateResumeAction()
                        .cloneAction(context));
        // 修改属性
        int oldStatus = this.status;
        // Returns to the status saved in preStatus and then records the suspended status as
        // preStatus: after a suspend from RUNNING (preStatus RUNNING, status SUSPENDED), resume
        // asks changeTo for RUNNING and leaves preStatus SUSPENDED. oldStatus has to be read
        // before setStatus overwrites it.
        this.setStatus(WFStatus.changeTo(this.status, WFStatus
                .getStatus(preStatus)));
        this.setPreStatus(oldStatus);
        this.store();
    }

    protected void resetOwnerId(String ownerId, ContextMap context)
            throws WFException {
        // The reassign event fires while the item still has its old owner; the new owner is set
        // and stored afterwards.
        WorkflowContext.getWorkitemListenerSupport()
                .fire(
                        this,
                        WorkflowContext.getWorkitemActionFactory()
                                .generateReAssignAction()
                                .cloneAction(context));
        // 修改属性
        this.setOwnerId(ownerId);
        this.store();
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setProcessInstanceId(long processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public void setActivityInstanceId(long activityInstanceId) {
        this.activityInstanceId = activityInstanceId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public int getPreStatus() {
        return preStatus;
    }

    public void setPreStatus(int preStatus) {
        this.preStatus = preStatus;
    }

    @Override
    protected void update() throws WFDBException {
        // Overrides the base entity's hook and writes this item's current fields through the
        // workitem DAO.
        WorkflowContext.getRuntimeDaoFactory().getWorkitemAccess().update(this);
    }

    @Override
    protected void create() throws WFDBException {
        // An id of 0 means none has been assigned, as after the engine constructor; a preset id
        // from the id-taking constructor or setId is kept.
        if (this.id == 0) {
            this.id = IdGeneration.generateId(this.getClass());
        }
        WorkflowContext.getRuntimeDaoFactory().getWorkitemAccess().create(this);
    }

    public Date getCompletedTime() {
        return completedTime;
    }

    public void setCompletedTime(Date completedTime) {
        this.completedTime = completedTime;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPackageVersion() {
        return packageVersion;
    }

    public void setPackageVersion(String packageVersion) {
        this.packageVersion = packageVersion;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getProcessId() {
        return processId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Assigns as given, with no transition check; lifecycle methods pass it values from
     * WFStatus.changeTo or fixed states such as CANCELED and BEFOREINIT.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int order) {
        this.orderNo = order;
    }

    public int getHastenFlag() {
        return hastenFlag;
    }

    public void setHastenFlag(int hastenFlag) {
        this.hastenFlag = hastenFlag;
    }

    /**
     * Only carried between the database model and callers; no lifecycle method here changes it.
     */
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
