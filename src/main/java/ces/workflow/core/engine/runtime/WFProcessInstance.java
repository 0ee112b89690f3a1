/*
 * Represents one running instance of a workflow process definition, persisted through the runtime
 * process-instance DAO via the create() and update() hooks. The instance records the package id,
 * package version and process id, its status, summary, owner and links to a parent activity,
 * process and workitem. The definition-based constructor timestamps the instance, stores it as
 * initialized and hands it to WorkflowRunner.initProcess; start() must come next, since it accepts
 * only that status. start, abort, suspend, resume and complete each fire a listener action built
 * from the context first. Then each applies its change to the activity instances fetched for this
 * id, moves the status through WFStatus.changeTo and stores the instance.
 */
package ces.workflow.core.engine.runtime;

import ces.workflow.core.WorkflowContext;
import ces.workflow.core.engine.dbaccess.factory.RuntimeDaoFactory;
import ces.workflow.util.IdGeneration;
import ces.workflow.util.WFDBException;
import ces.workflow.wapi.ProcessInstance;
import ces.workflow.wapi.WFException;
import ces.workflow.wapi.define.Activity;
import ces.workflow.wapi.define.WFDefineConstant;
import ces.workflow.wapi.define.WFDefineException;
import ces.workflow.wapi.define.WFPackage;
import ces.workflow.wapi.define.WorkflowProcess;
import ces.workflow.wapi.status.WFStatus;

import java.util.Date;
import java.util.List;

public final class WFProcessInstance extends AbstractRuntimeEntity implements ProcessInstance {
	long id;	

	Date createdTime;
	Date completedTime;
	int  status;
	
	String processId;
	String packageVersion;
	String packageId;
	
	String summary;//摘要

	String ownerId;
	long parentActivityInstanceId;//父节点ID
	long parentProcessInstanceId;//父流程ID
	long parentWorkitemId;//父任务ID
	
	 
	/**
	 * Rebuilds an instance from known values without persisting anything or firing events; created
	 * time, owner and parent links stay unset.
	 */
	protected WFProcessInstance(String packageId,String packageVersion,String processId,long processInstanceId,int status,String summary) {
		this.packageId = packageId;
		this.packageVersion = packageVersion;
		this.processId = processId;
		this.id = processInstanceId;
		this.setStatus(status);
		this.setSummary(summary);		
	}
	
	/**
	 * The definition's parent must be a WFPackage or the cast throws; init stores the instance and
	 * runs the runner's setup before this constructor returns.
	 */
	protected WFProcessInstance(WorkflowProcess process, String ownerId, ContextMap context) throws WFException {
		WFPackage pkg =(WFPackage) process.getParent();
		this.packageId = pkg.getId();
		this.packageVersion = pkg.getVersion();
		this.processId = process.getId();	
		this.setSummary(context.getSummary());
		this.setOwnerId(ownerId);
		init(context);
	}
	
