/*
 * Runtime state of one activity within a workflow process instance, persisted through the runtime
 * DAOs, with operations that move it through its lifecycle. Most lifecycle methods follow the same
 * order: fire an activity action to the listener support, save the current status into preStatus,
 * compute the new status with WFStatus.changeTo, store, and then hand control to WorkflowRunner.
 * Suspend, resume and cancel first repeat the operation on the sub-process instances when the
 * activity is implemented as a subflow, and they also act on the activity's work items.
 * invokeApplication and getWebUrl bind the activity's tools to process attribute values, run
 * procedures or build web page URLs, and write output parameters back.
 */
package ces.workflow.core.engine.runtime;

import ces.workflow.core.WorkflowContext;
import ces.workflow.core.engine.dbaccess.factory.RuntimeDaoFactory;
import ces.workflow.core.event.actions.HastenAction;
import ces.workflow.core.event.events.HastenEvent;
import ces.workflow.util.IdGeneration;
import ces.workflow.util.WFDBException;
import ces.workflow.wapi.AttributeInstance;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.WFException;
import ces.workflow.wapi.application.ApplicationInstance;
import ces.workflow.wapi.application.ApplicationManager;
import ces.workflow.wapi.application.Procedure;
import ces.workflow.wapi.application.WebPage;
import ces.workflow.wapi.define.Activity;
import ces.workflow.wapi.define.Application;
import ces.workflow.wapi.define.DataField;
import ces.workflow.wapi.define.FormalParameter;
import ces.workflow.wapi.define.Tool;
import ces.workflow.wapi.define.WFDefineConstant;
import ces.workflow.wapi.define.WFPackage;
import ces.workflow.wapi.define.WorkflowProcess;
import ces.workflow.wapi.status.WFStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WFActivityInstance extends AbstractRuntimeEntity {

	/**
	 * Zero means no id has been assigned yet; create() generates one only in that case.
	 */
	long id;

	Date createdTime;

	Date completedTime;

	int status;

	String packageId;

	String packageVersion;

	String processId;

	String summary;

	private long processInstanceId;

	private String activityId;

	private int threadId;

	private String ignoreFlag;

	private String performerIds;

	private Date deadline;

	/**
	 * Holds the status before the last transition; suspend fills it so that resume can return to
	 * it, and start, complete, cancel, rollback and retreat also overwrite it.
	 */
	private int preStatus;

	/**
	 * Set to 1 by hasten(); nothing else in this class resets it.
	 */
	private int hastenFlag;

	/**
	 * Cleared to 0 by resetDeadline().
	 */
	private int timeoutFlag;

	/**
	 * 构造函数
	 * 
	 * @param packageId
	 * @param packageVersion
	 * @param activityId
	 * @param activityInstanceId
	 * @param processId
	 * @param processInstanceId
	 * @param threadId
	 * @param status
	 * @param summary
	 */
	protected WFActivityInstance(String packageId, String packageVersion,
			String activityId, long activityInstanceId, String processId,
			long processInstanceId, int threadId, int status, String summary) {
		// Only fills the identity, thread, status and summary fields; unlike the activity-based
		// constructor it stores nothing, fires no event and sets no creation time.
		super();
		this.summary = summary;
		this.activityId = activityId;
		this.processInstanceId = processInstanceId;
		this.id = activityInstanceId;
		this.threadId = threadId;
		this.status = status;
		this.processId = processId;
		this.packageId = packageId;
		this.packageVersion = packageVersion;

	}

	public WFActivityInstance(
			ces.workflow.core.dao.model.WFActivityInstance model) {
		super();

		// Copies every persisted column from the DAO model, id included, so a later create() keeps
		// that id rather than generating a new one.
		this.packageId = model.getPackageId();
		this.packageVersion = model.getPackageVersion();
		this.processId = model.getProcessId();
		this.processInstanceId = model.getProcessInstanceId();
		this.activityId = model.getActivityId();
		this.completedTime = model.getCompletedTime();
		this.createdTime = model.getCreatedTime();
		this.deadline = model.getDeadline();
		this.id = model.getId();
		this.ignoreFlag = model.getIgnoreFlag();
		this.timeoutFlag = model.getTimeoutFlag();
		this.hastenFlag = model.getHastenFlag();
		this.performerIds = model.getPerformerIds();
		this.threadId = model.getThreadId();
		this.status = model.getStatus();
		this.preStatus = model.getPreStatus();
		this.summary = model.getSummary();
	}

	protected WFActivityInstance(long processInstanceId, Activity activity,
			int threadId, ContextMap context) throws WFException {
		super();
		// A missing context is replaced by an empty one so that init can read and change the
		// current user id.
		if (context == null)
			context = new ContextMap();
		// The activity's parent is cast to WorkflowProcess and its grandparent to WFPackage; an
		// activity defined under any other structure fails here with a ClassCastException.
		WFPackage pckg = (WFPackage) activity.getParent().getParent();
		this.packageId = pckg.getId();
		this.packageVersion = pckg.getVersion();
		this.processId = ((WorkflowProcess) activity.getParent()).getId();
		this.processInstanceId = processInstanceId;
		this.activityId = activity.getId();
		this.threadId = threadId;
		this.summary = context.getSummary();
		// init stores the new record, fires the create action and lets WorkflowRunner initialise
		// the activity, so constructing this object has persistent side effects.
		this.init(context);
	}

	/**
	 * 启动活动实例
	 * 
	 * @throws WFException
	 */
	protected void start(ContextMap context) throws WFException {
		// 触发开始事件
		WorkflowContext
				.getActivityListenerSupport()
				.fire(this,
						WorkflowContext.getActivityInstanceActionFactory()
								.generateSigninAction().cloneAction(context));
		// Remembers the status before the change to running.
		preStatus = status;
		// 将准备好的活动实例更新为运行中状态
		int newStatus = WFStatus.changeTo(status,
				WFStatus.ACTIVITY_INSTANCE_RUNNING);
		setStatus(newStatus);
		store();
		// The runner is called only after the running status has been stored.
		WorkflowRunner.startActivity(this, context);
	}

	/**
	 * 恢复活动实例
	 */
	protected void resume(ContextMap context) throws WFException {
		// 触发恢复事件
		WorkflowContext.getActivityListenerSupport().fire(
				this,
				WorkflowContext.getActivityInstanceActionFactory()
						.generateResumeAction().cloneAction(context));
		// 如果当前活动是子流程，则递归恢复子流程
		if (WFDefineConstant.ACTIVITY_IMPLEMENT_SUBFLOW.getValue().equals(
				WorkflowContext.getDefineServiceInstance().getActivity(
						packageId, packageVersion, processId, activityId)
						.getImplementation())) {
			// Sub-process instances are resumed before this activity and its work items, which
			// means the parent becomes active again only after its children.
			WFProcessInstance[] sps = (WFProcessInstance[]) WorkflowContext
					.getEngineInstance().getSubFlowProcess(this.id);
			for (int i = 0; i < sps.length; i++) {
				sps[i].resume(context);
			}
		}
		// 将本活动实例恢复到以前状态
		int oldStatus = status;
		// WFStatus.getStatus turns the saved preStatus back into a status so that changeTo can
		// restore it.
		setStatus(WFStatus.changeTo(status, WFStatus.getStatus(preStatus)));
		// preStatus now holds the suspended status that was just left, so the two values are
		// swapped rather than preStatus being cleared.
		setPreStatus(oldStatus);
		store();
		// 恢复其下所有暂停工作项
		List wis = RuntimeDaoFactory.getInstance().getWorkitemAccess()
				.getSuspendedWorkitemByActivityInstance(id);
		// Only work items in the suspended state are resumed; work items in other states keep
		// their state.
		for (int i = 0; i < wis.size(); i++) {
			WFWorkitem wi = (WFWorkitem) wis.get(i);
			wi.resume(context);
		}
	}

	/**
	 * 执行应用。
	 * 
	 * @param context
	 * @throws WFException
	 */
	protected void invokeApplication(ContextMap context) throws WFException {
		// 找到活动对应的工具
		Activity activity = WorkflowContext.getDefineServiceInstance()
				.getActivity(packageId, packageVersion, processId, activityId);
		ApplicationManager manager = WorkflowContext
				.getApplicationManagerInstance();
		List list = activity.getTools();// 得到所有工具
		Tool tool = null;
		ApplicationInstance appInstance = null;
		// The table name is derived from package, version and process, and the attribute values of
		// this process instance are read from that table.
		String tableName = Coflow.getDefineManager().getReventDatetablename(
				packageId, packageVersion, processId);
		List alist = RuntimeDaoFactory.getInstance()
				.getAttributeInstanceAccess()
				.getAttributeByProcessInstance(tableName, processInstanceId);
		List valueList;// 数据值列表
		// 一个活动可能对应多个应用和工具
		String poname;
		for (int i = 0; i < list.size(); i++) {
			tool = (Tool) list.get(i);
			List list1 = tool.getDataFields();
			// valueList is rebuilt for each tool and is filled in the same order as the tool's
			// data fields, because later loops index it by formal parameter position.
			valueList = new ArrayList();

			/** 检查工具的数据域是不否和当前活动属性相同,并与属性相对应 */
			for (int k = 0; k < list1.size(); k++) {
				boolean find = false;
				DataField field = (DataField) list1.get(k);
				for (int m = 0; m < alist.size(); m++) {
					// The match is case-insensitive against RELEVANT_DATA_SUFFIX plus the field
					// id; for a field id "Amount", an attribute named with that prefix followed by
					// "amount" in any case matches, and the first match wins.
					if (((WFAttribute) alist.get(m)).getName().toLowerCase()
							.equals(
									new StringBuilder(String
											.valueOf(WFDefineConstant.RELEVANT_DATA_SUFFIX
													.getValue()))
											.append(field.getId()).toString()
											.toLowerCase())) {
						valueList.add(alist.get(m));
						find = true;
						break;
					}
				}
				// One missing attribute stops the whole invocation, including tools that would be
				// skipped further down for having no type or application.
				if (!find)
					throw new WFException(
							"WF_0051:实参对应相关数据没有找到" + field.getName());
			}
			// Tools without a type or without an application are skipped only after their data
			// fields have been checked.
			if (tool.getType() == null) {
				continue;
			}
			Application application = tool.getApplication();
			if (application == null) {
				continue;
			}
			List fps = application.getFormalParameters();
			// Only web page and procedure tools can be built; any other type raises WF_0053 before
			// any parameter is passed.
			if (WFDefineConstant.TOOL_TYPE_WEBPAGE.getValue().equals(
					tool.getType()))
				appInstance = (ApplicationInstance) manager.buildWebPage(application);
			else if (WFDefineConstant.TOOL_TYPE_PROCEDURE.getValue().equals(
					tool.getType()))
				appInstance = (ApplicationInstance) manager.buildProcedure(application);
			else
				throw new WFException("WF_0053:不支持的应用程序类型"
						+ tool.getType());
			if (appInstance != null) {
				appInstance.setProcessInstanceId(processInstanceId);
				appInstance.setActivityInstanceId(id);
				appInstance.setActivityId(activityId);
				appInstance.setCurrentUserId(context.getCurrentUserId());
				appInstance.setCommitType(context.getManualTransferType());
			}
			// Parameter j is read from valueList at position j, so the tool must declare at least
			// as many data fields as the application has formal parameters, and in the same order;
			// otherwise get(j) throws IndexOutOfBoundsException.
			for (int j = 0; j < fps.size(); j++) {
				FormalParameter fp = (FormalParameter) fps.get(j);
				AttributeInstance ai = (AttributeInstance) valueList.get(j);
				if (WFDefineConstant.FORMAL_PARAMETER_MODE_IN.getValue()
						.equals(fp.getMode())) {
					appInstance.addActualParameter(fp.getId(), ai.getValue());
				} else if (WFDefineConstant.FORMAL_PARAMETER_MODE_INOUT
						.getValue().equals(fp.getMode())) {
					appInstance.addActualParameter(fp.getId(), ai.getValue());
				} else if (WFDefineConstant.FORMAL_PARAMETER_MODE_OUT
						.getValue().equals(fp.getMode())) {
					// 不处理
					continue;
				} else {
					throw new WFException("未知的实参类型" + fp.getMode());
				}
			}
			/* 执行应用 */
			try {
				// For a web page the URL is only computed and the loop moves on, so web page tools
				// never write output parameters back.
				if (WFDefineConstant.TOOL_TYPE_WEBPAGE.getValue().equals(
						tool.getType())) {
					((WebPage) appInstance).getUrl();
					// 页面应用不回写输出实参
					continue;
				} else if (WFDefineConstant.TOOL_TYPE_PROCEDURE.getValue()
						.equals(tool.getType())) {
					((Procedure) appInstance).invoke();
				} else
					throw new WFException("WF_0055:不支持的应用程序类型"
							+ tool.getType());
			} catch (Exception ex) {
				// Any failure, including the WF_0055 raised just above, reaches the caller wrapped
				// in a new WFException.
				throw new WFException(ex);
			}
			/* 保存应用运行的结果，设置输出实参的值 */
			poname = Coflow.getDefineManager().getReventDatetablename(
					packageId, packageVersion, processId);
			// After a procedure runs, INOUT and OUT parameters are copied into their matching
			// attribute and updated one by one in the relevant-data table; IN parameters are left
			// as they were.
			for (int j = 0; j < fps.size(); j++) {
				FormalParameter fp = (FormalParameter) fps.get(j);
				WFAttribute ai = (WFAttribute) valueList.get(j);
				if (WFDefineConstant.FORMAL_PARAMETER_MODE_IN.getValue()
						.equals(fp.getMode())) {
					// 不处理
					continue;
				} else if (WFDefineConstant.FORMAL_PARAMETER_MODE_INOUT
						.getValue().equals(fp.getMode())) {
					ai.setValue(appInstance.getActualParameter(fp.getId()));
					RuntimeDaoFactory.getInstance().getAttributeInstanceAccess()
							.update(processInstanceId, ai, poname);
				} else if (WFDefineConstant.FORMAL_PARAMETER_MODE_OUT
						.getValue().equals(fp.getMode())) {
					ai.setValue(appInstance.getActualParameter(fp.getId()));
					RuntimeDaoFactory.getInstance().getAttributeInstanceAccess()
							.update(processInstanceId, ai, poname);
				} else
					throw new WFException("WF_0056:未知的实参类型"
							+ fp.getMode());
			}
		}
	}

	/**
	 * 完成活动实例
	 * 
	 * @throws WFException
	 */
	protected void complete(ContextMap context) throws WFException {
		// 触发完成事件
		WorkflowContext.getActivityListenerSupport()
				.fire(this,
						WorkflowContext.getActivityInstanceActionFactory()
								.generateSendAction().cloneAction(context));
		// Saves the status as it was before completion.
		this.preStatus = this.status;
		WorkflowContext.getDefineServiceInstance()
				.getActivity(packageId, packageVersion, processId, activityId);
		// 将开始状态改为完成状态
		int newStatus = WFStatus.changeTo(status,
				WFStatus.ACTIVITY_INSTANCE_COMPLETED);
		this.setStatus(newStatus);
		// Completion time is set before storing, so the stored record and the runner both see it.
		completedTime = new Date();
		this.store();
		// The runner continues the flow only after the completed state has been stored.
		WorkflowRunner.completeActivity(this, context);
	}

	/**
	 * 完成活动实例,工作项完成操作工作项完成时调用
	 * 
	 * @param context
	 * @param workitem
	 * @throws WFException
	 */
	protected void complete(ContextMap context, WFWorkitem workitem)
			throws WFException {
		// 触发完成事件
		WorkflowContext.getActivityListenerSupport()
				.fire(this,
						WorkflowContext.getActivityInstanceActionFactory()
								.generateSendAction().cloneAction(context));
		preStatus = status;
		Activity activity = WorkflowContext.getDefineServiceInstance()
				.getActivity(packageId, packageVersion, processId, activityId);
		// Unlike the single-argument complete, the target status also depends on the activity's
		// dispatch type.
		int newStatus = WFStatus.changeTo(status,
				WFStatus.ACTIVITY_INSTANCE_COMPLETED, activity
						.getDispatchType());
		List list = RuntimeDaoFactory.getInstance().getWorkitemAccess()
				.getBeforeInitWorkitemByActivityInstance(
						workitem.getActivityInstanceId());

		List enableList = RuntimeDaoFactory.getInstance().getWorkitemAccess()
				.getEnableWorkitemByActivityInstance(
						workitem.getActivityInstanceId());

		// The activity changes status only when no work item of that activity instance is left in
		// the before-init or enabled state; for example, with two work items where one finishes
		// and the other is still enabled, enableList has size 1 and the status stays as it was.
		if (!(list.size() != 0 || enableList.size() != 0)) {
			setStatus(newStatus);
		}
		// 完成活动实例,并设置完成时间
		completedTime = new Date();
		// Completion time is stored even when the status was left unchanged.
		store();
		// The work-item-aware runner path is used only when multi-terminal support is on and the
		// activity uses multi-terminal dispatch; all other cases continue through the plain
		// completeActivity.
		if (workitem != null
				&& WFDefineConstant.ACTIVITY_MULTITERMINAL_SUPPORT_FLAG
				&& WFDefineConstant.ACTIVITY_DISPATCH_TYPE_MULTITERMINAL
						.getValue().equals(activity.getDispatchType()))
			WorkflowRunner.completeActivity(this, context, workitem);
		else
			WorkflowRunner.completeActivity(this, context);

	}

	/**
	 * 撤销活动实例
	 * 
	 * @throws WFException
	 */
	protected void cancel(ContextMap context) throws WFException {
		// 如果当前活动是子流程，则递归撤销子流程
		if (WFDefineConstant.ACTIVITY_IMPLEMENT_SUBFLOW.getValue().equals(
				WorkflowContext.getDefineServiceInstance().getActivity(
						packageId, packageVersion, processId, activityId)
						.getImplementation())) {
			// Sub-process instances are aborted before this activity fires its cancel action or
			// changes state.
			WFProcessInstance[] sps = (WFProcessInstance[]) WorkflowContext
					.getEngineInstance().getSubFlowProcess(this.id);
			for (int i = 0; i < sps.length; i++) {
				sps[i].abort(context);
			}
		}

		// 触发撤销事件
		WorkflowContext.getActivityListenerSupport()
				.fire(this,
						WorkflowContext.getActivityInstanceActionFactory()
								.generateCancelAction().cloneAction(context));
		preStatus = status;
		// 将本活动实例状态改为已撤销
		int newStatus = WFStatus.changeTo(status,
				WFStatus.ACTIVITY_INSTANCE_CANCELED);
		
		// Work items are cancelled under the system identity (Integer.MIN_VALUE as a string), and
		// the caller's user id is put back afterwards.
		String currentUserId = context.getCurrentUserId();
		context.setCurrentUserId(String.valueOf(Integer.MIN_VALUE));
		cancelAllWorkitems(context);
		context.setCurrentUserId(currentUserId);
		
		// The cancelled status is set only after all enabled work items have been cancelled.
		setStatus(newStatus);
		store();
	}

	/**
	 * @return the deadline
	 */
	public Date getDeadline() {
		return deadline;
	}

	/**
	 * @return the performerIds
	 */
	public String getPerformerIds() {
		return performerIds;
	}

	/**
	 * @return the activityId
	 */
	public String getActivityId() {
		return activityId;
	}

	/**
	 * @param deadline
	 *            the deadline to set
	 */
	public void setDeadline(Date deadline) {
		this.deadline = deadline;
	}

	/**
	 * @param processInstanceId
	 *            the processInstanceId to set
	 */
	public void setProcessInstanceId(long processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	/**
	 * @param performerIds
	 *            the performerIds to set
	 */
	public void setPerformerIds(String performerIds) {
		this.performerIds = performerIds;
	}

	/**
	 * @param activityId
	 *            the activityId to set
	 */
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	/**
	 * @return the threadId
	 */
	public int getThreadId() {
		return threadId;
	}

	/**
	 * @param threadId
	 *            the threadId to set
	 */
	public void setThreadId(int threadId) {
		this.threadId = threadId;
	}

	/**
	 * @return the processInstanceId
	 */
	public long getProcessInstanceId() {
		return processInstanceId;
	}

	/**
	 * 暂停一个活动实例
	 * 
	 * @throws WFException
	 */
	protected void suspend(ContextMap context) throws WFException {
		// 触发暂停事件
		WorkflowContext.getActivityListenerSupport()
				.fire(this,
						WorkflowContext.getActivityInstanceActionFactory()
								.generatePauseAction().cloneAction(context));
		// 如果当前活动是子流程，则递归暂停子流程
		if (WFDefineConstant.ACTIVITY_IMPLEMENT_SUBFLOW.getValue().equals(
				WorkflowContext.getDefineServiceInstance().getActivity(
						packageId, packageVersion, processId, activityId)
						.getImplementation())) {
			// Sub-process instances are suspended after the pause action fires but before this
			// activity's work items and status change.
			WFProcessInstance[] sps = (WFProcessInstance[]) WorkflowContext
					.getEngineInstance().getSubFlowProcess(this.id);
			for (int i = 0; i < sps.length; i++) {
				sps[i].suspend(context);
			}
		}
		// 将本活动实例下所有工作项设置为暂停
		List wis = RuntimeDaoFactory.getInstance().getWorkitemAccess()
				.getEnableWorkitemByActivityInstance(id);
		// Only enabled work items are suspended.
		for (int i = 0; i < wis.size(); i++) {
			WFWorkitem wi = (WFWorkitem) wis.get(i);
			wi.suspend(context);
		}
		// 将本活动实例设置为暂停状态
		setPreStatus(status);
		// The running status is saved into preStatus first, so that resume can bring it back.
		setStatus(WFStatus.changeTo(status, WFStatus.ACTIVITY_INSTANCE_SUSPENDED));
		store();
	}

	protected void rollback(ContextMap context) throws WFException {
		// Rollback is refused unless the owning process instance exists and is running.
		if (!checkProcess())
			throw new WFException("流程实例不是活动状态，不能执行退回！");
		// 触发退回事件
		WorkflowContext.getActivityListenerSupport()
				.fire(this,
						WorkflowContext.getActivityInstanceActionFactory()
								.generateByUntreadAction().cloneAction(context));

		preStatus = status;
		// The target status is computed from the status held before the runner does any work.
		int newStatus = WFStatus.changeTo(status,
				WFStatus.ACTIVITY_INSTANCE_REJECTED);
		if (context == null)
			context = new ContextMap();

		WorkflowRunner.rollbackActivity(this, context);
		// The field is assigned directly, and only after rollbackActivity returns, so a runner
		// failure leaves the stored status as it was.
		status = newStatus;
		store();
	}

	protected void retreat(ContextMap context) throws WFException {
		if (!checkProcess())
			throw new WFException("流程实例不是活动状态，不能执行撤回！");
		// 触发撤回事件
		WorkflowContext.getActivityListenerSupport()
				.fire(this,
						WorkflowContext.getActivityInstanceActionFactory()
								.generateByRecallAction().cloneAction(context));

		preStatus = status;
		if (context == null)
			context = new ContextMap();

		// Retreat returns the activity to running, computed from the status before the runner
		// call, and stores it only after retreatActivity succeeds.
		int newStatus = WFStatus.changeTo(status,
				WFStatus.ACTIVITY_INSTANCE_RUNNING);
		WorkflowRunner.retreatActivity(this, context);
		setStatus(newStatus);
		store();
	}

	private boolean checkProcess() throws WFException {
		// Returns false both when the process instance cannot be found and when its status is
		// anything other than running.
		WFProcessInstance p = WorkflowContext.getRuntimeDaoFactory()
				.getProcessInstanceAccess()
				.getProcessInstanceById(processInstanceId);
		if (p == null)
			return false;
		if (p.getStatus() != WFStatus.PROCESS_INSTANCE_RUNNING.getValue())
			return false;

		return true;
	}

	/**
	 * 初始化活动实例
	 * 
	 * @throws WFException
	 */
	private void init(ContextMap context) throws WFException {
		// Creation time and the initialised status are set before the first store, so the record
		// exists before listeners and the runner see the instance.
		setStatus(WFStatus.ACTIVITY_INSTANCE_INITIALIZED.getValue());
		createdTime = new Date();
		this.status = WFStatus.ACTIVITY_INSTANCE_INITIALIZED.getValue();
		// 保存活动实例
		this.store();

		// The create action is fired under the system identity (Integer.MIN_VALUE as a string),
		// and the caller's id is restored before the runner runs.
		String cuid = context.getCurrentUserId();
		// 以系统身份触发创建事件
		context.setCurrentUserId(String.valueOf(Integer.MIN_VALUE));
		WorkflowContext.getActivityListenerSupport().fire(
				this,
				WorkflowContext.getActivityInstanceActionFactory()
						.generateCreateAction().cloneAction(context));
		context.setCurrentUserId(cuid);
		WorkflowRunner.initActivity(this, context);
	}

	protected void cancelAllWorkitems(ContextMap context) throws WFException {
		// Only enabled work items are cancelled; each one's cancel is given the same context,
		// including whatever user id the caller set.
		List workitems = RuntimeDaoFactory.getInstance().getWorkitemAccess()
				.getEnableWorkitemByActivityInstance(this.id);
		for (int i = 0; i < workitems.size(); i++) {
			WFWorkitem workitem = (WFWorkitem) workitems.get(i);
			workitem.cancel(context);
		}
	}
	

	protected void resetDeadline(Date date) throws WFException {
		setDeadline(date);
		// A new deadline starts with the timeout flag cleared.
		setTimeoutFlag(0);
		store();
	}

	/**
	 * @return the ignoreFlag
	 */
	public String getIgnoreFlag() {
		return ignoreFlag;
	}

	/**
	 * @param ignoreFlag
	 *            the ignoreFlag to set
	 */
	public void setIgnoreFlag(String ignoreFlag) {
		this.ignoreFlag = ignoreFlag;
	}

	/**
	 * 设置活动实例Init
	 * 
	 * @throws WFException
	 */
	protected void setInit(ContextMap context) throws WFException {

		// 查询下面的所有工作项
		List list = RuntimeDaoFactory.getInstance().getWorkitemAccess()
				.getWorkitemByActivityInstance(this.id);
		// Every work item of this instance is reset according to the activity's dispatch type, and
		// then the activity itself returns to initialised.
		Activity activity = WorkflowContext.getDefineServiceInstance()
				.getActivity(packageId, packageVersion, processId, activityId);
		// 顺序分发：序号最小的工作项置为准备好，其余置为初始化前
		if (WFDefineConstant.ACTIVITY_DISPATCH_TYPE_ORDER.getValue().equals(
				activity.getDispatchType())) {

			// One pass keeps w as the work item with the smallest order number seen so far; for
			// order numbers 3, 1, 2, item 3 is demoted when 1 appears, 2 is demoted on arrival,
			// and 1 ends up initialised.
			WFWorkitem w = null;
			for (int i = 0; i < list.size(); i++) {
				if (w == null) {
					w = (WFWorkitem) list.get(i);
				} else {
					// The comparison is strict, so with equal order numbers the first one seen
					// stays current and the later one is demoted.
					if (w.getOrderNo() > ((WFWorkitem) list.get(i))
							.getOrderNo()) {
						w.setPreStatus(w.getStatus());
						w.setStatus(WFStatus.WORKITEM_BEFOREINIT.getValue());
						w.store();
						w = (WFWorkitem) list.get(i);
					} else {
						((WFWorkitem) list.get(i)).setPreStatus(((WFWorkitem) list.get(i)).getStatus());
						((WFWorkitem) list.get(i)).setStatus(WFStatus.WORKITEM_BEFOREINIT
								.getValue());
						((WFWorkitem) list.get(i)).store();
					}
				}

			}
			// w is null only when there are no work items at all.
			if (w != null) {
				w.setStatus(WFStatus.WORKITEM_INITIALIZED.getValue());
				w.store();
			}

		} else if (WFDefineConstant.ACTIVITY_DISPATCH_TYPE_OUTORDER.getValue()
				.equals(activity.getDispatchType())) {
			// Out-of-order dispatch initialises every work item at once, and so do the childbirth
			// and free branches below.
			for (int i = 0; i < list.size(); i++) {
				WFWorkitem impl = (WFWorkitem) list.get(i);
				impl.setStatus(WFStatus.WORKITEM_INITIALIZED.getValue());
				impl.store();
			}

		} else if (WFDefineConstant.ACTIVITY_DISPATCH_TYPE_CHILDBIRTH
				.getValue().equals(activity.getDispatchType())) {
			for (int i = 0; i < list.size(); i++) {
				WFWorkitem impl = (WFWorkitem) list.get(i);
				impl.setStatus(WFStatus.WORKITEM_INITIALIZED.getValue());
				impl.store();
			}
		} else if (WFDefineConstant.ACTIVITY_DISPATCH_TYPE_FREE.getValue()
				.equals(activity.getDispatchType())) {
			for (int i = 0; i < list.size(); i++) {
				WFWorkitem impl = (WFWorkitem) list.get(i);
				impl.setStatus(WFStatus.WORKITEM_INITIALIZED.getValue());
				impl.store();
			}
		} else {
			// For any other dispatch type, when multi-terminal support is on, work items already
			// past initialised keep their state; every work item is stored either way.
			for (int i = 0; i < list.size(); i++) {
				WFWorkitem impl = (WFWorkitem) list.get(i);
				if (!(WFDefineConstant.ACTIVITY_MULTITERMINAL_SUPPORT_FLAG && impl
						.getStatus() > WFStatus.WORKITEM_INITIALIZED.getValue())) {
					impl.setStatus(WFStatus.WORKITEM_INITIALIZED.getValue());
				}
				
				impl.store();
			}
		}
		// The activity returns to initialised after all work items have been stored.
		setStatus(WFStatus.ACTIVITY_INSTANCE_INITIALIZED.getValue());
		store();
	}

	protected void setInitRollBack(ContextMap context) throws WFException {

		// 查询下面的所有工作项
		List list = RuntimeDaoFactory.getInstance().getWorkitemAccess()
				.getWorkitemByActivityInstance(this.id);

		// ownerId is the identity used to fire the pause action at the end; it remains null unless
		// the order or out-of-order branch sets it.
		String ownerId = null;
		Activity activity = WorkflowContext.getDefineServiceInstance()
				.getActivity(packageId, packageVersion, processId, activityId);
		// 顺序分发：序号最小的工作项置为准备好，其余置为初始化前
		if (WFDefineConstant.ACTIVITY_DISPATCH_TYPE_ORDER.getValue().equals(
				activity.getDispatchType())) {

			WFWorkitem w = null;
			for (int i = 0; i < list.size(); i++) {
				if (w == null) {
					w = (WFWorkitem) list.get(i);
				} else {
					if (w.getOrderNo() > ((WFWorkitem) list.get(i))
							.getOrderNo()) {
						w.setPreStatus(w.getStatus());
						w.setStatus(WFStatus.WORKITEM_BEFOREINIT.getValue());
						w.store();
						// ownerId becomes the owner of the item that has just lost the smallest
						// order number; with order numbers 3, 1, 2 that is the owner of item 3,
						// and with numbers already in ascending order it stays null.
						ownerId = w.getOwnerId();
						w = (WFWorkitem) list.get(i);
					} else {
						((WFWorkitem) list.get(i)).setPreStatus(((WFWorkitem) list.get(i)).getStatus());
						((WFWorkitem) list.get(i)).setStatus(WFStatus.WORKITEM_BEFOREINIT
								.getValue());
						((WFWorkitem) list.get(i)).store();
					}
				}

			}
			if (w != null) {
				w.setStatus(WFStatus.WORKITEM_INITIALIZED.getValue());
				w.store();
			}

		} else if (WFDefineConstant.ACTIVITY_DISPATCH_TYPE_OUTORDER.getValue()
				.equals(activity.getDispatchType())) {
			for (int i = 0; i < list.size(); i++) {
				WFWorkitem impl = (WFWorkitem) list.get(i);
				impl.setStatus(WFStatus.WORKITEM_INITIALIZED.getValue());
				// After this loop ownerId is the owner of the last work item in the list.
				ownerId = impl.getOwnerId();
				impl.store();
			}
		} else if (WFDefineConstant.ACTIVITY_DISPATCH_TYPE_CHILDBIRTH
				.getValue().equals(activity.getDispatchType())) {
			for (int i = 0; i < list.size(); i++) {
				WFWorkitem impl = (WFWorkitem) list.get(i);
				impl.setStatus(WFStatus.WORKITEM_INITIALIZED.getValue());
				impl.store();
			}
		} else if (WFDefineConstant.ACTIVITY_DISPATCH_TYPE_FREE.getValue()
				.equals(activity.getDispatchType())) {
			for (int i = 0; i < list.size(); i++) {
				WFWorkitem impl = (WFWorkitem) list.get(i);
				impl.setStatus(WFStatus.WORKITEM_INITIALIZED.getValue());
				impl.store();
			}
		} else {
			// Work items are sorted by completion time, latest first, before they are reset.
			list = orderList(list);
			for (int i = 0; i < list.size(); i++) {
				WFWorkitem impl = (WFWorkitem) list.get(i);
				// This condition is the same rule as in setInit written another way: with
				// multi-terminal support on, items already past initialised keep their state.
				if (!WFDefineConstant.ACTIVITY_MULTITERMINAL_SUPPORT_FLAG
						|| impl.getStatus() <= WFStatus.WORKITEM_INITIALIZED
								.getValue())
					impl
							.setStatus(WFStatus.WORKITEM_INITIALIZED.getValue());
				impl.store();
			}
		}
		String currUserId = context.getCurrentUserId();
		// 以工作项所有者身份触发暂停事件
		context.setCurrentUserId(ownerId);
		WorkflowContext.getActivityListenerSupport().fire(
				this,
				WorkflowContext.getActivityInstanceActionFactory()
						.generatePauseAction().cloneAction(context));
		context.setCurrentUserId(currUserId);

		setStatus(WFStatus.ACTIVITY_INSTANCE_INITIALIZED.getValue());

		store();
	}

	/**
	 * 对工作项进行排序
	 * 
	 * @param list
	 * @return
	 */
	private List orderList(List list) {
		// Returns a new list and never the input; an empty or null input gives an empty list, and
		// null entries are dropped.
		List w = new ArrayList();
		if (list == null || list.isEmpty()) {
			return w;
		}
		for (int i = 0; i < list.size(); i++) {
			WFWorkitem impl = (WFWorkitem) list.get(i);
			if (impl != null) {
				w = insetList(w, impl);
			}
		}

		return w;
	}

	/**
	 * orderList always passes a non-null list, so the empty case simply adds the first item.
	 */
	private List insetList(List list, WFWorkitem im) {
		if (list == null || list.isEmpty()) {
			list.add(im);

		} else {

			for (int i = 0; i < list.size(); i++) {
				WFWorkitem temp = (WFWorkitem) list.get(i);
				if (temp != null && temp.getCompletedTime() != null
						&& im.getCompletedTime() != null) {
					// The new item is inserted before the first item that completed earlier, which
					// keeps the list in descending order; inserting time 4 into [5, 3] gives [5,
					// 4, 3].
					if (temp.getCompletedTime().getTime() < im
							.getCompletedTime().getTime()) {
						list.add(i, im);
						return list;

					}
				}
			}
			// Items with no completion time, and items whose times can all not be compared, are
			// appended at the end in arrival order.
			list.add(im);
		}
		return list;
	}

	/**
	 * @return the preStatus
	 */
	public int getPreStatus() {
		return preStatus;
	}

	/**
	 * @param preStatus
	 *            the preStatus to set
	 */
	public void setPreStatus(int preStatus) {
		this.preStatus = preStatus;
	}

	@Override
	protected void update() throws WFException {
		WorkflowContext.getRuntimeDaoFactory().getActivityInstanceAccess()
				.update(this);
	}

	@Override
	protected void create() throws WFDBException {
		// An id already set, from the model or through setId, is kept; only a zero id is replaced
		// by a generated one.
		if (this.id == 0)
			this.id = IdGeneration.generateId(this.getClass());
		WorkflowContext.getRuntimeDaoFactory().getActivityInstanceAccess()
				.create(this);
	}

	public Date getCompletedTime() {
		return completedTime;
	}

	public Date getCreatedTime() {
		return createdTime;
	}

	public void setCompletedTime(Date completedTime) {
		this.completedTime = completedTime;
	}

	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}

	@Override
	public void setId(long id) {
		this.id = id;

	}

	@Override
	public long getId() {
		return this.id;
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

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	protected void hasten(ContextMap context) throws WFException {
		// The flag is set first so that the update at the end stores it.
		this.hastenFlag = 1;
		HastenEvent event = new HastenEvent(null, new HastenAction(context
				.getCurrentUserId()));
		event.setSource(this);
		// The hasten event is fired only when an event support is registered for HastenEvent;
		// otherwise the event is dropped without error.
		if (WorkflowContext.getEventEngine().getEventSupport(
				HastenEvent.class) != null)
			WorkflowContext.getEventEngine()
					.getEventSupport(HastenEvent.class).fire(event);
		// 递归催办子流程
		WFProcessInstance[] subflowlist = (WFProcessInstance[]) WorkflowContext
				.getEngineInstance().getSubFlowProcess(this.id);
		// Sub-process instances are looked up and hastened without checking the activity's
		// implementation type, unlike suspend, resume and cancel.
		for (int i = 0; i < subflowlist.length; i++) {
			subflowlist[i].hasten(context);
		}
		// 递归去催办所有工作项
		List ws = WorkflowContext.getRuntimeDaoFactory().getWorkitemAccess()
				.getEnableWorkitemByActivityInstance(this.id);
		for (int i = 0; i < ws.size(); i++) {
			((WFWorkitem) ws.get(i)).hasten(context);
		}
		// update() is called directly instead of store(), so this assumes the record already
		// exists.
		update();
	}

	public int getHastenFlag() {
		return hastenFlag;
	}

	public void setHastenFlag(int hastenFlag) {
		this.hastenFlag = hastenFlag;
	}

	public int getTimeoutFlag() {
		return timeoutFlag;
	}

	public void setTimeoutFlag(int timeoutFlag) {
		this.timeoutFlag = timeoutFlag;
	}

	/**
	 * Builds parameter bindings in the same way as invokeApplication but only for web page tools,
	 * and collects their URLs instead of running anything; procedures are skipped and nothing is
	 * written back.
	 */
	public String[] getWebUrl(ContextMap context) throws WFException {
		List urllist = new ArrayList();
		// 找到活动对应的工具
		Activity activity = WorkflowContext.getDefineServiceInstance()
				.getActivity(packageId, packageVersion, processId, activityId);
		ApplicationManager manager = WorkflowContext
				.getApplicationManagerInstance();
		List list = activity.getTools();// 得到所有工具
		Tool tool = null;
		ApplicationInstance appInstance = null;
		String tableName = Coflow.getDefineManager().getReventDatetablename(
				packageId, packageVersion, processId);
		List alist = RuntimeDaoFactory.getInstance()
				.getAttributeInstanceAccess()
				.getAttributeByProcessInstance(tableName, processInstanceId);
		List valueList;// 数据值列表
		// 一个活动可能对应多个应用和工具
		for (int i = 0; i < list.size(); i++) {
			tool = (Tool) list.get(i);
			List list1 = tool.getDataFields();
			valueList = new ArrayList();

			/** 检查工具的数据域是不否和当前活动属性相同,并与属性相对应 */
			for (int k = 0; k < list1.size(); k++) {
				boolean find = false;
				DataField field = (DataField) list1.get(k);
				for (int m = 0; m < alist.size(); m++) {
					if (((WFAttribute) alist.get(m)).getName().toLowerCase()
							.equals(
									new StringBuilder(String
											.valueOf(WFDefineConstant.RELEVANT_DATA_SUFFIX
													.getValue()))
											.append(field.getId()).toString()
											.toLowerCase())) {
						valueList.add(alist.get(m));
						find = true;
						break;
					}
				}
				if (!find)
					throw new WFException(
							"WF_0051:实参对应相关数据没有找到" + field.getName());
			}
			if (tool.getType() == null) {
				continue;
			}
			Application application = tool.getApplication();
			if (application == null) {
				continue;
			}
			List fps = application.getFormalParameters();
			// Any tool type other than web page is skipped here instead of raising an error.
			if (WFDefineConstant.TOOL_TYPE_WEBPAGE.getValue().equals(
					tool.getType()))
				appInstance = (ApplicationInstance) manager.buildWebPage(application);
			else
				continue;
			for (int j = 0; j < fps.size(); j++) {
				FormalParameter fp = (FormalParameter) fps.get(j);
				AttributeInstance ai = (AttributeInstance) valueList.get(j);
				if (WFDefineConstant.FORMAL_PARAMETER_MODE_IN.getValue()
						.equals(fp.getMode())) {
					appInstance.addActualParameter(fp.getId(), ai.getValue());
				} else if (WFDefineConstant.FORMAL_PARAMETER_MODE_INOUT
						.getValue().equals(fp.getMode())) {
					appInstance.addActualParameter(fp.getId(), ai.getValue());
				} else if (WFDefineConstant.FORMAL_PARAMETER_MODE_OUT
						.getValue().equals(fp.getMode())) {
					// 不处理
					continue;
				} else {
					throw new WFException("未知的实参类型" + fp.getMode());
				}
			}
			/* 取得页面地址 */
			try {
				if (WFDefineConstant.TOOL_TYPE_WEBPAGE.getValue().equals(
						tool.getType())) {
					// The application instance gets only its actual parameters; unlike
					// invokeApplication, no process, activity or user ids are set on it.
					urllist.add(((WebPage) appInstance).getUrl());

				}

			} catch (Exception ex) {
				throw new WFException(ex);
			}

		}
		// URLs come back in tool order; when the activity has no web page tools the array is
		// empty.
		String rurl[] = new String[urllist.size()];
		return (String[]) (urllist.toArray(rurl));

	}

}