	/**
	 * Copies every column of the persisted model, including parent links and timestamps, without
	 * firing events or storing.
	 */
	public WFProcessInstance(ces.workflow.core.dao.model.WFProcessInstance p)
	{
		packageId = p.getPackageId();
		packageVersion = p.getPackageVersion();
		processId = p.getProcessId();
		id = p.getId();
		status = p.getStatus();
		summary = p.getSummary();
		completedTime = p.getCompletedTime();
		createdTime = p.getCreatedTime();
		ownerId = p.getOwnerId();
		parentActivityInstanceId=p.getParentActivityInstanceId();
		parentProcessInstanceId=p.getParentProcessInstanceId();
		parentWorkitemId=p.getParentWorkitemId();
	}

	
	protected void start(ContextMap context) throws WFException {
			// The start listener is notified before the status check, so listeners see the start
			// even when the check below throws.
			WorkflowContext.getProcessListenerSupport().fire(this,WorkflowContext.getProcessInstanceActionFactory().generateStartAction().getAction(context));
			// Only an initialized instance may start; any other status fails with WF_0061, quoting
			// the status number and its name.
			if(this.status==WFStatus.PROCESS_INSTANCE_INITIALIZED.getValue())
				;//ok
			else
			{throw new WFException("WF_0061:当前状态为:"+this.status+WFStatus.getStatus(this.status).getName()+" 不能开始流程！");}

			if(context==null)
				context = new ContextMap();

			// The owner is registered as the user selected for the start activity, so that
			// activity's first instance is assigned to the owner.
			Activity activity = WorkflowContext.getDefineServiceInstance().getStartActivity(packageId, packageVersion,this.getProcessId());
			context.addUserSelect(activity.getId(), this.ownerId);
			context.setSummary(this.summary);
			context.setCreateFlag(true);
			// The current user defaults to the owner only when the caller left it unset, whereas
			// the create user is always the owner.
			if(null==context.getCurrentUserId()){
				context.setCurrentUserId(this.ownerId);
			}
			context.setCreateUser(this.ownerId);
			// Constructing the activity instance is what creates the first activity; the object
			// itself is not kept.
			new WFActivityInstance(this.id, activity,1,context);
			setStatus(WFStatus.changeTo(this.status,WFStatus.PROCESS_INSTANCE_RUNNING));
			store();
	}
	
	
	/**
	 * 中止流程
	 * @param context
	 * @throws WFException
	 */
	protected void abort(ContextMap context) throws WFException {
		// Every activity instance still active is cancelled before the process itself is marked
		// terminated.
		WorkflowContext.getProcessListenerSupport().fire(this,WorkflowContext.getProcessInstanceActionFactory().generateTerminateAction().getAction(context));
		List list=RuntimeDaoFactory.getInstance().getActivityInstanceAccess().getActiveActivityByProcess(id);
		for(int i=0;i<list.size();i++)
		{
			WFActivityInstance a=(WFActivityInstance)list.get(i);
			a.cancel(context);		
		}
		// The summary is replaced only when the context carries one; a null summary keeps the
		// existing text.
		if(context.getSummary()!=null)
			this.summary=context.getSummary();
		
		setStatus(WFStatus.changeTo(this.status,WFStatus.PROCESS_INSTANCE_TERMINATED));
		store();	
	}

	
	/**
	 * 挂起流程,并挂起当前的活动节点
	 * @param context
	 * @throws WFException
	 */
	protected void suspend(ContextMap context) throws WFException {
		// A completed instance is left untouched: no listener fires and nothing is stored.
		if(this.status==WFStatus.PROCESS_INSTANCE_COMPLETED.getValue())
			return;
		WorkflowContext.getProcessListenerSupport().fire(this,WorkflowContext.getProcessInstanceActionFactory().generateSuspendAction().getAction(context));
		// Only active activity instances are suspended; activities already finished keep their
		// state.
		List list=RuntimeDaoFactory.getInstance().getActivityInstanceAccess().getActiveActivityByProcess(id);
		for(int i=0;i<list.size();i++)
		{
			WFActivityInstance a=(WFActivityInstance)list.get(i);
			a.suspend(context);
		}
		
		//设置状态为挂起
		if(context.getSummary()!=null)
			this.summary=context.getSummary();
		// Assigns the field directly, which has the same effect as setStatus.
		this.status = WFStatus.changeTo(this.status, WFStatus.PROCESS_INSTANCE_SUSPENDED);		
		store();
	}
	
	/**
	 * 恢复流程，恢复挂起的当前节点
	 * @param context
	 * @throws WFException
	 */
	protected void resume(ContextMap context) throws WFException {
		if(this.status==WFStatus.PROCESS_INSTANCE_COMPLETED.getValue())
			return;
		WorkflowContext.getProcessListenerSupport().fire(this,WorkflowContext.getProcessInstanceActionFactory().generateResumeAction().getAction(context));	
		WFWorkitem w = null;
		// Only activity instances that are currently suspended are resumed, each with the same
		// context.
		List list=RuntimeDaoFactory.getInstance().getActivityInstanceAccess().getSuspendedActivityByProcess(id);
		for(int i=0;i<list.size();i++)
		{
			WFActivityInstance a=(WFActivityInstance)list.get(i);
			a.resume(context);
		}
		//设置状态为正在运行
		this.setStatus(WFStatus.changeTo(this.status, WFStatus.PROCESS_INSTANCE_RUNNING));
		if(context.getSummary()!=null)
			this.summary=context.getSummary();
		store();	
	}
	
	

	/**
	 * 流程结束,将当前节点挂起
	 * @param context
	 * @throws WFException
	 */
	protected void complete(ContextMap context)  throws WFException {
		WorkflowContext.getProcessListenerSupport().fire(this,WorkflowContext.getProcessInstanceActionFactory().generateCompleteAction().getAction(context));
		// Remaining active activity instances are suspended rather than cancelled when the process
		// completes.
		List list=RuntimeDaoFactory.getInstance().getActivityInstanceAccess().getActiveActivityByProcess(id);
		for(int i=0;i<list.size();i++)
		{
			WFActivityInstance a=(WFActivityInstance)list.get(i);
			a.suspend(context);
		}
		
		this.setCompletedTime(new Date());
		this.setStatus(WFStatus.changeTo(this.status, WFStatus.PROCESS_INSTANCE_COMPLETED));
		// The completed status and completion time are stored before
		// WorkflowRunner.completeProcess runs, so the runner works on the persisted final state.
		store();
		WorkflowRunner.completeProcess(this,context);
	}
	
	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	/**
	 * 流程初始化,创建并存储流程实例,以系统用户触发创建事件后交由WorkflowRunner初始化。
	 * @param context
	 * @throws WFException
	 */
	private void init(ContextMap context) throws WFException{
		// The instance is stored first so it has an id before the create event fires and the
		// runner receives it.
		this.setCreatedTime(new Date());
		this.setStatus(WFStatus.PROCESS_INSTANCE_INITIALIZED.getValue());
		store();
		
		String cuid = context.getCurrentUserId();
		// For the duration of the create event the current user is
		// String.valueOf(Integer.MIN_VALUE), that is "-2147483648"; the caller's user is put back
		// right after, so later steps see the original user.
		context.setCurrentUserId(String.valueOf(Integer.MIN_VALUE));
		WorkflowContext.getProcessListenerSupport().fire(this,WorkflowContext.getProcessInstanceActionFactory().generateCreateAction().getAction(context));
		context.setCurrentUserId(cuid);
	
		WorkflowRunner.initProcess(this,context);
	}



	/* (non-Javadoc)
	 * @see ces.workflow.core.engine.runtime.AbstractRuntimeEntity#update()
	 */
	protected void update() throws WFDBException {
		// Writes the current field values through the process-instance DAO; used by resetSummary.
		WorkflowContext.getRuntimeDaoFactory().getProcessInstanceAccess().update(this);
	}

	
	/* (non-Javadoc)
	 * @see ces.workflow.core.engine.runtime.AbstractRuntimeEntity#create()
	 */
	protected void create() throws WFDBException {
		// An id is generated only when none is set, so an id given through the constructor or
		// setId is kept.
		if(this.id==0)
			this.id=IdGeneration.generateId(this.getClass());
		WorkflowContext.getRuntimeDaoFactory().getProcessInstanceAccess().create(this);		
	}

	
	public Date getCompletedTime() {
		return completedTime;
	}

	public void setCompletedTime(Date completedTime) {
		this.completedTime = completedTime;
	}
	public void  setCreatedTime(Date date)
	{
		this.createdTime = date;
	}

	public Date getCreatedTime() {
		return createdTime;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public String getPackageId() {
		return packageId;
	}
	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}
	public void setPackageVersion(String packageVersion) {
		this.packageVersion = packageVersion;
	}

	public String getPackageVersion() {
		return packageVersion;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) { 
		this.id = id;
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
	public long getParentActivityInstanceId() {
		return parentActivityInstanceId;
	}
	public void setParentActivityInstanceId(long parentActivityInstanceId) {
		this.parentActivityInstanceId = parentActivityInstanceId;
	}
	public long getParentProcessInstanceId() {
		return parentProcessInstanceId;
	}
	public void setParentProcessInstanceId(long parentProcessInstanceId) {
		this.parentProcessInstanceId = parentProcessInstanceId;
	}

	public long getParentWorkitemId() {
		return parentWorkitemId;
	}
	
	public void setParentWorkitemId(long parentWorkitemId) {
		this.parentWorkitemId = parentWorkitemId;
	}

	public void hasten(ContextMap map) throws WFException {
		// Every active activity instance is hastened; this method fires no process listener,
		// changes no status and does not store the instance.
		List list=WorkflowContext.getRuntimeDaoFactory().getActivityInstanceAccess().getActiveActivityByProcess(id);
		for(int i=0;i<list.size();i++){
			WFActivityInstance a=(WFActivityInstance)list.get(i);
			a.hasten(map);
		}
	}

	public String getViewProcessFormUrl()
			throws WFDefineException {
		// The form page comes from an extended attribute of the process definition, looked up by
		// package id and process id without the package version.
		return WorkflowContext.getDefineServiceInstance().getProcess(packageId, processId)
		.getExtendedAttributeValue(WFDefineConstant.WORKFLOW_PROCESS_VIEW_FORM_PAGE.getValue());
	}

	/**
	 * Persists the new summary through update() directly, without any listener event or status
	 * change.
	 */
	public void resetSummary(String summary) throws WFDBException {
		this.setSummary(summary);
		update();
	}
	
	
}
