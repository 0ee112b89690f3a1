/*
 * CoflowEngine turns each workflow API call into work on runtime objects: process instances,
 * activity instances, workitems and authorizations. It loads them through RuntimeDaoFactory or the
 * DataAccessFactory DAOs and holds no state of its own beyond three static constants. Most calls
 * that change a running process take a ProcessLock entry for the process or activity, reread the
 * object after locking, act on it, and release the entry in a finally block. getTargetActivities
 * and getTuiHuiRoute walk an activity's split transitions, test conditions with canPass, and
 * expand performers with getTarget and getOptionTarget into Authorization arrays. The remaining
 * methods store or query working-day rules, substitutes, lend-out records, linked processes and
 * workitem statistics through DAOs or JDBC.
 */
package ces.workflow.core.engine.runtime;

import ces.workflow.core.WorkflowContext;
import ces.workflow.core.dao.jdbc.JDBCDeleteCommand;
import ces.workflow.core.dao.jdbc.JDBCQueryCommand;
import ces.workflow.core.dao.model.BaseModel;
import ces.workflow.core.dao.util.QueryExpressImpl;
import ces.workflow.core.engine.WorkflowEngine;
import ces.workflow.core.engine.WorkingDayInterface;
import ces.workflow.core.engine.dbaccess.factory.RuntimeDaoFactory;
import ces.workflow.core.script.EvaluatorManager;
import ces.workflow.core.script.ScriptContext;
import ces.workflow.util.IdGeneration;
import ces.workflow.util.QueryExpress;
import ces.workflow.util.WFDBException;
import ces.workflow.util.WFTransaction;
import ces.workflow.wapi.ActivityInstance;
import ces.workflow.wapi.AttributeInstance;
import ces.workflow.wapi.Authorization;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.ProcessInstance;
import ces.workflow.wapi.StatisticResult;
import ces.workflow.wapi.SubStitute;
import ces.workflow.wapi.WFContext;
import ces.workflow.wapi.WFException;
import ces.workflow.wapi.WFFilter;
import ces.workflow.wapi.WFQuery;
import ces.workflow.wapi.WorkingDay;
import ces.workflow.wapi.Workitem;
import ces.workflow.wapi.define.Activity;
import ces.workflow.wapi.define.DataField;
import ces.workflow.wapi.define.DefineService;
import ces.workflow.wapi.define.Participant;
import ces.workflow.wapi.define.Transition;
import ces.workflow.wapi.define.WFDefineConstant;
import ces.workflow.wapi.define.WFDefineException;
import ces.workflow.wapi.define.WFPackage;
import ces.workflow.wapi.define.WorkflowProcess;
import ces.workflow.wapi.org.IUserParser;
import ces.workflow.wapi.org.User;
import ces.workflow.wapi.org.WFDepartment;
import ces.workflow.wapi.org.WFUser;
import ces.workflow.wapi.status.WFStatus;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Title:流程引擎实现</p>
 * 在javadoc中所指的“当前用户”是指执行操作时的用户，即WFContext上下文
 * 中所传递的用户，并非是流程或活动的所有者。
 *
 */

public class CoflowEngine implements WorkflowEngine,WorkingDayInterface
{
    /**
     * Type codes written to WFWorkingDay by the setWorkingDay overloads. 1 is one calendar date. 2
     * is a month and day that apply in any year, with the year stored as 0. 3 is a weekday: year,
     * month and day are stored as 0 and the weekday is kept in week.
     */
    public static final int DAYTYPE_YEARDAY = 1;
    public static final int DAYTYPE_MONTHDAY = 2;
    public static final int DAYTYPE_WEEKDAY = 3;

    /**
     * There is nothing to initialise. Every method fetches the services and DAOs it needs from
     * WorkflowContext or RuntimeDaoFactory at call time, so one engine object can serve any number
     * of calls.
     */
    public CoflowEngine()
    {
    }

    /**
     * 启动流程
     *
     * @param packageId String
     * @param processId String
     * @param ownerId String
     * @param wfContext WFContext
     * @return long
     * @throws WFException
     */
    public long startProcessInstance(String packageId, String processId,
                                     String ownerId, WFContext wfContext) throws WFException
    {

        // The caller's WFContext is copied into a ContextMap, which carries the note and current
        // user that the new instance receives at construction and at start.
        ContextMap context = new ContextMap(wfContext);

        DefineService ds = WorkflowContext.getDefineServiceInstance();
        // No version is passed, so DefineService decides which version of the package supplies the
        // definition; statWorkitem, by contrast, asks for the current package version explicitly.
        WorkflowProcess process = ds.getProcess(packageId, processId);
        if (process == null)
        {

            // The definition is checked before any WFProcessInstance is constructed, so an unknown
            // package or process id fails before this method builds an instance.
            throw new WFException("WF_0001:流程定义不能为空:"+processId);
        }

        if (context == null)
        {
            context = new ContextMap();
            context.setNote("创建并启动流程");
        }
		// The owner is made the current user of the context before the instance is built, so the
		// start is carried out as ownerId whatever user the caller's context named. The other
		// create and start methods in this class leave the current user as passed.
		context.setCurrentUserId(ownerId);
        // Construction builds the instance from the definition, owner and context. start() then
        // runs it with the same context, and the id read afterwards is the one returned to the
        // caller.
        WFProcessInstance processInstance = new WFProcessInstance(process, ownerId, context);

        processInstance.start(context);

        return processInstance.getId();
    }

    /**
     * 启动流程
     *
     * @param processInstanceId long
     * @param wfContext WFContext
     * @throws WFException
     */
    public void startProcessInstance(long processInstanceId, WFContext wfContext) throws WFException
    {
        ContextMap context = new ContextMap(wfContext);

        // Starts an instance that was built earlier, for example by createProcessInstance. The
        // process lock covers both the reload and the start. The finally block releases it even
        // when start() throws, so a failed start does not leave the process locked.
        ProcessLock.lockProcess(processInstanceId,"正在启动流程");
        try{

            WFProcessInstance pro = RuntimeDaoFactory.getInstance().getProcessInstanceAccess()
                    .getProcessInstanceById(processInstanceId);
            if (context == null)
            {
                context = new ContextMap();
                context.setNote("启动已创建过的流程");
            }
            pro.start(context);
        }finally{
        	ProcessLock.releaseProcess(processInstanceId);
        }

    }

    /**
     * 创建并且启动流程
     *
     * @param packageId String
     * @param processId String
     * @param ownerId String
     * @param wfContext WFContext
     * @return Workitem
     * @throws WFException
     */
    public Workitem startProcessInstanceAndGetWorkitem(String packageId,
    												   String processId,
                                                       String ownerId,
                                                       WFContext wfContext) throws WFException
    {
    	ContextMap context = new ContextMap(wfContext);

        DefineService ds = WorkflowContext.getDefineServiceInstance();
        WorkflowProcess process = ds.getProcess(packageId, processId);
        if (context == null)
        {
            context = new ContextMap();
            context.setNote("创建流程");
        }
        if (process == null)
        {

            throw new WFException("流程定义不能为空:"+processId);
        }

        WFProcessInstance processInstance = new WFProcessInstance(process,
        			ownerId, context);
        processInstance.start(context);

        // The filter is built in layers. query5 joins the two status tests, WORKITEM_INITIALIZED
        // and WORKITEM_RUNNING, with operator 9. query6 joins the instance-id and owner tests with
        // operator 8. The outermost query joins those two with operator 8.
        WFQuery query1 = new WFQuery("m.PROCESS_INSTANCE_ID", 1,
                                     processInstance.getId());
        WFQuery query2 = new WFQuery("m.OWNER_ID", 1, ownerId);
        WFQuery query3 = new WFQuery("m.STATUS", 1,
                                     WFStatus.WORKITEM_INITIALIZED.
                                     getValue());
        WFQuery query4 = new WFQuery("m.STATUS", 1,
                                     WFStatus.WORKITEM_RUNNING.getValue());
        WFQuery query5 = new WFQuery(query4, 9, query3);
        WFQuery query6 = new WFQuery(query1, 8, query2);
        WFFilter filter = new WFFilter(new WFQuery(query5, 8, query6));

        // The instance is brand new, so any workitem carrying its id was created while start()
        // ran. The lookup therefore sees only what the start produced for this owner and these
        // statuses.
        List list = WorkflowContext.getRuntimeDaoFactory().getWorkitemAccess().
                    query(filter);
        // Only the first match is returned, so when the filter finds several workitems for the
        // owner the rest are not reported. When it finds none, the method returns null instead of
        // throwing.
        if (list.size() > 0)
        {
            WFWorkitem workitem = (WFWorkitem) list.get(0);
           // The runtime workitem is copied field by field into a new dao.model.WFWorkitem, and
           // that copy is what the caller receives. Fifteen fields are carried over; any other
           // property of the model object keeps whatever default its constructor gives.
           ces.workflow.core.dao.model.WFWorkitem w = new ces.workflow.core.dao.model.WFWorkitem();
			w.setId(workitem.getId());
			w.setProcessId(workitem.getProcessId());
			w.setPackageId(workitem.getPackageId());
			w.setPackageVersion(workitem.getPackageVersion());
			w.setActivityId(workitem.getActivityId());
			w.setProcessInstanceId(workitem.getProcessInstanceId());
			w.setActivityInstanceId(workitem.getActivityInstanceId());
			w.setPreStatus(workitem.getPreStatus());
			w.setOwnerId(workitem.getOwnerId());
			w.setCompletedTime(workitem.getCompletedTime());
			w.setCreatedTime(workitem.getCreatedTime());
			w.setStatus(workitem.getStatus());
			w.setSummary(workitem.getSummary());
			w.setOrderNo(workitem.getOrderNo());
			w.setHastenFlag(workitem.getHastenFlag());
           return w;
        }
        else
            return null;

    }

    /**
     * 创建流程
     *
     * @param packageId String
     * @param processId String
     * @param ownerId String
     * @param wfContext WFContext
     * @return long
     * @throws WFException
     */
    public long createProcessInstance(String packageId, String processId,
                                      String ownerId, WFContext wfContext) throws WFException
    {
        // Creates the instance but does not start it; the id returned here is what
        // startProcessInstance(long, WFContext) expects later. Unlike the starting variant, this
        // one leaves the context's current user unchanged.
        ContextMap context = new ContextMap(wfContext);


        DefineService ds = WorkflowContext.getDefineServiceInstance();
        WorkflowProcess process = ds.getProcess(packageId, processId);
        if (context == null)
        {
            context = new ContextMap();
            context.setNote("创建流程");
        }
        if (process == null)
        {

            throw new WFException("流程定义不能为空:"+processId);
        }

        // Building the WFProcessInstance is the only step. The id comes straight from the new
        // object, and start() is not called.
        WFProcessInstance processInstance = new WFProcessInstance(process,
                ownerId, context);
        return processInstance.getId();

    }

    /**
     * 停止流程
     *
     * @param procsInstId long
     * @throws WFException
     */
    public void suspendProcessInstance(long procsInstId, WFContext wfContext) throws WFException
    {

        ContextMap context = new ContextMap(wfContext);

            // Suspension runs under the process lock so that no other locked operation on this
            // instance interleaves with it. The finally block releases the lock on every exit,
            // including the two checks below that throw.
            ProcessLock.lockProcess(procsInstId,"正在挂起流程");
            try
            {
                WFProcessInstance processInstance =
                        WorkflowContext.getRuntimeDaoFactory().getProcessInstanceAccess()
                        .getProcessInstanceById(procsInstId);
                if (processInstance == null)
                {
                    throw new WFException("WF_0002:流程实例不能为null!");
                }
                // A positive parent id means the instance is a subprocess, and the message states
                // that a subprocess may not be suspended on its own. resumeProcessInstance and
                // deleteProcessInstance apply the same test; abortProcessInstance does not.
                if(processInstance.getParentProcessInstanceId() > 0){
                	throw new WFException("不允许单独挂起子流程！");
                }
                processInstance.suspend(context);
            }finally{
                ProcessLock.releaseProcess(procsInstId);
            }
    }

    /**
     * 恢复停止的流程
     *
     * @param procsInstId long
     * @throws WFException
     */
    public void resumeProcessInstance(long procsInstId, WFContext wfContext) throws WFException
    {

        ContextMap context = new ContextMap(wfContext);

        // Mirrors suspendProcessInstance: lock, reload, refuse a missing instance or a subprocess,
        // resume with the caller's context, and release in finally.
        ProcessLock.lockProcess(procsInstId,"正在恢复流程");
        try
        {
            WFProcessInstance processInstance =
                    ( (WFProcessInstance)
                     WorkflowContext.getRuntimeDaoFactory().
                     getProcessInstanceAccess().getProcessInstanceById(
                             procsInstId));

            if (processInstance == null)
                throw new WFException("WF_0003:流程实例为空" + procsInstId);

            if(processInstance.getParentProcessInstanceId() > 0){
            	throw new WFException("不允许单独恢复子流程！");
            }
            processInstance.resume(context);
        }finally{
        	ProcessLock.releaseProcess(procsInstId);
        }
    }

    /**
     * 终止流程
     *
     * @param procsInstId long
     * @throws WFException
     */
    public void abortProcessInstance(long procsInstId, WFContext wfContext) throws WFException
    {

        ContextMap context = new ContextMap(wfContext);

        // Unlike suspend, resume and delete, abort has no parent check. A subprocess id is
        // therefore accepted here and passed to abort() like any other instance.
        ProcessLock.lockProcess(procsInstId,"正在终止流程");
        try{
            WFProcessInstance processInstance =
                    (WFProcessInstance)
                     WorkflowContext.getRuntimeDaoFactory().getProcessInstanceAccess().
                    getProcessInstanceById(procsInstId);
            if (processInstance == null)
                throw new WFException("WF_0004:流程实例没有找到: " + procsInstId);
            processInstance.abort(context);
        }finally{
            ProcessLock.releaseProcess(procsInstId);
        }
        // A terminated process takes no more work, so its lock entry goes.
        ProcessLock.removeProcess(procsInstId);
    }


    /**
     * 删除流程
     *
     * @param processInstanceId long
     * @throws WFException
     */
    public void deleteProcessInstance(long processInstanceId) throws WFException
    {
    	// The parent's lock is taken first and held until the outer finally. It stays held while
    	// each child below is locked, deleted and released in turn.
    	ProcessLock.lockProcess(processInstanceId,"正在删除流程");

    	try{

        WFProcessInstance processInstance =
                WorkflowContext.getRuntimeDaoFactory().
                getProcessInstanceAccess().getProcessInstanceById(
                        processInstanceId);

        if (processInstance == null)
            throw new WFException("流程实例没有找到！");

        // This check runs after the lock is taken. The outer finally still releases the lock when
        // it throws, and the removeProcess call after the finally is skipped.
        if(processInstance.getParentProcessInstanceId() > 0){
        	throw new WFException("子流程不允许单独删除！");
        }
        // The parent is deleted before its children are queried, so the child lookup relies only
        // on the PARENT_PROCESS_INSTANCE_ID column of the child rows, not on the parent row.
        RuntimeDaoFactory.getInstance().getProcessInstanceAccess().deleteProcessInstance(processInstance);

        // Only direct children are found here. The query matches PARENT_PROCESS_INSTANCE_ID
        // against this id, and the loop does not look further for children of those children.
        WFQuery query = new WFQuery("m.PARENT_PROCESS_INSTANCE_ID", 1, processInstanceId);
        WFFilter filter = new WFFilter(query);

        List ps = RuntimeDaoFactory.getInstance().getProcessInstanceAccess().query(filter);

        // Each child gets its own lock, delete and release, and then its lock entry is removed.
        // removeProcess sits after the inner finally, so if a child's delete throws, that child's
        // entry is released but kept. The exception then leaves the loop, and later children are
        // not touched.
        for(int i = 0 ; i < ps.size(); i ++){
        	ProcessLock.lockProcess(((WFProcessInstance)ps.get(i)).getId(),"正在删除流程");
        	try{
	        	RuntimeDaoFactory.getInstance().getProcessInstanceAccess()
	        			.deleteProcessInstance((WFProcessInstance)ps.get(i));
	        }finally{
	        	ProcessLock.releaseProcess(((WFProcessInstance)ps.get(i)).getId());
	        }
	        ProcessLock.removeProcess(((WFProcessInstance)ps.get(i)).getId());
        }
    	}finally{
    		ProcessLock.releaseProcess(processInstanceId);
    	}
    	// This call sits after the outer finally, so the parent's lock entry is removed only when
    	// every step above completed. On an exception the entry is released but stays registered.
    	ProcessLock.removeProcess(processInstanceId);
    }
    public void preAssignActivityOwners(long procsInstId, String activityId,
                                         String[] ownerIds) throws WFException
     {
         // Adds one authorization row per id in ownerIds for the given activity of the instance.
         // Earlier authorizations for that activity are read but not deleted, so the new rows sit
         // beside any that already exist.
         List list = RuntimeDaoFactory.getInstance().getAuthorizationAccess().getAuthorizationByActivity(procsInstId,activityId);

         WFAuthorization a = null;
         for(int i = 0 ; i < list.size(); i ++){
        	 a = (WFAuthorization)list.get(i);
         }
         WFAuthorization newAuth = new WFAuthorization();

             for(int i = 0 ; i < ownerIds.length ; i ++){
            	 // The same object is reused for every owner, so its id is reset to 0 before each
            	 // store, which then creates it under a new id.
            	 newAuth.setId(0L);
            	 newAuth.setActivityId(activityId);
            	 newAuth.setProcessInstanceId(procsInstId);
            	 // Order number -1 is written for every owner, so the rows carry no ordering among
            	 // themselves. The performer name is copied from the org service at store time,
            	 // and an empty ownerIds array stores nothing.
            	 newAuth.setOrderNo(-1);
            	 newAuth.setPerformerId(ownerIds[i]);
            	 newAuth.setPerformerName(WorkflowContext.getOrgAccessInstance().getUserById(ownerIds[i]).getName());

            	 newAuth.store();

             }
     }
    /**
     * 调整工作任务指向的用户
     *
     * @param workitemId long
     * @param targetUserId String
     * @param wfContext WFContext
     * @throws WFException
     */
    public void reassignWorkitem(long workitemId, String targetUserId,
                                 WFContext wfContext) throws WFException
    {
        // Reassignment does not edit the owner in place. A copy of the workitem is stored for
        // targetUserId and the original is closed as completed, so the old owner keeps a finished
        // record and the new owner gets an initialized one.
        ContextMap context = new ContextMap(wfContext);


        WFWorkitem workitem = WorkflowContext.getRuntimeDaoFactory().
                              getWorkitemAccess().getWorkitemById(workitemId);
        if (workitem == null)
        {
            throw new WFException("WF_0005:工作项没有找到：" + workitemId);
        }
        // A note supplied by the caller is kept. Only a missing note is replaced, by a default
        // that names the target user looked up through the org service.
        if (context.getNote() == null)
        {
            context.setNote("转办给 " +
                            WorkflowContext.getOrgAccessInstance().getUserById(
                                    targetUserId).getName());
        }
        // The copy keeps the original's package, version, process, process instance, activity,
        // activity instance, summary and order number. Only the owner changes, so the new workitem
        // holds the same order number within the activity instance.
        WFWorkitem newWorkitem = new WFWorkitem(workitem.getPackageId(),
                workitem.getPackageVersion(),
                workitem.getProcessId(),
                workitem.getProcessInstanceId(),
                workitem.getActivityId(),
                workitem.getActivityInstanceId(),
                targetUserId,
                workitem.getSummary(),
                workitem.getOrderNo(),
                context);
        // The new workitem is marked TRANSACT_TYPE_REDIRECT, set to WORKITEM_INITIALIZED with a
        // creation time of now, and stored before the original is touched.
        newWorkitem.setTransactType(WFStatus.TRANSACT_TYPE_REDIRECT.getValue());
        newWorkitem.setStatus(WFStatus.WORKITEM_INITIALIZED.getValue());
        newWorkitem.setCreatedTime(new Date());
        newWorkitem.store();

        // The old status is saved to preStatus before WFStatus.changeTo moves it towards
        // WORKITEM_COMPLETED. The status the workitem had before the transfer therefore stays
        // readable on the closed workitem.
        workitem.setPreStatus(workitem.getStatus());
        workitem.setStatus(WFStatus.changeTo(workitem.status,WFStatus.WORKITEM_COMPLETED));
    	// The copy's summary equals the original's, so this tests the original summary. When it is
    	// null or empty, the closed workitem's summary is set to the current user's name. Example:
    	// a summary of "" becomes that user's name, while a summary that already holds text is
    	// left as it is.
    	if(newWorkitem.getSummary()==null || newWorkitem.getSummary().equalsIgnoreCase("")){
        	workitem.setSummary(WorkflowContext.getOrgAccessInstance().getUserById(context.getCurrentUserId()).getName());
        }
    	System.out.println(" 用summary来保存代办人 workitem summary =  "+workitem.getSummary());
        // The completion time is stamped and the original is stored last, after the new workitem
        // already exists.
        workitem.setCompletedTime(new Date());
        workitem.store();
    }

    /**
     * 重置工作项
     * @param workitemId long
     * @param targetUserId String
     * @throws WFException
     */
    public void resetWorkitem(long workitemId, String targetUserId, WFContext wfContext)
        throws WFException
    {
        // Unlike reassignWorkitem, this creates no new workitem. The same workitem object is
        // handed to resetOwnerId with the target user and the context.
        ContextMap context = new ContextMap(wfContext);

        WFWorkitem workitem = WorkflowContext.getRuntimeDaoFactory().
                              getWorkitemAccess().getWorkitemById(workitemId);
        if (workitem == null)
        {
            throw new WFException("WF_0005:工作项没有找到：" + workitemId);
        }
        // As in reassignWorkitem, the default note naming the target user is used only when the
        // caller gave none.
        if (context.getNote() == null)
        {
            context.setNote("重置给 " +
                            WorkflowContext.getOrgAccessInstance().getUserById(
                                    targetUserId).getName());
        }
        workitem.resetOwnerId(targetUserId, context);
    }

    /**
     * 完成工作任务，该不仅提交本节点的处理结果，同时将流程引入到下一步骤中去
     *
     * @param workitemId long
     * @param wfContext WFContext
     * @throws WFException
     */
    public void completeWorkitem(long workitemId, WFContext wfContext) throws
            WFException
    {
        ContextMap context = new ContextMap(wfContext);

    	WFWorkitem wi = WorkflowContext.getRuntimeDaoFactory().
                          getWorkitemAccess().getWorkitemById(workitemId);

        // A missing workitem is reported before any lock is taken, so nothing needs releasing on
        // this path.
        if(wi == null){
    		throw new WFException("id　=　" + workitemId + "的工作任务没有找到！");
    	}

        // Both branches take the process lock and then read the workitem again. complete()
        // therefore works on the state left by whoever held the lock before, and the release uses
        // the process id that was locked.
        long lockedProcessInstanceId = wi.getProcessInstanceId();
        if(ProcessLock.isProcessLocked(wi.getProcessInstanceId())){
        	ProcessLock.lockProcess(wi.getProcessInstanceId(),"正在完成工作项");
        	wi = WorkflowContext.getRuntimeDaoFactory().getWorkitemAccess()
            .getWorkitemById(workitemId);
        }else{
	        ProcessLock.lockProcess(wi.getProcessInstanceId(),"正在完成工作项");
	        wi = WorkflowContext.getRuntimeDaoFactory().getWorkitemAccess()
	            .getWorkitemById(workitemId);
        }

        try{
            wi.complete(context);
        }finally{
            ProcessLock.releaseProcess(lockedProcessInstanceId);
        }
        // A completed process takes no more work, so its lock entry goes.
        WFProcessInstance processInstance = WorkflowContext.getRuntimeDaoFactory().getProcessInstanceAccess().getProcessInstanceById(lockedProcessInstanceId);
        // This check runs only when complete() returned normally, since it sits after the finally.
        // The instance is reloaded after the lock is released. A missing instance or any status
        // other than PROCESS_INSTANCE_COMPLETED keeps the lock entry.
        if (processInstance != null && processInstance.getStatus() == WFStatus.PROCESS_INSTANCE_COMPLETED.getValue())
            ProcessLock.removeProcess(lockedProcessInstanceId);

    }

    /**
     * 获得流程实例
     *
     * @param procsInstId long
     * @return ProcessInstance
     * @throws WFException
     */
    public ProcessInstance getProcessInstance(long procsInstId) throws
            WFException
    {
        // Reads go through the DataAccessFactory DAOs and return the stored model objects. The
        // methods that change state load runtime objects through RuntimeDaoFactory instead.
        return WorkflowContext.getDataAccessFactory().
                getWFProcessInstanceDAO().findByPK(procsInstId);

    }

    /**
     * 获得节点实例
     *
     * @param acyvInstId long
     * @return ActivityInstance
     * @throws WFException
     */
    public ActivityInstance getActivityInstance(long acyvInstId) throws
            WFException
    {
        // getTargetActivities casts this result to ces.workflow.core.dao.model.WFActivityInstance,
        // so it relies on findByPK yielding that type.
        return WorkflowContext.getDataAccessFactory().
                getWFActivityInstanceDAO().findByPK(acyvInstId);
    }

    /**
     * 获得流程实例的节点实例集合
     * @param processInstanceId long
     * @return ActivityInstance[]
     * @throws WFException
     */
    public ActivityInstance[]getActivityInstanceByProcessInstId(long processInstanceId)throws WFException{

        // getActiveActivityByProcess decides which activity instances are included. toArray fills
        // the presized array, so the result length equals the list size, and an empty list gives
        // an empty array.
        List list = WorkflowContext.getDataAccessFactory().
        getWFActivityInstanceDAO().getActiveActivityByProcess(processInstanceId);
        ActivityInstance[] ai = new ActivityInstance[list.size()];
        return (ActivityInstance[])list.toArray(ai);

    }
    /**
     * 获得工作项
     *
     * @param workitemId long
     * @return Workitem
     * @throws WFException
     */
    public Workitem getWorkitem(long workitemId) throws WFException
    {
        return WorkflowContext.getDataAccessFactory().getWFWorkitemDAO().
                findByPK(workitemId);
    }
    /**
     * 赋值与流程实例的属性，将属性实例值（数据）值更新为新值
     *
     * @param processInstanceId long
     * @param attributeName String
     * @param attributeValue Object
     * @throws WFException
     */
    public void assignProcessInstanceAttribute(long processInstanceId,
                                               String attributeName,
                                               Object attributeValue) throws
            WFException
    {
        // Attribute values live in a per-process table whose name getReventDatetablename derives
        // from the instance's package, version and process id. update writes the named value into
        // that table for this instance id.
        WFAttribute a = new WFAttribute(attributeName, attributeValue);
        ProcessInstance processInstance =
                getProcessInstance(processInstanceId);
        String poname =
                Coflow.getDefineManager().getReventDatetablename(processInstance.
                getPackageId(), processInstance.getPackageVersion(),
                processInstance.getProcessId());
        RuntimeDaoFactory.getInstance().getAttributeInstanceAccess().update(
                processInstanceId, a, poname);

    }

    /**
     * 赋值但节点实例的属性实例
     *
     * @param activityInstanceId long
     * @param attributeName String
     * @param attributeValue Object
     * @throws WFException
     */
    public void assignActivityInstanceAttribute(long activityInstanceId,
                                                String attributeName,
                                                Object attributeValue) throws
            WFException
    {

        // Only the activity instance's process instance id and definition keys are used. The
        // update is the same one assignProcessInstanceAttribute makes for that process instance,
        // so the value is not tied to this activity instance.
        WFAttribute a = new WFAttribute(attributeName, attributeValue);

        ActivityInstance activityInstance =
                getActivityInstance(activityInstanceId);

        String poname =
                Coflow.getDefineManager().getReventDatetablename(
                activityInstance.getPackageId(),
                activityInstance.getPackageVersion(),
                activityInstance.getProcessId());
        RuntimeDaoFactory.getInstance().getAttributeInstanceAccess().update(
                activityInstance.getProcessInstanceId(), a, poname);

    }

    /**
     * 赋值与工作项属性实例
     *
     * @param workitemId long
     * @param attributeName String
     * @param attributeValue Object
     * @throws WFException
     */
    public void assignWorkitemAttribute(long workitemId, String attributeName,
                                        Object attributeValue) throws WFException
    {
        WFAttribute a = new WFAttribute(attributeName, attributeValue);

        // As in the activity variant, the workitem only supplies its process instance id and
        // definition keys, and the value is written at process instance level.
        Workitem workitem = getWorkitem(workitemId);

        String poname =
                Coflow.getDefineManager().getReventDatetablename(workitem.
                getPackageId(),
                workitem.getPackageVersion(),
                workitem.getProcessId());
        RuntimeDaoFactory.getInstance().getAttributeInstanceAccess().update(
                workitem.getProcessInstanceId(), a, poname);
    }

    /**
     * 查询工作项
     *
     * @param filter WFFilter
     * @return List
     * @throws WFException
     */
    public List listWorkItems(WFFilter filter) throws WFException
    {
        return WorkflowContext.getDataAccessFactory().getWFWorkitemDAO().query(
                filter);
    }

    /**
     * 查询流程实例
     *
     * @param filter WFFilter
     * @return List
     * @throws WFDBException
     */
    public List listProcessInstances(WFFilter filter) throws WFDBException
    {
        return WorkflowContext.getDataAccessFactory().getWFProcessInstanceDAO().
                query(filter);
    }

    /**
     * 设置过期时间
     *
     * @param activityInstanceId long
     * @param newDeadline Date
     * @throws WFException
     */
    public void resetDeadline(long activityInstanceId, Date newDeadline) throws WFException
    {
        WFActivityInstance activityInstance = WorkflowContext.
                                              getRuntimeDaoFactory().
                                              getActivityInstanceAccess().
                                              getActivityInstanceById(
                activityInstanceId);
        if (activityInstance == null)
        {
            throw new WFException("WF_0009:节点实例不存在：" + activityInstanceId);
        }
        // The process instance id is captured before the reread and used for the release, so the
        // release matches the lock even though activityInstance is reassigned.
        long lockedProcessInstanceId = activityInstance.getProcessInstanceId();
        // Only an activity-level lock is taken, keyed by both the process instance id and the
        // activity instance id. The instance is reread after locking so that resetDeadline works
        // on the state left by the previous lock holder.
        ProcessLock.lockActivity(activityInstance.getProcessInstanceId(),activityInstance.id,"正在重新设置过期时间");
        activityInstance = WorkflowContext.
                getRuntimeDaoFactory().
                getActivityInstanceAccess().
                getActivityInstanceById(
				activityInstanceId);

        try{
        	activityInstance.resetDeadline(newDeadline);
        }finally{
            ProcessLock.releaseActivity(lockedProcessInstanceId,activityInstanceId);
        }

    }

    /**
     * 签出工作项
     *
     * @param workitemId long
     * @param wfContext WFContext
     * @throws WFException
     */
    public void checkoutWorkitem(long workitemId, WFContext wfContext) throws
            WFException
    {
    	ContextMap context = new ContextMap(wfContext);

        WFWorkitem wi = WorkflowContext.getRuntimeDaoFactory().
                          getWorkitemAccess().getWorkitemById(workitemId);

        if (wi == null)
        {
        	throw new WFException("WF_0010:没有找到工作项:" + workitemId);
        }

        // Both ids are captured from the workitem as loaded before locking. The release uses these
        // captured ids, so it matches the lockActivity call exactly.
        long lockedProcessInstanceId = wi.getProcessInstanceId();
        long lockedActivityInstanceId = wi.getActivityInstanceId();
        // The two branches make identical calls, so isProcessLocked does not change what happens.
        // Either way the activity lock is taken and the workitem is reread before checkOut.
        if(ProcessLock.isProcessLocked(wi.getProcessInstanceId())){
        	ProcessLock.lockActivity(wi.getProcessInstanceId(),wi.getActivityInstanceId(),"正在签出工作项");
        	wi = WorkflowContext.getRuntimeDaoFactory().getWorkitemAccess()
            .getWorkitemById(workitemId);
        }else{
	        ProcessLock.lockActivity(wi.getProcessInstanceId(),wi.getActivityInstanceId(),"正在签出工作项");
	        wi = WorkflowContext.getRuntimeDaoFactory().getWorkitemAccess()
	            .getWorkitemById(workitemId);
        }
        try{
            wi.checkOut(context);
        }finally{
            ProcessLock.releaseActivity(lockedProcessInstanceId,lockedActivityInstanceId);
        }


    }

    /**
     * 获得已经为节点做的授权
     *
     * @param processInstanceId long
     * @param activityId String
     * @return Authorization[]
     * @throws WFException
     */
    public Authorization[] getAuthorization(long processInstanceId,
                                            String activityId) throws WFException
    {

        // Each stored WFAuthorization is copied into a fresh Authorization with six fields. Flags
        // such as canChange and isSelected are not set here, unlike the entries built by
        // getTargetActivities.
        List list = RuntimeDaoFactory.getInstance().getAuthorizationAccess().
                    getAuthorizationByActivity(processInstanceId, activityId);
        Authorization[] ra = new Authorization[list.size()];
        for (int i = 0; i < list.size(); i++)
        {
        	Authorization ta = new Authorization();
            WFAuthorization a = (WFAuthorization) list.get(i);
            ta.setActivityId(a.getActivityId());
            ta.setId(a.getId());
            ta.setOrderNo(a.getOrderNo());
            ta.setPerformerId(a.getPerformerId());
            ta.setPerformerName(a.getPerformerName());
            ta.setProcessInstanceId(a.getProcessInstanceId());
            ra[i] = ta;
        }
        return ra;
    }

    /**
     * @acl
     * 授权
     *
     * @param authorizations Authorization[]
     * @throws WFException
     */
    public void accredit(Authorization[] authorizations) throws WFException
    {
        // The first element's process instance id is used to lock, to delete and to release. An
        // empty array skips all of this, so existing authorizations stay untouched.
        if (authorizations.length > 0)
        {
            ProcessLock.lockProcess(authorizations[0].
                    getProcessInstanceId(), "正在授权");
            try
            {
                // The delete is keyed only by the process instance id and not by activity, so it
                // is not limited to the activities named in the array.
                WorkflowContext.getDataAccessFactory().getWFAuthrizationDAO().
                        deleteByProcessInstanceId(authorizations[0].
                                                  getProcessInstanceId());

                for (int i = 0; i < authorizations.length; i++)
                {
                    // Rows are stored in array order, each wrapped as a new WFAuthorization built
                    // from the given Authorization.
                    new WFAuthorization(authorizations[i]).store();
                }
            }
            finally
            {
                ProcessLock.releaseProcess(authorizations[0].
                                           getProcessInstanceId());

            }
        }
    }

    public AttributeInstance getAttributeInstance(long processInstanceId, String attributeName)
            throws WFException
    {

        // The instance is looked up only to find its attribute table; the attributes of this
        // instance are then scanned for the name.
        WFProcessInstance p = (WFProcessInstance)
                              WorkflowContext.getRuntimeDaoFactory().
                              getProcessInstanceAccess().
                              getProcessInstanceById(processInstanceId);

        String tablename = Coflow.getDefineManager().getReventDatetablename(
                p.getPackageId(), p.getPackageVersion(), p.getProcessId());

        List list = RuntimeDaoFactory.getInstance().getAttributeInstanceAccess().
                    getAttributeByProcessInstance(tablename, processInstanceId);


        WFAttribute a = null;

        // Each stored name has its first two characters cut off before comparing, and the
        // comparison ignores case. Example: a stored "xyAmount" becomes "Amount" and matches
        // "amount". The loop trims each name on the object itself as it goes, returns at the first
        // match, and gives null when nothing matches.
        for (int i = 0; i < list.size(); i++)
        {

            a = (WFAttribute) list.get(i);
            a.setName(a.getName().substring(2));
            if (a.getName().toLowerCase().equals(attributeName.toLowerCase()))
            {
                return a;
            }
        }
        return null;

    }

    public AttributeInstance[] getAttributeInstance(long processInstanceId)
            throws WFException
    {

        WFProcessInstance p = (WFProcessInstance)
                              WorkflowContext.getRuntimeDaoFactory().
                              getProcessInstanceAccess().
                              getProcessInstanceById(processInstanceId);

        String tablename = Coflow.getDefineManager().getReventDatetablename(
                p.getPackageId(), p.getPackageVersion(), p.getProcessId());

        List list = RuntimeDaoFactory.getInstance().getAttributeInstanceAccess().
                    getAttributeByProcessInstance(tablename, processInstanceId);

        // Every attribute's name is trimmed by two characters, the same rule as the single-name
        // lookup. The trimmed objects are returned in the order the DAO listed them.
        AttributeInstance[] ais = new AttributeInstance[list.size()];

        WFAttribute a = null;
        for (int i = 0; i < list.size(); i++)
        {

            a = (WFAttribute) list.get(i);
            a.setName(a.getName().substring(2));
        }

        return (AttributeInstance[]) list.toArray(ais);
    }

    /**
     * 撤回工作项
     *
     * @param workitemId long
     * @throws WFException
     */
    public void recall(long workitemId, WFContext wfContext) throws WFException
    {
        ContextMap context = new ContextMap(wfContext);
        WFWorkitem wi = RuntimeDaoFactory.getInstance().getWorkitemAccess()
                        .getWorkitemById(workitemId);

        if (wi == null)
        {
            throw new WFException("WF_0011:该工作项不存在！workitemid=" + workitemId);
        }

        // The process lock is taken around the retreat. The workitem is reread after locking, and
        // the captured process id is used for the release.
        long lockedProcessInstanceId = wi.getProcessInstanceId();
        ProcessLock.lockProcess(wi.getProcessInstanceId(),"正在撤回工作项");
        wi = RuntimeDaoFactory.getInstance().getWorkitemAccess()
                        .getWorkitemById(workitemId);
        try{
            wi.retreat(context);
        }finally{
            ProcessLock.releaseProcess(lockedProcessInstanceId);
        }



    }

    /**
     * 退回工作项
     *
     * @param workitemId long
     * @throws WFException
     */
    public void untread(long workitemId, WFContext wfContext) throws WFException
    {
        ContextMap context = new ContextMap(wfContext);

        WFWorkitem wi = RuntimeDaoFactory.getInstance().getWorkitemAccess()
                        .getWorkitemById(workitemId);

        if (wi == null)
        {
            throw new WFException("WF_0012:该工作项不存在！workitemid=" + workitemId);
        }


        // Same locking pattern as completeWorkitem, with rollback() in place of complete(); both
        // branches make the same calls.
        long lockedProcessInstanceId = wi.getProcessInstanceId();
        if(ProcessLock.isProcessLocked(wi.getProcessInstanceId())){
        	ProcessLock.lockProcess(wi.getProcessInstanceId(),"正在退回工作项");
        	wi = WorkflowContext.getRuntimeDaoFactory().getWorkitemAccess()
            .getWorkitemById(workitemId);
        }else{
	        ProcessLock.lockProcess(wi.getProcessInstanceId(),"正在退回工作项");
	        wi = WorkflowContext.getRuntimeDaoFactory().getWorkitemAccess()
	            .getWorkitemById(workitemId);
        }

        try{
            wi.rollback(context);
        }finally{
            ProcessLock.releaseProcess(lockedProcessInstanceId);
        }
    }

    /**
     * 刷新属性值到流程实例
     *
     * @param processInstanceId long
     * @param attributes AttributeInstance[]
     * @throws WFException
     */
    public void refreshAttributes(long processInstanceId,
                                  AttributeInstance[] attributes) throws
            WFException
    {
        // The instance is loaded before the null check. Each attribute then gets the same update
        // as assignProcessInstanceAttribute, with the table name derived again for every
        // attribute. A null array returns with nothing written.
        ProcessInstance p = getProcessInstance(processInstanceId);

        if (attributes == null)
        {
            return;
        }

        for (int i = 0; i < attributes.length; i++)
        {

            RuntimeDaoFactory.getInstance().getAttributeInstanceAccess().update(
                    processInstanceId,
                    new WFAttribute(attributes[i].getName(),
                                    attributes[i].getValue()),
                    Coflow.getDefineManager().getReventDatetablename(
                            p.getPackageId(),
                            p.getPackageVersion(),
                            p.getProcessId()));

        }
    }

    /**
     * 获得日志
     *
     * @param filter WFFilter
     * @return List
     * @throws WFException
     */
    public List getActionLog(WFFilter filter) throws WFException
    {
        // All log lookups go to the action log DAO. This one filters with the caller's WFFilter,
        // getTotalActionLog counts with a QueryExpress, and the overloads below select by activity
        // instance or process instance id.
        return WorkflowContext.getDataAccessFactory().getWFActionLogDAO().
                findActionLog(filter);

    }

    public int getTotalActionLog(QueryExpress filter) throws WFDBException
    {
        return WorkflowContext.getDataAccessFactory().getWFActionLogDAO().
                getTotalActionLog(filter);
    }


    /**
     * 获得流程实例活动实例日志
     * 本功能在WorkflowQueryInterface中查询更为方便。
     * @param activityInstanceId long
     * @return List
     * @throws WFException
     */
    public List getActionLogByActivity(long activityInstanceId) throws
            WFException
    {
        return WorkflowContext.getDataAccessFactory().getWFActionLogDAO().
                findByActivityInstanceId(activityInstanceId);
    }

    /**
     * 获得流程实例流程日志
     * 本功能在WorkflowQueryInterface中查询更为方便。
     * @param processInstanceId long
     * @return List
     * @throws WFException
     */
    public List getActionLog(long processInstanceId) throws WFException
    {
        return WorkflowContext.getDataAccessFactory().getWFActionLogDAO().
                findByProcessInstanceId(processInstanceId);
    }

    /**
     * 获得某个人按照流程分类的统计结果
     * @param userId String
     * @param status int
     * @return StatisticResult[]
     * @throws WFException
     */
    public StatisticResult[] statWorkitem(String userId, int status) throws
            WFException
    {
        // Every process of every package is counted through the private overload and the results
        // are concatenated, grouped by package and then by process in the order DefineService
        // lists them. The package's own version is passed, so the overload takes its versioned
        // path unless getVersion returns null.
        List list = WorkflowContext.getDefineServiceInstance().getAllPackages();
        List list2 = new ArrayList();
        for (int i = 0; i < list.size(); i++)
        {
            WFPackage pa = (WFPackage) list.get(i);
            List list3 = pa.getWorkflowProcesses();
            for (int j = 0; j < list3.size(); j++)
            {
                WorkflowProcess p = (WorkflowProcess) list3.get(j);
                list2.addAll(statWorkitem(userId, pa.getId(), pa.getVersion(),
                                          p.getId(), status));
            }
        }
        StatisticResult[] r = new StatisticResult[list2.size()];

        return (StatisticResult[]) list2.toArray(r);

    }

    /**
     * Counts one user's workitems with one status for each activity of a single process. It then
     * adds a zero entry for each defined activity the query did not return, so every activity of
     * the definition appears. With a null packageVersion, the definition comes from the current
     * package version, while the SQL drops the version condition and counts rows of every version.
     */
    private List statWorkitem(String userId, String packageId,
                              String packageVersion, String processId,
                              int status) throws WFException
    {
        List list = new ArrayList();

        String processName = null;
        WorkflowProcess p = null;
        if (packageVersion == null)
        {
            p = WorkflowContext.getDefineServiceInstance().getProcess(packageId,
                    WorkflowContext.getDefineServiceInstance().
                    getCurrentPackageVersion(packageId),
                    processId);
            processName = p.getName();
        }
        else
        {
            p = WorkflowContext.getDefineServiceInstance().getProcess(packageId,
                    packageVersion, processId);
            processName = p.getName();

        }
        StatisticResult r = null;
        String sql;
        // The two SQL texts differ only in the package_version test. The bind counter below keeps
        // placeholder positions aligned with whichever text was chosen.
        if (packageVersion != null)
        {
            sql =
                  "select activity_id,count(status) from t_wf_workitem t where package_id=? and package_version=? and process_id=? and status=? and owner_id=? group by activity_id ";
        }
        else
        {
            sql =
                  "select activity_id,count(status) from t_wf_workitem t  where package_id=? and process_id=? and status=? and owner_id=? group by activity_id ";
        }

        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try
        {

            // The connection belongs to the transaction bound to the current thread, so this
            // relies on such a transaction being present. The finally block closes only the result
            // set and the statement; the connection is left open.
            con = WFTransaction.getTransactionFromThread().getConnection();
            pstmt = con.prepareStatement(sql);

            // Positions follow the counter. With a version the binds are 1 package, 2 version, 3
            // process, 4 status, 5 user. Without one they are 1 package, 2 process, 3 status, 4
            // user.
            int i = 1;
            pstmt.setString(i++, packageId);
            if (packageVersion != null)
            {
                pstmt.setString(i++, packageVersion);
            }
            pstmt.setString(i++, processId);

            pstmt.setInt(i++, status);

            pstmt.setString(i++, userId);

            rs = pstmt.executeQuery();

            while (rs.next())
            {
                String activityId = rs.getString(1);
                int count = rs.getInt(2);

                // Rows whose activity id is no longer in the definition are kept under the name
                // "unknow!" rather than dropped.
                Activity a = p.getActivity(activityId);
                String activityName = null;

                if (a != null)
                {
                    activityName = a.getName();
                }
                else
                {
                    activityName = "unknow!";
                }
                r = new StatisticResult(packageId, processId, processName,
                                        activityId, activityName,
                                        count);
                list.add(r);
            }
            // This padding pass searches the collected results for each defined activity and adds
            // it with count 0 when absent. Example: activities A, B and C with query rows A=3 and
            // C=1 give A 3, C 1, and then B 0 appended at the end.
            List as = p.getActivities();
            Activity a = null;
            for (int k = 0; k < as.size(); k++)
            {
                a = (Activity) as.get(k);
                boolean find = false;
                for (int m = 0; m < list.size(); m++)
                {
                    if (((StatisticResult) list.get(m)).getActivityId().equals(a.getId()))
                    {
                        find = true;
                        break;
                    }
                }
                if(!find)
                list.add(new StatisticResult(packageId, processId, processName,
                                        a.getId(), a.getName(),
                                        0));

            }

            return list;
        }
        catch (SQLException ex)
        {
        	// The SQLException is printed and rethrown wrapped in WFException, and the finally
        	// block still closes the result set and statement.
        	ex.printStackTrace();
        	throw new WFException(ex);
        }
        finally
        {
            if (rs != null)
                try
                {
                    rs.close();
                }
                catch (SQLException ex2)
                {
                	// A close failure is printed and swallowed, so one failing close does not stop
                	// the other close or replace an exception already in flight.
                	ex2.printStackTrace();
                }

            if (pstmt != null)
                try
                {
                    pstmt.close();
                }
                catch (SQLException ex3)
                {
                	ex3.printStackTrace();
                }
        }


    }
    /**
     * @acl 手动选择转入节点后手动转出节点
     * @param workitemId long
     * @param authorizations Authorization[]
     * @throws WFException
     */
    public void manualTransfer(long workitemId, Authorization[] authorizations)
            throws WFException
    {
    	// Completes a workitem along routes chosen by the caller instead of those computed by the
    	// engine. The source activity must allow free outflow and every target must allow free
    	// inflow. A fresh ContextMap is then marked manual, given one user selection per
    	// authorization, and passed to complete() under the process lock.
    	WFWorkitem wi = WorkflowContext.getRuntimeDaoFactory().
        getWorkitemAccess().getWorkitemById(workitemId);

		if (wi == null)
		{
			throw new WFException("id　=　" + workitemId + "的工作任务没有找到！");
		}

    	Activity fromActivity = WorkflowContext.getDefineServiceInstance().
    	getActivity(wi.getPackageId(),wi.getPackageVersion(),wi.getProcessId(),wi.getActivityId());

    	// The extended attribute must read "true", ignoring case, so "TRUE" passes. A missing
    	// attribute gives null, which equalsIgnoreCase treats as no match, so the call is refused.
    	if(!"true".equalsIgnoreCase(fromActivity.getExtendedAttributeValue("FREEOUT"))){
    		throw new WFException("节点"+fromActivity.getId()+"不允许自由流出！");
    	}

    	// All targets are checked before anything changes. Each target activity is looked up in
    	// the same package version and process as the workitem.
    	for(int i = 0 ; i < authorizations.length; i ++){
    		if(!"true".equalsIgnoreCase(WorkflowContext.getDefineServiceInstance().
            	    	getActivity(wi.getPackageId(),wi.getPackageVersion(),wi.getProcessId(),authorizations[i].getActivityId()).
            	    	getExtendedAttributeValue("FREEIN"))){
    			throw new WFException("节点"+authorizations[i]+"不能自由流入！");
    		}
    	}

    	// The context is new rather than built from a caller's WFContext, so the note and current
    	// user seen by complete() are whatever a bare ContextMap holds.
    	ContextMap context = new ContextMap();
    	context.setManualTransfer(true);
    	for(int i = 0 ; i < authorizations.length; i ++){
    		Authorization a = authorizations[i];
    		// One selection is added per authorization, pairing its activity id with its performer
    		// id, in array order.
    		context.addUserSelect(a.getActivityId(), a.getPerformerId());
    	}

         if(wi == null){
    		throw new WFException("id　=　" + workitemId + "的工作任务没有找到！");
    	}

         // Locking follows completeWorkitem, but this method does not remove the lock entry when
         // the process ends.
         long lockedProcessInstanceId = wi.getProcessInstanceId();
         if(ProcessLock.isProcessLocked(wi.getProcessInstanceId())){
         	ProcessLock.lockProcess(wi.getProcessInstanceId(),"正在完成工作项");
         	wi = WorkflowContext.getRuntimeDaoFactory().getWorkitemAccess()
             .getWorkitemById(workitemId);
         }else{
 	        ProcessLock.lockProcess(wi.getProcessInstanceId(),"正在完成工作项");
 	        wi = WorkflowContext.getRuntimeDaoFactory().getWorkitemAccess()
 	            .getWorkitemById(workitemId);
         }

         try{
             wi.complete(context);
         }finally{
             ProcessLock.releaseProcess(lockedProcessInstanceId);
         }
    }
    /**
     * @acl 转入节点前允许自由选择转出
     * @param workitemId long
     * @param authorizations Authorization[]
     * @param commitType int
     * @throws WFException
     */
    public void manualTransfer(long workitemId, Authorization[] authorizations,int commitType)
            throws WFException
    {
        // Same checks and locking as the two-argument manualTransfer. The only addition is that
        // commitType is stored on the context as the manual transfer type.
        WFWorkitem wi = WorkflowContext.getRuntimeDaoFactory().
                		getWorkitemAccess().getWorkitemById(workitemId);
		if (wi == null)
		{
			throw new WFException("id　=　" + workitemId + "的工作任务没有找到！");
		}

		Activity fromActivity = WorkflowContext.getDefineServiceInstance().
		getActivity(wi.getPackageId(), wi.getPackageVersion(), wi.getProcessId(),
					wi.getActivityId());

		if (!"true".equalsIgnoreCase(fromActivity.getExtendedAttributeValue(
				"FREEOUT"))) {
			throw new WFException("节点" + fromActivity.getId() + "不允许自由流出！");
		}

		for (int i = 0; i < authorizations.length; i++) {
			if (!"true".equalsIgnoreCase(WorkflowContext.getDefineServiceInstance().
									getActivity(wi.getPackageId(),
												wi.getPackageVersion(), wi.getProcessId(),
												authorizations[i].getActivityId()).getExtendedAttributeValue("FREEIN"))) {
				throw new WFException("节点" + authorizations[i] + "不能自由流入！");
			}
		}

		ContextMap context = new ContextMap();
		context.setManualTransfer(true);
		// commitType is stored unchecked; its meaning is left to whatever reads the context.
		context.setManualTransferType(commitType);
		for (int i = 0; i < authorizations.length; i++) {
			Authorization a = authorizations[i];
			context.addUserSelect(a.getActivityId(), a.getPerformerId());
		}

		if (wi == null) {
			throw new WFException("id　=　" + workitemId + "的工作任务没有找到！");
		}

		long lockedProcessInstanceId = wi.getProcessInstanceId();
		if(ProcessLock.isProcessLocked(wi.getProcessInstanceId())){
			ProcessLock.lockProcess(wi.getProcessInstanceId(),"正在完成工作项");
			wi = WorkflowContext.getRuntimeDaoFactory().getWorkitemAccess()
				.getWorkitemById(workitemId);
		}else{
			ProcessLock.lockProcess(wi.getProcessInstanceId(),"正在完成工作项");
			wi = WorkflowContext.getRuntimeDaoFactory().getWorkitemAccess()
				.getWorkitemById(workitemId);
		}
		try {
			wi.complete(context);
		} finally {
			ProcessLock.releaseProcess(lockedProcessInstanceId);
		}
    }

    /**
     * Lists the candidate next steps for a workitem as Authorization entries. The dispatch type of
     * its activity is tested first. ORDER yields the next workitem in order plus rollback routes;
     * OUTORDER and MULTITERMINAL yield the activity instance's not-yet-initialized workitems; FREE
     * yields an empty array. When ORDER, OUTORDER or MULTITERMINAL find nothing, or for any other
     * type, each split transition is expanded into performers.
     */
    public Authorization[] getTargetActivities(long workitemId) throws
            WFException
    {

        WFWorkitem w = WorkflowContext.getRuntimeDaoFactory().getWorkitemAccess().getWorkitemById(workitemId);
        if(w == null){
        	throw new WFException("工作项："+workitemId+"没有找到！");
        }
        long activityInstanceId = w.getActivityInstanceId();
        // orderNo is passed by value, so numbers taken inside getTarget and getOptionTarget do not
        // come back. Only the increments made here carry over between calls and transitions.
        // Example: a first non-manual transition gives getTarget -1 and getOptionTarget 0, leaving
        // orderNo at 1 for the next transition.
        int orderNo = -1;
        List auList = new ArrayList();
        Activity activityRoute = null;

        ces.workflow.core.dao.model.WFActivityInstance ai = (ces.workflow.core.dao.model.WFActivityInstance) getActivityInstance(
                activityInstanceId);
        if (ai == null)
        {
            throw new WFException("WF_0013:节点实例不存在！" + activityInstanceId);
        }

        Activity activity = WorkflowContext.getDefineServiceInstance().
                            getActivity(ai.getPackageId(),
                                        ai.getPackageVersion(),
                                        ai.getProcessId(), ai.getActivityId());

        if (activity == null)
            throw new WFException("WF_0014:节点不存在！");

        // The script type comes from the object two getParent levels above the activity, cast to
        // WFPackage. It selects the evaluator that canPass uses.
        String jstype = ((WFPackage)activity.getParent().getParent()).getScriptType();

        if (WFDefineConstant.ACTIVITY_DISPATCH_TYPE_ORDER.getValue().
                equals(activity.getDispatchType()))
        {
        	// Picks the non-canceled workitem with the smallest order number above the current
        	// one. Example: orders listed as 1, 4, 3 with the current workitem at 2. Order 1 is
        	// skipped and 4 is taken; 3 then replaces it because 3 < 4 and 3 > 2, so cw ends at
        	// order 3.
        	List list = RuntimeDaoFactory.getInstance().getWorkitemAccess().getAllButCancelWorkitemByActivityInstance(activityInstanceId);
        	WFWorkitem cw = null;
        	for(int i = 0 ; i < list.size(); i ++){
        		if(cw == null && ((WFWorkitem)list.get(i)).getOrderNo() > w.getOrderNo()){
        			cw = (WFWorkitem)list.get(i);
        		}else{
        			if(cw != null && cw.getOrderNo() > ((WFWorkitem)list.get(i)).getOrderNo() && ((WFWorkitem)list.get(i)).getOrderNo() > w.getOrderNo())
        				cw = (WFWorkitem)list.get(i);
        		}
        	}

        	// When a next workitem exists, its owner becomes a single selected, unchangeable entry
        	// for the same activity. When none exists, no later workitem remains and the
        	// transitions below are used.
        	if(cw != null){
        		Authorization[] ra = new Authorization[1];
        		ra[0] = new Authorization();
                ra[0].setActivityId(activity.getId());
                ra[0].setCanChange(false);
                ra[0].setIsRollback(false);
                ra[0].setIsSelected(true);
                ra[0].setOrderNo(cw.getOrderNo());
                ra[0].setPerformerId(cw.getOwnerId());
                ra[0].setPerformerName(WorkflowContext.getOrgAccessInstance().getUserById(cw.getOwnerId()).getName());
                ra[0].setProcessInstanceId(ai.getProcessInstanceId());

                //在顺序传阅中添加退回操作
                List l = getTuiHuiRoute(w,activity,ai,"");
                // Any rollback route makes the next-in-order entry changeable. The returned array
                // holds that entry first and then the routes, so two rollback routes give an array
                // of length 3.
                if(l.size() > 0){
                	ra[0].setCanChange(true);
                }

                Authorization[] ra2 = new Authorization[l.size()+1];
                ra2[0] = ra[0];

                for(int i = 0; i < l.size() ; i ++){
                	ra2[i+1] = (Authorization)l.get(i);
                }

                 System.out.println(" 相关信息数组：ra2 size = "+ra2.length);

                return ra2;
        	}
        }
        else if (WFDefineConstant.ACTIVITY_DISPATCH_TYPE_OUTORDER.getValue().
                 equals(activity.getDispatchType()))
        {
            // Every workitem the DAO reports for this activity instance is returned as a selected,
            // unchangeable entry with its owner and order number. An empty list falls through to
            // the transitions.
            List list = RuntimeDaoFactory.getInstance().getWorkitemAccess().
                        getBeforeInitWorkitemByActivityInstance(
                                activityInstanceId);
                        if(list.size() != 0){
                                WFWorkitem cw = null;
                                Authorization[] ra = new Authorization[list.size()];

                                for(int i = 0 ; i < list.size(); i ++){
                                        cw = (WFWorkitem)list.get(i);
                                        ra[i] = new Authorization();
                                        ra[i].setActivityId(activity.getId());
                                        ra[i].setCanChange(false);
                                        ra[i].setIsRollback(false);
                                        ra[i].setIsSelected(true);
                                        ra[i].setOrderNo(cw.getOrderNo());
                                        ra[i].setPerformerId(cw.getOwnerId());
                                        ra[i].setPerformerName(WorkflowContext.getOrgAccessInstance().getUserById(cw.getOwnerId()).getName());
                                        ra[i].setProcessInstanceId(ai.getProcessInstanceId());
                                }
                                return ra;
                        }
        }
        else if(WFDefineConstant.ACTIVITY_DISPATCH_TYPE_FREE.getValue().equals(activity.getDispatchType())){
        	// Free dispatch returns an empty array at once, without consulting the transitions.
        	return new Authorization[0];
        }else if(WFDefineConstant.ACTIVITY_MULTITERMINAL_SUPPORT_FLAG
                && WFDefineConstant.ACTIVITY_DISPATCH_TYPE_MULTITERMINAL.getValue().equals(activity.getDispatchType())){
        	//如果是多终端派遣方式，
        	//则找到当前活动实例没有初始化的工作，以供终端选择
        	List list = RuntimeDaoFactory.getInstance().getWorkitemAccess().
                getBeforeInitWorkitemByActivityInstance(
                        activityInstanceId);
				// Reached only when ACTIVITY_MULTITERMINAL_SUPPORT_FLAG is set. Entries are built
				// as for OUTORDER but marked changeable, and an empty list falls through to the
				// transitions.
				if(list.size() != 0){
				        WFWorkitem cw = null;
				        Authorization[] ra = new Authorization[list.size()];

				        for(int i = 0 ; i < list.size(); i ++){
				                cw = (WFWorkitem)list.get(i);
				                ra[i] = new Authorization();
				                ra[i].setActivityId(activity.getId());
				                ra[i].setCanChange(true);
				                ra[i].setIsRollback(false);
				                ra[i].setIsSelected(true);
				                ra[i].setOrderNo(cw.getOrderNo());
				                ra[i].setPerformerId(cw.getOwnerId());
				                ra[i].setPerformerName(WorkflowContext.getOrgAccessInstance().getUserById(cw.getOwnerId()).getName());
				                ra[i].setProcessInstanceId(ai.getProcessInstanceId());
				        }
				        return ra;
				}

        }

        // Transition expansion: each split transition yields one or more entries for its target
        // activity, collected in auList in transition order.
        List list = activity.getSplitTransitions();

        String tableName = Coflow.getDefineManager().
                           getReventDatetablename(ai.getPackageId(),
                ai.getPackageVersion(), ai.getProcessId());

        boolean cp = true;
        for (int i = 0; i < list.size(); i++)
        {
            Transition t = (Transition) list.get(i);

            // A transition counts as a rollback route when its TRANSITION_ROLLBACK extended
            // attribute is present, whatever its value. The flag is copied onto every entry built
            // for it.
            boolean isRollback = false;
            if(t.getExtendedAttributeValue(WFDefineConstant.TRANSITION_ROLLBACK.getValue()) != null){
            	isRollback = true;
            }

            // Transitions carrying TRANSITION_MANUAL yield changeable entries. Without a
            // condition, a rollback route starts unselected and any other route starts selected.
            if(t.getExtendedAttributeValue(WFDefineConstant.TRANSITION_MANUAL.getValue())!= null){
            	activityRoute = WorkflowContext.getDefineServiceInstance().getActivity(ai.getPackageId(),
                        ai.getPackageVersion(), ai.getProcessId(),t.getTo());
            	// Performers and optional performers are merged into list1. Here getTarget takes
            	// orderNo and then increments it, and getOptionTarget gets the incremented value
            	// with no further increment.
            	List list1 = getTarget(t.getTo(),activityRoute,ai,orderNo++,w.getOwnerId());
            	List optionList = getOptionTarget(t.getTo(),activityRoute,ai,orderNo,w.getOwnerId());
            	list1.addAll(optionList);


            	cp = true;
            	if (t.getCondition() != null &&
                    t.getCondition().getExpress() != null)
            	{
            		String expressTemp = t.getCondition().getExpress();
	                // A condition starting with "$", with or without leading spaces, goes to the
	                // canPass overload that also passes the process data field types; any other
	                // condition is evaluated without them. Example: " $x > 1" takes the typed path
	                // and "x > 1" the untyped one.
	                if(expressTemp.indexOf("$")==0 || expressTemp.trim().indexOf("$")==0){
	                	cp = canPass(ai.getProcessInstanceId(), tableName,
	                             t.getCondition().getExpress(),jstype,w);
	                }else{
	                	cp = canPass(ai.getProcessInstanceId(), tableName,
                            t.getCondition().getExpress(),jstype);
	                }
	            }
	            else
	            {
	            	if(isRollback){
	            		cp = false;
	            	}else{
	            		cp = true;
	            	}
	            }

	            // A target that starts and finishes automatically and resolved no performers gets
	            // one entry with performer id String.valueOf(Integer.MIN_VALUE), that is
	            // "-2147483648", named "系统".
	            if(list1.size() == 0 && WFDefineConstant.ACTIVITY_MODE_AUTOMATIC.getValue().equals(activityRoute.getStartMode())
	              	   && WFDefineConstant.ACTIVITY_MODE_AUTOMATIC.getValue().equals(activityRoute.getFinishMode())){																	//如果转出转出活动不需要用户参与，则指定performid为int最小值的用户

	        		Authorization au = new Authorization();
	            	au.setActivityId(t.getTo());
	            	au.setIsRollback(isRollback);
	            	au.setPerformerId(String.valueOf(Integer.MIN_VALUE));
	            	au.setPerformerName("系统");
	            	au.setCanChange(true);
	            	au.setIsSelected(cp);

	            	auList.add(au);
            	}else{
            		// Each resolved performer is copied into an Authorization along with its
            		// optional and performer-change flags. These entries keep the id and order
            		// number that getTarget or getOptionTarget assigned.
            		if(list1.size() > 0){
	            		for(int j = 0 ; j < list1.size(); j ++){
	                    	WFAuthorization a = (WFAuthorization)list1.get(j);

	                    	Authorization au = new Authorization();
	                    	au.setOptionPerformer(a.isOptionalPerfomer());
	            			au.setPerformerControl(a.isPerformerChange());
	            			au.setActivityId(a.getActivityId());
	                    	au.setId(a.getId());
	            			au.setIsRollback(isRollback);
	                    	au.setOrderNo(a.getOrderNo());
	                    	au.setPerformerId(a.getPerformerId());
	                    	au.setPerformerName(a.getPerformerName());
	                    	au.setProcessInstanceId(a.getProcessInstanceId());
	                    	au.setCanChange(true);
	                    	au.setIsSelected(cp);


	                    	auList.add(au);
	                    }

            		}else{
            			// When the target needs a person but no performer was resolved, a single
            			// placeholder is added with id Integer.MIN_VALUE+1 and the name "任意人员". It
            			// is still changeable and selected according to the condition result.
            			Authorization au = new Authorization();
	                	au.setActivityId(t.getTo());
	                	au.setIsRollback(isRollback);
	                	au.setPerformerId(String.valueOf(Integer.MIN_VALUE+1));//-2147483647
	                	au.setPerformerName("任意人员");
	                	au.setCanChange(true);
	                	au.setIsSelected(cp);

	                	auList.add(au);
            		}

            	}
            }

            else{
            	// Non-manual transitions build entries with canChange false. cp is reset to true,
            	// so an unconditional non-manual route is selected even when it is a rollback
            	// route, unlike in the manual branch.
            	cp = true;
            	boolean canChange = false;

            	if (t.getCondition() != null &&
                        t.getCondition().getExpress() != null)
                	{
                		String expressTemp = t.getCondition().getExpress();
    	                if(expressTemp.indexOf("$")==0 || expressTemp.trim().indexOf("$")==0){
    	                	cp = canPass(ai.getProcessInstanceId(), tableName,
    	                             t.getCondition().getExpress(),jstype,w);
    	                }else{
    	                	cp = canPass(ai.getProcessInstanceId(), tableName,
                                t.getCondition().getExpress(),jstype);
    	                }

                	// In this branch the target activity is looked up after the condition is
                	// evaluated. cp affects only isSelected, so a route whose condition fails is
                	// still listed, just unselected.
                	activityRoute = WorkflowContext.getDefineServiceInstance().getActivity(ai.getPackageId(),
                        ai.getPackageVersion(), ai.getProcessId(),t.getTo());
                    List list1 = getTarget(t.getTo(),activityRoute,ai,orderNo++,w.getOwnerId());
                	List listOption = getOptionTarget(t.getTo(),activityRoute,ai,orderNo++,w.getOwnerId());
                	list1.addAll(listOption);

                    if(list1.size() == 0 && WFDefineConstant.ACTIVITY_MODE_AUTOMATIC.getValue().equals(activityRoute.getStartMode())
                    	   && WFDefineConstant.ACTIVITY_MODE_AUTOMATIC.getValue().equals(activityRoute.getFinishMode())){																	//如果转出转出活动不需要用户参与，则指定performid为int最小值的用户

                   		Authorization au = new Authorization();
                    	au.setActivityId(t.getTo());
                    	au.setIsRollback(isRollback);
                    	au.setPerformerId(String.valueOf(Integer.MIN_VALUE));
                    	au.setPerformerName("系统");
                    	au.setCanChange(canChange);
                    	au.setIsSelected(cp);

                    	auList.add(au);
                   	}else{

	                    if(list1.size() > 0){
		                    for(int j = 0 ; j < list1.size(); j ++){
		                    	WFAuthorization a = (WFAuthorization)list1.get(j);
		                    	Authorization au = new Authorization();
		                    	au.setOptionPerformer(a.isOptionalPerfomer());
		                    	au.setPerformerControl(a.isPerformerChange());
		                    	au.setActivityId(a.getActivityId());
		                    	au.setId(a.getId());
		                    	au.setOrderNo(a.getOrderNo());
		                    	au.setPerformerId(a.getPerformerId());
		                    	au.setPerformerName(a.getPerformerName());
		                    	au.setProcessInstanceId(a.getProcessInstanceId());
		                    	au.setCanChange(canChange);
		                    	au.setIsSelected(cp);
		                    	au.setIsRollback(isRollback);

		                    	auList.add(au);
		                    }
	                    }else{
	                    	Authorization au = new Authorization();
	                    	au.setActivityId(t.getTo());
	                    	au.setIsRollback(isRollback);
	                    	au.setPerformerId(String.valueOf(Integer.MIN_VALUE+1));//-2147483647
	                    	au.setPerformerName("任意人员");
	                    	au.setCanChange(canChange);
	                    	au.setIsSelected(cp);

	                    	auList.add(au);
	                    }
                	}
                }
                else
                {
                	activityRoute = WorkflowContext.getDefineServiceInstance().getActivity(ai.getPackageId(),
                            ai.getPackageVersion(), ai.getProcessId(),t.getTo());

                    // Without a condition the route stays selected. Both getTarget and
                    // getOptionTarget take and increment orderNo here, advancing it by two per
                    // transition.
                    List list1 = getTarget(t.getTo(),activityRoute,ai,orderNo++,w.getOwnerId());


                    List listOption = getOptionTarget(t.getTo(),activityRoute,ai,orderNo++,w.getOwnerId());
                    list1.addAll(listOption);

                    if(list1.size() == 0 && WFDefineConstant.ACTIVITY_MODE_AUTOMATIC.getValue().equals(activityRoute.getStartMode())
                    	   && WFDefineConstant.ACTIVITY_MODE_AUTOMATIC.getValue().equals(activityRoute.getFinishMode())){																	//如果转出转出活动不需要用户参与，则指定performid为int最小值的用户

	                	Authorization au = new Authorization();
	                	au.setActivityId(t.getTo());
	                	au.setIsRollback(isRollback);
	                	au.setPerformerId(String.valueOf(Integer.MIN_VALUE));
	                	au.setPerformerName("系统");
	                	au.setCanChange(canChange);
	                	au.setIsSelected(cp);

	                	auList.add(au);
                    }else{

                    	if(list1.size() > 0){
		                    for(int j = 0 ; j < list1.size(); j ++){
		                    	WFAuthorization a = (WFAuthorization)list1.get(j);

		                    	Authorization au = new Authorization();
		                    	au.setOptionPerformer(a.isOptionalPerfomer());
		                    	au.setPerformerControl(a.isPerformerChange());
		                    	au.setActivityId(a.getActivityId());
		                    	au.setId(a.getId());
		                    	au.setOrderNo(a.getOrderNo());
		                    	au.setPerformerId(a.getPerformerId());
		                    	au.setPerformerName(a.getPerformerName());
		                    	au.setProcessInstanceId(a.getProcessInstanceId());
		                    	au.setCanChange(canChange);
		                    	au.setIsSelected(cp);
		                    	au.setIsRollback(isRollback);

		                    	auList.add(au);
		                    }
	                    }else{
	                    	Authorization au = new Authorization();
	                    	au.setActivityId(t.getTo());
	                    	au.setIsRollback(isRollback);
	                    	au.setPerformerId(String.valueOf(Integer.MIN_VALUE+1));  //-2147483647
	                    	au.setPerformerName("任意人员");
	                    	// The any-person placeholder becomes changeable only when the current
	                    	// activity uses multiterminal dispatch and the support flag is set.
	                    	// Other placeholders in non-manual routes stay fixed.
	                    	if(WFDefineConstant.ACTIVITY_MULTITERMINAL_SUPPORT_FLAG
        				        && WFDefineConstant.ACTIVITY_DISPATCH_TYPE_MULTITERMINAL.getValue().
        				        equals(activity.getDispatchType())){
        				        	au.setCanChange(true);
        				    }else{
        				    	au.setCanChange(canChange);
        				    }
	                    	au.setIsSelected(cp);

	                    	auList.add(au);
	                    }
                    }
                }
        	}

        }

        Authorization[] auArray = new Authorization[auList.size()];

        // The list is copied into a presized array, so no transitions and no dispatch match give
        // an empty array.
        return (Authorization[]) auList.toArray(auArray);
    }

    /**
     * 顺序传阅节点，获得向后或向前 退回的信息集合
     * @param w 当前节点工作项
     * @param activity 当前节点
     * @param ai  活动实例
     * @param jstype 脚本类型
     * @return 退回路线的授权集合
     */
    public List getTuiHuiRoute(WFWorkitem w,Activity activity,ActivityInstance ai,String jstype) throws WFException{
    	// Repeats the transition expansion of getTargetActivities for rollback routes only and is
    	// used for the ORDER dispatch case. Transitions without TRANSITION_ROLLBACK are skipped,
    	// so every entry returned has isRollback true.
    	List auList = new ArrayList();

    	List list = activity.getSplitTransitions();

        String tableName = Coflow.getDefineManager().
        				   getReventDatetablename(ai.getPackageId(),
                              ai.getPackageVersion(), ai.getProcessId());
		boolean cp = true;
		Activity activityRoute = null;

		for (int i = 0; i < list.size(); i++)
    	{
        // orderNo restarts at 0 for each transition, unlike getTargetActivities, where it runs on
        // across transitions. A manual route therefore passes 0 to getTarget and 1 to
        // getOptionTarget every time.
        int orderNo = 0;
        Transition t = (Transition) list.get(i);

        boolean isRollback = false;
        // Past this test isRollback is true. In the manual branch an unconditional route therefore
        // starts unselected, while in the non-manual branches cp stays true and the route is
        // selected.
        if(t.getExtendedAttributeValue(WFDefineConstant.TRANSITION_ROLLBACK.getValue()) != null){
        	isRollback = true;
        }else{
        	continue;
        }

        if(t.getExtendedAttributeValue(WFDefineConstant.TRANSITION_MANUAL.getValue()) != null){

        	activityRoute = WorkflowContext.getDefineServiceInstance().getActivity(ai.getPackageId(),
                                            ai.getPackageVersion(), ai.getProcessId(),t.getTo());
        	List list1 = getTarget(t.getTo(),activityRoute,ai,orderNo++,w.getOwnerId());
        	List listOption = getOptionTarget(t.getTo(),activityRoute,ai, orderNo++,w.getOwnerId());
        	list1.addAll(listOption);


        	cp = true;
        	if (t.getCondition() != null && t.getCondition().getExpress() != null)
            {
        		String expressTemp = t.getCondition().getExpress();
                if(expressTemp.indexOf("$")==0 || expressTemp.trim().indexOf("$")==0){
                	cp = canPass(ai.getProcessInstanceId(), tableName,
    	                     t.getCondition().getExpress(),jstype,w);
                }else{
                	cp = canPass(ai.getProcessInstanceId(), tableName,
                        t.getCondition().getExpress(),jstype);
                }
            }else{
            	if(isRollback){
            		cp = false;
            	}else{
            		cp = true;
            	}
        	}

            // Placeholder and copy rules match getTargetActivities. "系统" is used for an automatic
            // target with no performers, and "任意人员" for a target with none that needs a person.
            if(list1.size() == 0 && WFDefineConstant.ACTIVITY_MODE_AUTOMATIC.getValue().equals(activityRoute.getStartMode())
              	   && WFDefineConstant.ACTIVITY_MODE_AUTOMATIC.getValue().equals(activityRoute.getFinishMode())){																	//如果转出转出活动不需要用户参与，则指定performid为int最小值的用户

        		Authorization au = new Authorization();
            	au.setActivityId(t.getTo());
            	au.setIsRollback(isRollback);
            	au.setPerformerId(String.valueOf(Integer.MIN_VALUE));
            	au.setPerformerName("系统");
            	au.setCanChange(true);
            	au.setIsSelected(cp);

            	auList.add(au);
            }else{
            	if(list1.size() > 0){
            		for(int j = 0 ; j < list1.size(); j ++){
                    	WFAuthorization a = (WFAuthorization)list1.get(j);

                    	Authorization au = new Authorization();
						au.setOptionPerformer(a.isOptionalPerfomer());
            			au.setPerformerControl(a.isPerformerChange());
            			au.setActivityId(a.getActivityId());
                    	au.setId(a.getId());
            			au.setIsRollback(isRollback);
                    	au.setOrderNo(a.getOrderNo());
                    	au.setPerformerId(a.getPerformerId());
                    	au.setPerformerName(a.getPerformerName());
                    	au.setProcessInstanceId(a.getProcessInstanceId());
                    	au.setCanChange(true);
                    	au.setIsSelected(cp);
                    	auList.add(au);
                    }

            	}else{
            		Authorization au = new Authorization();
                	au.setActivityId(t.getTo());
                	au.setIsRollback(isRollback);
                	au.setPerformerId(String.valueOf(Integer.MIN_VALUE+1));//-2147483647
                	au.setPerformerName("任意人员");
                	au.setCanChange(true);
                	au.setIsSelected(cp);

                	auList.add(au);
            	}
            }
        }else{
            	cp = true;
            	boolean canChange = false;

            	if (t.getCondition() != null &&
                        t.getCondition().getExpress() != null)
                	{
                		String expressTemp = t.getCondition().getExpress();
    	                if(expressTemp.indexOf("$")==0 || expressTemp.trim().indexOf("$")==0){
    	                	cp = canPass(ai.getProcessInstanceId(), tableName,
    	                             t.getCondition().getExpress(),jstype,w);
    	                }else{
    	                	cp = canPass(ai.getProcessInstanceId(), tableName,
                                t.getCondition().getExpress(),jstype);
    	                }

                	activityRoute = WorkflowContext.getDefineServiceInstance().getActivity(ai.getPackageId(),
                        ai.getPackageVersion(), ai.getProcessId(),t.getTo());
                    List list1 = getTarget(t.getTo(),activityRoute,ai,orderNo++,w.getOwnerId());
                	List listOption = getOptionTarget(t.getTo(),activityRoute,ai, orderNo++,w.getOwnerId());
                	list1.addAll(listOption);

                    if(list1.size() == 0 && WFDefineConstant.ACTIVITY_MODE_AUTOMATIC.getValue().equals(activityRoute.getStartMode())
                    	   && WFDefineConstant.ACTIVITY_MODE_AUTOMATIC.getValue().equals(activityRoute.getFinishMode())){																	//如果转出转出活动不需要用户参与，则指定performid为int最小值的用户

                   		Authorization au = new Authorization();
                    	au.setActivityId(t.getTo());
                    	au.setIsRollback(isRollback);
                    	au.setPerformerId(String.valueOf(Integer.MIN_VALUE));
                    	au.setPerformerName("系统");
                    	au.setCanChange(canChange);
                    	au.setIsSelected(cp);

                    	auList.add(au);
                   	}else{
	                    if(list1.size() > 0){
	                    for(int j = 0 ; j < list1.size(); j ++){
	                    	WFAuthorization a = (WFAuthorization)list1.get(j);

	                    	Authorization au = new Authorization();
	                    	au.setOptionPerformer(a.isOptionalPerfomer());
	                    	au.setPerformerControl(a.isPerformerChange());
	                    	au.setActivityId(a.getActivityId());
	                    	au.setId(a.getId());
	                    	au.setOrderNo(a.getOrderNo());
	                    	au.setPerformerId(a.getPerformerId());
	                    	au.setPerformerName(a.getPerformerName());
	                    	au.setProcessInstanceId(a.getProcessInstanceId());
	                    	au.setCanChange(canChange);
	                    	au.setIsSelected(cp);
	                    	au.setIsRollback(isRollback);

	                    	auList.add(au);
	                    }
                    }else{
                    	Authorization au = new Authorization();
                    	au.setActivityId(t.getTo());
                    	au.setIsRollback(isRollback);
                    	au.setPerformerId(String.valueOf(Integer.MIN_VALUE+1));//-2147483647
                    	au.setPerformerName("任意人员");
                    	au.setCanChange(canChange);
                    	au.setIsSelected(cp);

                    	auList.add(au);
                    }
                	}
                }
                else
                {
                	activityRoute = WorkflowContext.getDefineServiceInstance().getActivity(ai.getPackageId(),
                            ai.getPackageVersion(), ai.getProcessId(),t.getTo());

                    List list1 = getTarget(t.getTo(),activityRoute,ai,orderNo++,w.getOwnerId());

                    List listOption = getOptionTarget(t.getTo(),activityRoute,ai,orderNo++,w.getOwnerId());
                    list1.addAll(listOption);

                    if(list1.size() == 0 && WFDefineConstant.ACTIVITY_MODE_AUTOMATIC.getValue().equals(activityRoute.getStartMode())
                    	   && WFDefineConstant.ACTIVITY_MODE_AUTOMATIC.getValue().equals(activityRoute.getFinishMode())){																	//如果转出转出活动不需要用户参与，则指定performid为int最小值的用户

	                	Authorization au = new Authorization();
	                	au.setActivityId(t.getTo());
	                	au.setIsRollback(isRollback);
	                	au.setPerformerId(String.valueOf(Integer.MIN_VALUE));
	                	au.setPerformerName("系统");
	                	au.setCanChange(canChange);
	                	au.setIsSelected(cp);

	                	auList.add(au);
                    }else{
	                    if(list1.size() > 0){
	                    for(int j = 0 ; j < list1.size(); j ++){
	                    	WFAuthorization a = (WFAuthorization)list1.get(j);

	                    	Authorization au = new Authorization();
	                    	au.setOptionPerformer(a.isOptionalPerfomer());
	                    	au.setPerformerControl(a.isPerformerChange());
	                    	au.setActivityId(a.getActivityId());
	                    	au.setId(a.getId());
	                    	au.setOrderNo(a.getOrderNo());
	                    	au.setPerformerId(a.getPerformerId());
	                    	au.setPerformerName(a.getPerformerName());
	                    	au.setProcessInstanceId(a.getProcessInstanceId());
	                    	au.setCanChange(canChange);
	                    	au.setIsSelected(cp);
	                    	au.setIsRollback(isRollback);

	                    	auList.add(au);
	                    }
	                    }else{
	                    	Authorization au = new Authorization();
	                    	au.setActivityId(t.getTo());
	                    	au.setIsRollback(isRollback);
	                    	au.setPerformerId(String.valueOf(Integer.MIN_VALUE+1));//-2147483647
	                    	au.setPerformerName("任意人员");
	                    	au.setCanChange(canChange);
	                    	au.setIsSelected(cp);

	                    	auList.add(au);
	                	}
                    }
                }
            }
    	}

    	// Entries are returned in transition order. An empty list leaves the ORDER entry
    	// unchangeable in getTargetActivities.
    	return auList;

    }

	/**
	 * Every attribute stored for the instance goes into the script context as relevant data under
	 * its stored name, uncut. The system value "userselected" is set to false before the
	 * expression is evaluated with the evaluator for jstype.
	 */
	private boolean canPass(long pid, String tableName, String express,String jstype) throws
            WFException
    {
        ScriptContext sContext = new ScriptContext();

        List list = RuntimeDaoFactory.getInstance().getAttributeInstanceAccess().
                    getAttributeByProcessInstance(tableName, pid);

        AttributeInstance a = null;
        for (int k = 0; k < list.size(); k++)
        {
          	a = (AttributeInstance) list.get(k);
           	sContext.putRelevantData(a.getName(), a.getValue());
        }
        sContext.getClass();
        sContext.putSystemData("userselected", new Boolean(false));

        return EvaluatorManager.getEvaluator(jstype).evaluate(express, sContext);

    }

    /**
     * Besides the relevant data, this builds a map from each data field id to its data type for
     * the workitem's process, in definition order, and passes it to the evaluator. When w is null
     * or its process is not found, the plain evaluate call is made, as in the four-argument
     * overload.
     */
    private boolean canPass(long pid, String tableName, String express,String jstype,WFWorkitem w) throws
    	WFException
	{

    	WorkflowProcess workflowProcess = null;
    	// key为名称,string 为类型
    	Map map = null;
    	if(w != null){
    		workflowProcess = Coflow.getDefineService().getProcess(w.getPackageId(),w.getPackageVersion(),w.getProcessId());
    		if(workflowProcess != null){
    			map = new LinkedHashMap();
    			List list = workflowProcess.getDataFields();
    			for(int i = 0 ; i < list.size() ; i ++){
    				DataField dataField = (DataField)list.get(i);
    				map.put(dataField.getId(), dataField.getDataType());
    			}
    		}
    	}
		ScriptContext sContext = new ScriptContext();

		List list = RuntimeDaoFactory.getInstance().getAttributeInstanceAccess().
		getAttributeByProcessInstance(tableName, pid);

		AttributeInstance a = null;
		for (int k = 0; k < list.size(); k++)
		{
		  	a = (AttributeInstance) list.get(k);
		   	sContext.putRelevantData(a.getName(), a.getValue());
		}
		sContext.getClass();
		sContext.putSystemData("userselected", new Boolean(false));

    	if(workflowProcess == null){
    		return EvaluatorManager.getEvaluator(jstype).evaluate(express, sContext);
    	}else{
    		return EvaluatorManager.getEvaluator(jstype).evaluate(express, sContext, map);
    	}
	}

	public void setWorkingDay(java.util.Date date,boolean isWorkingDay) throws WFDBException{

		WFWorkingDay day = new WFWorkingDay();
		// Each rule gets a generated id and an order number one above the current maximum, so new
		// rules sort last in listWorkingDay.
		day.setId(IdGeneration.generateId(WFWorkingDay.class));
		day.setType(DAYTYPE_YEARDAY);
		// Date.getYear counts from 1900 and getMonth from 0, so the +1900 and +1 store the
		// calendar year and a month from 1 to 12. getDate gives the day of the month.
		day.setYear(date.getYear()+1900);
		day.setMonth(date.getMonth()+1);
		day.setDay(date.getDate());
		day.setIsWorkingDay(isWorkingDay?1:0);
		day.setWeek(0);
		day.setOrderNo(WorkflowContext.getDataAccessFactory().getWFWorkingDayDAO().getMaxOrder()+1);
		WorkflowContext.getDataAccessFactory().getWFWorkingDayDAO().create(day);
	}

	public void setWorkingDay(int month,int date,boolean isWorkingDay) throws WFDBException{
		WFWorkingDay day = new WFWorkingDay();
		day.setId(IdGeneration.generateId(WFWorkingDay.class));
		day.setType(DAYTYPE_MONTHDAY);
		day.setYear(0);
		// month and date are stored as given, with year 0 marking a rule that applies every year;
		// no range check is made here.
		day.setMonth(month);    //[1,12]
		day.setDay(date);		//每月几号
		day.setIsWorkingDay(isWorkingDay?1:0);
		day.setWeek(0);
		day.setOrderNo(WorkflowContext.getDataAccessFactory().getWFWorkingDayDAO().getMaxOrder()+1);
		WorkflowContext.getDataAccessFactory().getWFWorkingDayDAO().create(day);
	}

	public void setWorkingDay(int weekday,boolean isWorkingDay) throws WFDBException{
		WFWorkingDay day = new WFWorkingDay();
		day.setId(IdGeneration.generateId(WFWorkingDay.class));
		day.setType(DAYTYPE_WEEKDAY);
		day.setYear(0);
		day.setMonth(0);
		day.setDay(0);
		day.setIsWorkingDay(isWorkingDay?1:0);
		// Only the weekday is stored. The value is taken as given, and its numbering is left to
		// whatever reads these rules.
		day.setWeek(weekday);
		day.setOrderNo(WorkflowContext.getDataAccessFactory().getWFWorkingDayDAO().getMaxOrder()+1);
		WorkflowContext.getDataAccessFactory().getWFWorkingDayDAO().create(day);
	}

	/**
	 * An id with no matching row is ignored rather than reported.
	 */
	public void unsetWorkingDay(long workingDay) throws WFDBException{

		ces.workflow.core.dao.model.WFWorkingDay day = WorkflowContext.getDataAccessFactory().getWFWorkingDayDAO().findById(workingDay);
		if(day == null){
			return;
		}
		WorkflowContext.getDataAccessFactory().getWFWorkingDayDAO().remove(day);
	}

	/**
	 * Reordering is left entirely to the DAO's increase and decrease methods.
	 */
	public void increaseWorkingDayOrderNo(WorkingDay day) throws WFDBException{
		WorkflowContext.getDataAccessFactory().getWFWorkingDayDAO().increase(day);
	}

	public void decreaseWorkingDayOrderNo(WorkingDay day) throws WFDBException{
		WorkflowContext.getDataAccessFactory().getWFWorkingDayDAO().decrease(day);
	}

	public WorkingDay[] listWorkingDay(int first,int count) throws WFDBException{
		// Rows are filtered on order_no against 0 with operator 3, sorted by order_no, and paged
		// from first to first + count. First 20 and count 10 ask for positions 20 to 30.
		WFQuery query = new WFQuery("m.order_no", 3, 0L);
		WFFilter filter = new WFFilter(query);
		filter.setOrderBy(" order_no ");
		filter.setFromPos(first);
		filter.setToPos(first + count);
		List list = WorkflowContext.getRuntimeDaoFactory().getWorkingDayAccess().query(filter);
		// The WFWorkingDay[] array is returned as WorkingDay[]. toArray stores into that array, so
		// each queried element must be a WFWorkingDay, or an ArrayStoreException results.
		WFWorkingDay[] ds = new WFWorkingDay[list.size()];
		return (WorkingDay[]) list.toArray(ds);
	}

	public WorkingDay getWorkingDay(long id) throws WFDBException{
		ces.workflow.core.dao.model.WFWorkingDay d = WorkflowContext.getDataAccessFactory().getWFWorkingDayDAO().findById(id);
		if(d != null){
			// The model row is wrapped in the runtime WFWorkingDay, and an unknown id gives null.
			return new WFWorkingDay(d);
		}else{
			return null;
		}
	}

	/**
	 * 催办流程实例
	 * @param processInstanceId long
	 * @param wfContext WFContext
	 * @throws WFException
	 */
	public void hastenProcessInstance(long processInstanceId, WFContext wfContext) throws WFException {

		ContextMap map = new ContextMap(wfContext);

		WFProcessInstance pi = (WFProcessInstance)WorkflowContext.getRuntimeDaoFactory().getProcessInstanceAccess().getProcessInstanceById(processInstanceId);

		// Only a running instance can be hastened. A missing instance and one in any other state
		// raise the same exception.
		if(pi != null && pi.getStatus() == WFStatus.PROCESS_INSTANCE_RUNNING.getValue()){
			pi.hasten(map);
		}else{
			throw new WFException("不能执行催办！");
		}
	}

	/**
	 * 催办工作项
	 * @param workitemId long
	 * @param wfContext WFContext
	 * @throws WFException
	 */
	public void hastenWorkitem(long workitemId, WFContext wfContext) throws WFException {

		ContextMap map = new ContextMap(wfContext);

		WFWorkitem pi = (WFWorkitem)WorkflowContext.getRuntimeDaoFactory().getWorkitemAccess().getWorkitemById(workitemId);

		// A workitem can be hastened while running or initialized. In any other state, or when
		// missing, the same exception is raised.
		if(pi != null && 	( pi.getStatus() == WFStatus.WORKITEM_RUNNING.getValue()
			|| pi.getStatus() == WFStatus.WORKITEM_INITIALIZED.getValue())){
			pi.hasten(map);
		}else{
			throw new WFException("不能执行催办！");
		}
	}

	public void setSubStitute(String substituteId, WFContext wfContext)
        throws WFDefineException, WFException
    {
        ContextMap context = new ContextMap(wfContext);

        WFSubStitute s = new WFSubStitute();
        s.setId(IdGeneration.generateId(WFSubStitute.class));
        // The current user from the context is stored as owner and substituteId as the substitute,
        // under a newly generated id.
        s.setOwnerId(context.getCurrentUserId());
        s.setSubStituteId(substituteId);
        s.create();
    }

    public SubStitute getSubStitute(long id)
        throws ces.workflow.util.WFDBException, WFException
    {
        return RuntimeDaoFactory.getInstance().getSubStituteAccess().findById(id);
    }



    public void removeSubstitute(long sid) throws WFException
    {
    	SubStitute s = this.getSubStitute(sid);
    	// A missing record is ignored; a found one is cast to BaseModel for the DAO's remove.
    	if(s!=null){
    		WorkflowContext.getDataAccessFactory().getWFSubStituteDAO().remove((BaseModel)s);
    	}
    }

    public List getSubStituteList(String userId,int from,int count)
        throws WFException
    {
        WFQuery query = new WFQuery("m.OWNER_ID",
                                    1,
                                    userId);
        // Paging uses from and from + count, so from 0 and count 20 ask for positions 0 to 20.
        WFFilter filter = new WFFilter(query, from, from + count);

        List list = RuntimeDaoFactory.getInstance().getSubStituteAccess().
                    query(filter);
        return list;
    }

	/**
	 * Forces an activity to finish. Enabled workitems are canceled and stored one by one, an
	 * initialized activity is moved to running, and then complete() runs with the caller's
	 * context.
	 */
	public void completeActivity(long activityInstanceId,WFContext wfContext)throws WFException{

		ContextMap context = new ContextMap(wfContext);
		WFActivityInstance a = (WFActivityInstance)WorkflowContext.getRuntimeDaoFactory().getActivityInstanceAccess().getActivityInstanceById(activityInstanceId);

		if(a == null){
			throw new WFException("节点不能为空！");
		}
		List list = RuntimeDaoFactory.getInstance().getWorkitemAccess().getEnableWorkitemByActivityInstance(activityInstanceId);

		for(int i = 0 ; i < list.size(); i ++){
			((WFWorkitem)list.get(i)).setStatus(WFStatus.WORKITEM_CANCELED.getValue());
			((WFWorkitem)list.get(i)).store();
		}
		// The activity is moved to running first when it is still initialized, so complete()
		// starts from running rather than initialized.
		if(a.getStatus() == WFStatus.ACTIVITY_INSTANCE_INITIALIZED.getValue()){
			a.setStatus(WFStatus.ACTIVITY_INSTANCE_RUNNING.getValue());
		}
		a.complete(context);
	}

	public void lendOutDocument(long processInstanceId, String userId,boolean canPassBy,WFContext wfContext) throws WFException{
		ContextMap context = new ContextMap(wfContext);

		// The lend-out row is created first, with the caller's note. The instance check and the
		// default note come afterwards, so the stored message can be null while the action fired
		// to listeners carries the default text.
		WFLendOut lo = new WFLendOut();
		lo.setId(IdGeneration.generateId(WFLendOut.class));
		lo.setProcessInstanceId(processInstanceId);
		lo.setToUser(userId);
		lo.setMessage(context.getNote());
		lo.setFromUser(context.getCurrentUserId());
		lo.setCanPassBy(canPassBy?1:0);
		lo.setSendTime(new Date());
		WorkflowContext.getRuntimeDaoFactory().getLendOutAccess().create(lo);

		ProcessInstance p = (ProcessInstance)getProcessInstance(processInstanceId);
		if(p == null){
			throw new WFException("WF_0005:流程没有找到："+processInstanceId);
		}
		if(context.getNote() == null){
			context.setNote("传阅给 "+WorkflowContext.getOrgAccessInstance().getUserById(userId).getName());
		}
        // Listeners get a lend action built from the context after the note default has been
        // applied.
        WorkflowContext.getProcessListenerSupport().fire(p,
                                                   WorkflowContext.getProcessInstanceActionFactory().generateLendAction().getAction(context));

	}

	/**
	 * Records a lend-out tied to one activity instance. Unlike the other overload, it sets no send
	 * time, does not check the instance, and fires no listener action.
	 */
	public void lendOutDocument(long processInstanceId, long aid,String userId,boolean canPassBy,WFContext wfContext) throws WFDBException{
		ContextMap context = new ContextMap(wfContext);

		WFLendOut lo = new WFLendOut();
		lo.setId(IdGeneration.generateId(WFLendOut.class));
		lo.setProcessInstanceId(processInstanceId);
		lo.setActivityInstanceId(aid);
		lo.setToUser(userId);
		lo.setFromUser(context.getCurrentUserId());
		lo.setMessage(context.getNote());
		lo.setCanPassBy(canPassBy?1:0);
		WorkflowContext.getRuntimeDaoFactory().getLendOutAccess().create(lo);
	}

	/**
	 * The lookup yields one record for the pair of process instance and sender, and only that
	 * record is removed.
	 */
	public void cancelLendByFromUser(long processInstanceId,String fromUserId) throws WFDBException{
		WFLendOut lo = (WFLendOut)WorkflowContext.getRuntimeDaoFactory().getLendOutAccess().findByPiAndFromUser(processInstanceId,fromUserId);
		if(lo != null){
			WorkflowContext.getRuntimeDaoFactory().getLendOutAccess().remove(lo);
		}
	}

	public void cancelLendByToUser(long processInstanceId,String toUserId) throws WFDBException{
		WFLendOut lo = (WFLendOut)WorkflowContext.getRuntimeDaoFactory().getLendOutAccess().findByPiAndToUser(processInstanceId,toUserId);
		if(lo != null){
			WorkflowContext.getRuntimeDaoFactory().getLendOutAccess().remove(lo);
		}
	}

    public void readProcess(String touserId,long processInstanceId,int status,String note) throws WFDBException
    {
    	// Three tests: to_user and PROCESS_INSTANCE_ID use operator 1, and STATUS uses operator 2
    	// against the new status. query4 joins the first two with operator 8, and the outer query
    	// adds the status test the same way.
    	WFQuery query = new WFQuery("m.to_user",1,touserId);
    	WFQuery query2 = new WFQuery("m.PROCESS_INSTANCE_ID",1,processInstanceId);
        WFQuery query3 = new WFQuery("m.STATUS",2,status);
        WFQuery	query4 = new WFQuery(query, 8, query2);

        WFFilter filter = new WFFilter(new WFQuery(query3, 8, query4));
        List list = WorkflowContext.getRuntimeDaoFactory().getLendOutAccess().query(filter);
        // Each matching record gets the new status, the note and a read time taken as it is
        // processed, and is updated on its own.
        for(int i = 0 ; i < list.size(); i ++){
			Date readTime = new Date();
			WFLendOut lo = (WFLendOut)list.get(i);
			lo.setStatus(status);
			lo.setMessage(note);
			lo.setReadTime(readTime);
			WorkflowContext.getRuntimeDaoFactory().getLendOutAccess().update(lo);
		}
    }

	public void cancelLend(long processInstanceId) throws WFDBException{
		// Every lend-out of the instance is removed, one at a time.
		List list = WorkflowContext.getRuntimeDaoFactory().getLendOutAccess().findByProcessInstance(processInstanceId);
		for(int i= 0 ; i<list.size() ; i ++){
			WorkflowContext.getRuntimeDaoFactory().getLendOutAccess().remove((WFLendOut)list.get(i));
		}
	}

	public List getChuanChuList(String me,int from,int count) throws WFDBException
    {
        WFQuery query = new WFQuery("m.from_user", 1, me);
        WFFilter filter = new WFFilter(query);
        // Paging here uses a start position and a count, whereas getSubStituteList passes an end
        // position.
        filter.setFromPos(from);
        filter.setCount(count);

        return WorkflowContext.getRuntimeDaoFactory().getLendOutAccess().query(filter);
    }

	public List getChuanChuProcessList(String me,WFFilter filter)throws WFDBException{
		// Both lists are built by the process instance access layer from the user id and the
		// caller's filter.
		return WorkflowContext.getRuntimeDaoFactory().getProcessInstanceAccess().getChuanChuList(me,filter);
	}

	public List getChuanRuProcessList(String me,WFFilter filter)throws WFDBException{
		return WorkflowContext.getRuntimeDaoFactory().getProcessInstanceAccess().getChuanRuList(me,filter);
	}

	/**
	 * 得到实际URL地址
	 */
	public String[] getActualWebUrl(long activityInstanceId) throws WFException {
		WFActivityInstance activityinstance = WorkflowContext.getRuntimeDaoFactory().getActivityInstanceAccess().getActivityInstanceById(activityInstanceId);
		if (activityinstance != null){
			// A fresh, empty ContextMap is passed, so the URLs are worked out without any caller
			// note or user.
			return activityinstance.getWebUrl(new ContextMap());
		}else{
			throw new WFException("节点实例" + activityInstanceId + " 找不到！");
		}
	}

	public List getChuanRuList(String me,int from,int count) throws WFDBException
    {
        WFQuery query = new WFQuery("m.to_user", 1, me);
        WFFilter filter = new WFFilter(query);
        filter.setFromPos(from);
        filter.setCount(count);

        return WorkflowContext.getRuntimeDaoFactory().getLendOutAccess().query(filter);
	}

	public void setUnitProcess(long mp,long sp) throws WFException{

		ces.workflow.core.dao.jdbc.WFContext context = null;
		try{
			// The JDBC context is built around a new dao.model.WFProcessInstance made by
			// reflection. Any failure there or in the statement is wrapped in WFException.
			context = new ces.workflow.core.dao.jdbc.WFContext(ces.workflow.core.dao.model.WFProcessInstance.class.newInstance());

			// mp goes into m_process_instance_id and sp into s_process_instance_id. Both are long
			// values concatenated into the SQL text, so only digits and a minus sign can appear.
			String sql = "insert into t_wf_relevant_process (m_process_instance_id,s_process_instance_id) values("+mp+", "+sp+")";
			JDBCDeleteCommand cmd = new JDBCDeleteCommand(context);
			cmd.execute(sql);
		}catch(Exception ex){
			throw new WFException(ex);
		}
	}

	public void cancelUnitProcess(long mp,long sp) throws WFException{
		ces.workflow.core.dao.jdbc.WFContext context = null;
		try{
			context = new ces.workflow.core.dao.jdbc.WFContext(ces.workflow.core.dao.model.WFProcessInstance.class.newInstance());

				// Removes the link whose two ids both match; other links of either process stay.
				String sql = "delete t_wf_relevant_process where m_process_instance_id="+mp+" and s_process_instance_id ="+sp;
				JDBCDeleteCommand cmd = new JDBCDeleteCommand(context);
			cmd.execute(sql);
		}catch(Exception ex){
			throw new WFException(ex);
		}
	}

	public List getUnitedProcess(long mp) throws WFException{
		ces.workflow.core.dao.jdbc.WFContext context = null;
		try{
			context = new ces.workflow.core.dao.jdbc.WFContext(ces.workflow.core.dao.model.WFProcessInstance.class.newInstance());

			// Lists the instances linked under mp. Each link row with m_process_instance_id equal
			// to mp contributes the instance named in its s_process_instance_id.
			String sql = "select t_wf_process_instance.* from t_wf_process_instance,t_wf_relevant_process  where t_wf_relevant_process.m_process_instance_id="+mp+" and t_wf_relevant_process.s_process_instance_id=t_wf_process_instance.id ";
			JDBCQueryCommand cmd = new JDBCQueryCommand(context);

			return (List)cmd.execute(sql);
		}catch(Exception ex){
			throw new WFException(ex);
		}
	}

	public ProcessInstance getBeUnitedProcess(long sp) throws WFException{
		ces.workflow.core.dao.jdbc.WFContext context = null;
		try{
			context = new ces.workflow.core.dao.jdbc.WFContext(ces.workflow.core.dao.model.WFProcessInstance.class.newInstance());

			// The reverse lookup finds the instance whose link names sp as s_process_instance_id.
			// Only the first row is returned, and null when there is none.
			String sql = "select t_wf_process_instance.* from t_wf_process_instance,t_wf_relevant_process  where t_wf_relevant_process.s_process_instance_id="+sp+" and t_wf_relevant_process.m_process_instance_id=t_wf_process_instance.id ";
			JDBCQueryCommand cmd = new JDBCQueryCommand(context);

			List list =  (List)cmd.execute(sql);
			if(list.size() <= 0){
				return null;
			}else{
				return (ProcessInstance)list.get(0);
			}
		}catch(Exception ex){
			throw new WFException(ex);
		}
	}

	public ProcessInstance[] getSubFlowProcess(long activityInstanceId) throws WFException
	{
		WFActivityInstance a = (WFActivityInstance)WorkflowContext.getRuntimeDaoFactory().getActivityInstanceAccess().getActivityInstanceById(activityInstanceId);
		if(a!=null){
			// Child instances are matched on parent_activity_instance_id and sorted by id. Unlike
			// most lookups here, a missing activity instance gives null instead of an exception.
			WFQuery query = new WFQuery("m.parent_activity_instance_id", 1, a.getId());
        	WFFilter filter = new WFFilter(query);
            filter.setOrderBy("id");
            List list = WorkflowContext.getRuntimeDaoFactory().getProcessInstanceAccess().query(filter);
            WFProcessInstance[] ps = new WFProcessInstance[list.size()];
            return (WFProcessInstance[]) list.toArray(ps);
		}else{
			return null;
		}
	}

	public List getUserProcessInstance(String userId, WFFilter filter) throws WFDBException {

		List parameters = new ArrayList();
		// userId is the first bind value, matching the b.owner_id=? placeholder at the start of
		// the SQL. The filter's own parameters follow in order for the placeholders in its
		// express.
		parameters.add(userId);

		QueryExpressImpl q = new QueryExpressImpl();

		if(filter != null){
			q.setProcessId(filter.getProcessId());
			q.setPackageId(filter.getPackageId());
			// With a unite table, its first name is joined on m.id=s.process_instance_id and its
			// columns are selected as s.*.
			if(filter.getUniteTableName() != null && filter.getUniteTableName().length > 0){
				// The conditions and select list refer to the alias s, so the first unite table
				// name must carry that alias. Example: "t_data s" produces "...t_wf_workitem
				// b,t_data s".
				q.setExpress("SELECT distinct(m.id) ,m.*,s.* from t_wf_process_instance m,t_wf_workitem b,"+filter.getUniteTableName()[0]+" " +
					" where (b.owner_id=? and b.process_instance_id=m.id and m.id=s.process_instance_id " +
					" and b.status != 13 ) " +
					" and "+filter.getExpress());
			}else{
				// Without a unite table, only process instance columns are selected, and the
				// filter's express is appended after "and".
				q.setExpress("SELECT distinct(m.id) ,m.* from t_wf_process_instance m,t_wf_workitem b where (b.owner_id=? and b.process_instance_id=m.id  and b.status != 13)  and "+ filter.getExpress());
			}
			parameters.addAll(filter.getParameters());
			q.setFromPos(filter.getFromPos());
			q.setToPos(filter.getToPos());
			q.setCount(filter.getNumOfRcds());
			q.setParameters(parameters);
			q.setUniteTableName(new String[0]);
		}else{
			// With no filter, the query uses a fixed workitem status and no paging, and binds
			// userId alone.
			q.setExpress("SELECT distinct(m.id) ,m.* from t_wf_process_instance m,t_wf_workitem b where (b.owner_id=? and b.process_instance_id=m.id  and b.status = 14) ");
			q.setParameters(parameters);
			q.setUniteTableName(new String[0]);
		}

		List list = WorkflowContext.getDataAccessFactory().getWFProcessInstanceDAO().queryAll(q);
		if(filter != null){
			// The total row count from the query is written back into the caller's filter, so the
			// caller can page.
			filter.setCount(q.getCount());
		}
		return list;
	}

	/**
	 * Resolves an activity's optional performers into WFAuthorization rows for activity cid, one
	 * per user found, numbered upward from orderNo. Participants can be formulas, fixed users,
	 * departments, roles or department roles. An unknown formula throws, while an unknown
	 * participant type adds nothing. Every row is then flagged optional and given the activity's
	 * performer-change setting.
	 */
	private List getOptionTarget(String cid,Activity activityRoute,ActivityInstance ai,int orderNo,String cu) throws WFException{
		List list1 = new ArrayList();

        	List performList = activityRoute.getOptionalPerformers();
            for(int j = 0 ; j < performList.size(); j ++){

                Participant participant = (Participant)performList.get(j);

                if (WFDefineConstant.PARTICIPANT_TYPE_FORMULA.getValue().equals(
                        participant.getType()))
                {
                	String formular = ((Participant)performList.get(j)).getExtendedAttributeValue(WFDefineConstant.PARTICIPANT_FORMUAL_EXPRESSION.getValue());

					// "@creator" is matched ignoring case and resolves to the owner of the process
					// instance.
					if("@creator".equalsIgnoreCase(formular)){
                    	WFAuthorization a = new WFAuthorization();

                    	a.setActivityId(cid);

                    	a.setOrderNo(orderNo++);
                    	String uid = WorkflowContext.getEngineInstance().getProcessInstance(
                                ai.getProcessInstanceId()).getOwnerId();
                    	a.setPerformerId(uid);

                    	a.setPerformerName(WorkflowContext.getOrgAccessInstance().getUserById(uid).getName());
                    	a.setProcessInstanceId(ai.getProcessInstanceId());

                    	list1.add(a);
                    }
                    else if (formular.startsWith(WFDefineConstant.PARTICIPANT_SAME_AS_OTHER.getValue()))
                    {
                        // The other activity's id follows a two-character prefix. When that
                        // activity already has an instance in this process, the owners of the
                        // first instance's workitems are used. Otherwise the other activity's own
                        // performers and optional performers are resolved, both starting from the
                        // current orderNo.
                        String aid = formular.substring(2);

                        WFQuery query = new WFQuery("m.ACTIVITY_ID",
                                                            1,
                                                            aid);
                                     WFQuery query2 = new WFQuery("m.PROCESS_INSTANCE_ID",
                                                                  1,
                                                                  ai.getProcessInstanceId());
                                     WFQuery query3 = new WFQuery(query, 8, query2);
                                     WFFilter filter = new WFFilter(query3);

                                     List listn = WorkflowContext.getDataAccessFactory().
                            		 									getWFActivityInstanceDAO().query(filter);

                           if(listn.size() > 0){

                        	   ActivityInstance a = (ActivityInstance) listn.get(0);

                        	   List list2 = WorkflowContext.getDataAccessFactory().getWFWorkitemDAO().getWorkitemByActivityInstance(a.getId());

                        	   for(int idx = 0 ; idx < list2.size() ; idx ++){
                                   Workitem w =(Workitem)list2.get(idx);

                                   WFAuthorization auth = new WFAuthorization();
                                   auth.setActivityId(cid);
                                   auth.setOrderNo(orderNo++);
                                   auth.setPerformerId(w.getOwnerId());
                                   auth.setPerformerName(WorkflowContext.getOrgAccessInstance().getUserById(w.getOwnerId()).getName());
                                   auth.setProcessInstanceId(ai.getProcessInstanceId());
                                   list1.add(auth);
                               }
                           }
                           else
                           {
                        	   // The recursive lists are appended as they come back. The final
                        	   // loop below then marks them optional too, including the rows that
                        	   // came from getTarget.
                        	   list1.addAll(getTarget(cid, WorkflowContext.getDefineServiceInstance().getActivity(ai.getPackageId(),
                                          ai.getPackageVersion(), ai.getProcessId(),aid),ai,orderNo,cu));

                        	   list1.addAll(getOptionTarget(cid, WorkflowContext.getDefineServiceInstance().getActivity(ai.getPackageId(),
                                       ai.getPackageVersion(), ai.getProcessId(),aid),ai, orderNo,cu));


                           }
                    }
                    else if (formular.startsWith("@+_"))
                    {
                        // "@+_" takes the activity id after a three-character prefix, so "@+_A2"
                        // looks up activity "A2". For each workitem owner of that activity's first
                        // instance, the chairman of each of the owner's departments is added.
                        // Departments without a chairman are skipped.
                        String aid = formular.substring(3);

                        WFQuery query = new WFQuery("m.ACTIVITY_ID",
                                                            1,
                                                            aid);
                                     WFQuery query2 = new WFQuery("m.PROCESS_INSTANCE_ID",
                                                                  1,
                                                                  ai.getProcessInstanceId());
                                     WFQuery query3 = new WFQuery(query, 8, query2);
                                     WFFilter filter = new WFFilter(query3);

                                     List listn = WorkflowContext.getDataAccessFactory().
                            		 									getWFActivityInstanceDAO().query(filter);

                           if(listn.size() > 0){

                        	   ActivityInstance a = (ActivityInstance) listn.get(0);

                        	   List list2 = WorkflowContext.getDataAccessFactory().getWFWorkitemDAO().getWorkitemByActivityInstance(a.getId());

                        	   for(int idx = 0 ; idx < list2.size() ; idx ++){
                                   Workitem w =(Workitem)list2.get(idx);
                                   List listn1 = WorkflowContext.getOrgAccessInstance().getUserById(w.getOwnerId()).getOwnDeptList();
                                   for(int m = 0 ; m < listn1.size(); m ++){
                                        WFDepartment org = (WFDepartment)listn1.get(m);
                                        if(org.getChairManId()!=null){
                                        	WFAuthorization auth = new WFAuthorization();
                                            auth.setActivityId(cid);
                                            auth.setOrderNo(orderNo++);
                                            auth.setPerformerId(org.getChairManId());
                                            auth.setPerformerName(WorkflowContext.getOrgAccessInstance().getUserById(org.getChairManId()).getName());
                                            auth.setProcessInstanceId(ai.getProcessInstanceId());
                                            list1.add(auth);
                                        }
                                   }
                               }
                           }
                           else
                           {
                        	   list1.addAll(getTarget(cid, WorkflowContext.getDefineServiceInstance().getActivity(ai.getPackageId(),
                                          ai.getPackageVersion(), ai.getProcessId(),aid),ai,orderNo,cu));

                        	   list1.addAll(getOptionTarget(cid, WorkflowContext.getDefineServiceInstance().getActivity(ai.getPackageId(),
                                       ai.getPackageVersion(), ai.getProcessId(),aid),ai, orderNo,cu));
                           }
                    } else if (formular.
                               startsWith(WFDefineConstant.PARTICIPANT_MANAGER_OF_ACTIVITY.getValue()))
                    {
                        //直属上级

                        User u = WorkflowContext.getOrgAccessInstance().getUserById(cu);
                    	// cu is the user id passed in; getTargetActivities passes the current
                    	// workitem's owner. One row is added for each of that user's departments
                    	// that has a chairman.
                    	List listn1 = u.getOwnDeptList();
                    	//如果是管理多个部门的兼职领导，则选取所有部门的上级
                    	for(int m = 0 ; m < listn1.size(); m ++){
                    		 if(u != null){

                        		 WFDepartment org = (WFDepartment)listn1.get(m);
                                 if(org.getChairManId()!=null){
                                	WFAuthorization auth = new WFAuthorization();
                                 	auth.setActivityId(cid);
                                    auth.setOrderNo(orderNo++);
                                    auth.setPerformerId(org.getChairManId());
                                    auth.setPerformerName(WorkflowContext.getOrgAccessInstance().getUserById(org.getChairManId()).getName());
                                    auth.setProcessInstanceId(ai.getProcessInstanceId());
                                    list1.add(auth);
                                 }
                    		 }

                    	 }
                    }
                    else if(formular.startsWith("@?"))
                    {
                    	// The class name sits between "@?" and the last '?', and the parameter
                    	// follows it; an empty parameter falls back to cu. Example: "@?a.b.P?d1"
                    	// gives class "a.b.P" and parameter "d1", while "@?a.b.P?" passes cu.
                    	// Without a second '?', lastIndexOf returns 1 and substring(2, 1) throws
                    	// before the try block.
                    	int pos = formular.lastIndexOf('?');
                    	String classname = formular.substring(2,pos);
                    	String parameter = formular.substring(pos+1);
                    	if(parameter == null || "".equals(parameter)){
                    		parameter = cu;
                    	}

                    	try{
                    	// A new parser is made through its no-argument constructor on every
                    	// resolution. Any exception from loading, creating or calling it is
                    	// rethrown as WFException.
                    	IUserParser parser = (IUserParser)Class.forName(classname).newInstance();
                    	User[] u = parser.parserUser(cu,ai,parameter);
						for(int k = 0 ; k < u.length; k ++){
							WFAuthorization auth = new WFAuthorization();
				        	auth.setActivityId(cid);
				            auth.setOrderNo(orderNo++);
				            auth.setPerformerId(u[k].getId());
				            auth.setPerformerName(u[k].getName());
				            auth.setProcessInstanceId(ai.getProcessInstanceId());
				            list1.add(auth);
						}
                    	}catch(Exception e){
                    		throw new WFException(e);
                    	}


                    } else{
                    	throw new WFException("公式无效" + formular);
                    }

                }
                else if(WFDefineConstant.PARTICIPANT_TYPE_HUMAN.getValue().
                            equals(participant.getType())){

                        	// A fixed user must carry an id attribute. The name is taken from the
                        	// definition's attribute, not looked up in the org service.
                        	String userId = participant.getExtendedAttributeValue(WFDefineConstant.PARTICIPANT_HUMAN_ID.getValue());
                        	if(userId == null){
                        		throw new WFException("参与者用户ID没有获得！节点信息:"+activityRoute.getId());
                        	}

                        	WFAuthorization auth = new WFAuthorization();
                        	auth.setActivityId(cid);
                            auth.setOrderNo(orderNo++);
                            auth.setPerformerId(userId);
                            auth.setPerformerName(participant.getExtendedAttributeValue(WFDefineConstant.PARTICIPANT_HUMAN_NAME.getValue()));
                            auth.setProcessInstanceId(ai.getProcessInstanceId());
                            list1.add(auth);

                }else if(WFDefineConstant.PARTICIPANT_TYPE_DEPARTMENT.getValue().
                        equals(participant.getType())){

                	// Every user of the department becomes a row, in the order the org service
                	// returns them; a missing department id throws.
                	String deptId = participant.getExtendedAttributeValue(WFDefineConstant.PARTICIPANT_DEPARTMENT_ID.getValue());
                	if(deptId != null){
                    	Iterator userIt = WorkflowContext.getOrgAccessInstance().getUsersOfDept(deptId).iterator();

                		while(userIt.hasNext()){
                    		WFUser user = (WFUser)userIt.next();

                    		WFAuthorization auth = new WFAuthorization();
                            auth.setActivityId(cid);
                            auth.setOrderNo(orderNo++);
                            auth.setPerformerId(user.getId());
                            auth.setPerformerName(user.getName());
                            auth.setProcessInstanceId(ai.getProcessInstanceId());
                            list1.add(auth);
                        }

                	}else{
                		throw new WFException("参与者部门ID没有获得！节点信息:"+activityRoute.getId());
                	}

                }
                else if(WFDefineConstant.PARTICIPANT_TYPE_ROLE.getValue().
                        equals(participant.getType())){
                	// A role participant expands to every user the org service returns for the
                	// role; a missing role id throws.
                	String roleId = participant.getExtendedAttributeValue(WFDefineConstant.PARTICIPANT_ROLE_ID.getValue());
                	if(roleId == null){
                		throw new WFException("参与者角色ID没有获得！节点信息:"+activityRoute.getId());
                	}

               		Iterator userIt = WorkflowContext.getOrgAccessInstance().getUsersOfRole(roleId).iterator();

                    while(userIt.hasNext()){
                		WFUser user = (WFUser)userIt.next();

                		WFAuthorization auth = new WFAuthorization();
                		auth.setActivityId(cid);
                        auth.setOrderNo(orderNo++);
                        auth.setPerformerId(user.getId());
                        auth.setPerformerName(user.getName());
                        auth.setProcessInstanceId(ai.getProcessInstanceId());
                        list1.add(auth);
                    }
                }
                else if(WFDefineConstant.PARTICIPANT_TYPE_DEPTROLE.getValue().
                        equals(participant.getType())){
                	String roleId = participant.getExtendedAttributeValue(WFDefineConstant.PARTICIPANT_ROLE_ID.getValue());
                	String deptId = participant.getExtendedAttributeValue(WFDefineConstant.PARTICIPANT_DEPARTMENT_ID.getValue());
                	// A department role needs both ids, and the users come from getUsersOfDeptRole
                	// for that pair.
                	if(roleId == null || deptId == null){
                		throw new WFException("参与者部门或角色ID没有获得！节点信息:"+activityRoute.getId());
                	}

                	Iterator userIt = WorkflowContext.getOrgAccessInstance().getUsersOfDeptRole(deptId,roleId).iterator();

                	while(userIt.hasNext()){
                		WFUser user = (WFUser)userIt.next();

                		WFAuthorization auth = new WFAuthorization();
                        auth.setActivityId(cid);
                        auth.setOrderNo(orderNo++);
                        auth.setPerformerId(user.getId());
                        auth.setPerformerName(user.getName());
                        auth.setProcessInstanceId(ai.getProcessInstanceId());
                        list1.add(auth);
                    }
                }

        	}

        	// All rows, including those from recursive calls, are marked optional and given the
        	// activity's performer-change setting. getTargetActivities copies both flags onto its
        	// Authorization entries.
        	for(int i = 0 ; i < list1.size(); i ++){
            	WFAuthorization wfAuth = (WFAuthorization)list1.get(i);
            	wfAuth.setPerformerChange(activityRoute.isPerformChange());
            	wfAuth.setOptionalPerfomer(true);
            }

		return list1;
	}

	/**
	 * Same resolution rules as getOptionTarget, but over the activity's regular performers, and
	 * every row ends up flagged as not optional. The final loop also flags recursive results from
	 * getOptionTarget as not optional.
	 */
	private List getTarget(String cid,Activity activityRoute,ActivityInstance ai,int orderNo,String cu) throws WFException{
		List list1 = new ArrayList();

                        List performList = activityRoute.getPerformers();
                        for(int j = 0 ; j < performList.size(); j ++){

                            Participant participant = (Participant)performList.get(j);



                            if (WFDefineConstant.PARTICIPANT_TYPE_FORMULA.getValue().equals(
                                    participant.getType()))
                            {
                            	String formular = ((Participant)performList.get(j)).getExtendedAttributeValue(WFDefineConstant.PARTICIPANT_FORMUAL_EXPRESSION.getValue());

								// As in the optional-performer case, the instance owner is looked
								// up afresh through the engine for every "@creator" participant.
								if("@creator".equalsIgnoreCase(formular)){
	                            	WFAuthorization a = new WFAuthorization();

	                            	a.setActivityId(cid);

	                            	a.setOrderNo(orderNo++);
	                            	String uid = WorkflowContext.getEngineInstance().getProcessInstance(
                                        		ai.getProcessInstanceId()).getOwnerId();
	                            	a.setPerformerId(uid);

	                            	a.setPerformerName(WorkflowContext.getOrgAccessInstance().getUserById(uid).getName());
	                            	a.setProcessInstanceId(ai.getProcessInstanceId());

	                            	list1.add(a);
	                            }
                                else if (formular.startsWith(WFDefineConstant.PARTICIPANT_SAME_AS_OTHER.getValue()))
                                {
                                    // Same-as-other here also falls back to the other activity's
                                    // regular and optional performers when it has no instance yet.
                                    // Those rows then take activityRoute's flags in the final
                                    // loop.
                                    String aid = formular.substring(2);

                                    WFQuery query = new WFQuery("m.ACTIVITY_ID",
                                                                        1,
                                                                        aid);
                                                 WFQuery query2 = new WFQuery("m.PROCESS_INSTANCE_ID",
                                                                              1,
                                                                              ai.getProcessInstanceId());
                                                 WFQuery query3 = new WFQuery(query, 8, query2);
                                                 WFFilter filter = new WFFilter(query3);

                                                 List listn = WorkflowContext.getDataAccessFactory().
                                        		 									getWFActivityInstanceDAO().query(filter);

                                       if(listn.size() > 0){

                                    	   ActivityInstance a = (ActivityInstance) listn.get(0);

                                    	   List list2 = WorkflowContext.getDataAccessFactory().getWFWorkitemDAO().getWorkitemByActivityInstance(a.getId());

                                    	   for(int idx = 0 ; idx < list2.size() ; idx ++){
                                               Workitem w =(Workitem)list2.get(idx);

                                               WFAuthorization auth = new WFAuthorization();
                                               auth.setActivityId(cid);
                                               auth.setOrderNo(orderNo++);
                                               auth.setPerformerId(w.getOwnerId());
                                               auth.setPerformerName(WorkflowContext.getOrgAccessInstance().getUserById(w.getOwnerId()).getName());
                                               auth.setProcessInstanceId(ai.getProcessInstanceId());
                                               list1.add(auth);
                                           }
                                       }
                                       else
                                       {
                                    	   list1.addAll(getTarget(cid, WorkflowContext.getDefineServiceInstance().getActivity(ai.getPackageId(),
                                                      ai.getPackageVersion(), ai.getProcessId(),aid),ai,orderNo,cu));

                                    	   list1.addAll(getOptionTarget(cid, WorkflowContext.getDefineServiceInstance().getActivity(ai.getPackageId(),
                                                   ai.getPackageVersion(), ai.getProcessId(),aid),ai,orderNo,cu));
                                       }
                                }
                                else if (formular.startsWith("@+_"))
                                {
                                    String aid = formular.substring(3);

                                    WFQuery query = new WFQuery("m.ACTIVITY_ID",
                                                                        1,
                                                                        aid);
                                                 WFQuery query2 = new WFQuery("m.PROCESS_INSTANCE_ID",
                                                                              1,
                                                                              ai.getProcessInstanceId());
                                                 WFQuery query3 = new WFQuery(query, 8, query2);
                                                 WFFilter filter = new WFFilter(query3);

                                                 List listn = WorkflowContext.getDataAccessFactory().
                                        		 									getWFActivityInstanceDAO().query(filter);

                                       if(listn.size() > 0){

                                    	   ActivityInstance a = (ActivityInstance) listn.get(0);

                                    	   List list2 = WorkflowContext.getDataAccessFactory().getWFWorkitemDAO().getWorkitemByActivityInstance(a.getId());

                                    	   for(int idx = 0 ; idx < list2.size() ; idx ++){
                                               Workitem w =(Workitem)list2.get(idx);
                                               List listn1 = WorkflowContext.getOrgAccessInstance().getUserById(w.getOwnerId()).getOwnDeptList();
                                               for(int m = 0 ; m < listn1.size(); m ++){
                                                	WFDepartment org = (WFDepartment)listn1.get(m);
                                                    if(org.getChairManId()!=null){
                                                    	WFAuthorization auth = new WFAuthorization();
                                                        auth.setActivityId(cid);
                                                        auth.setOrderNo(orderNo++);
                                                        auth.setPerformerId(org.getChairManId());
                                                        auth.setPerformerName(WorkflowContext.getOrgAccessInstance().getUserById(org.getChairManId()).getName());
                                                        auth.setProcessInstanceId(ai.getProcessInstanceId());
                                                        list1.add(auth);
                                                    }
                                               }
                                           }
                                       }
                                       else
                                       {
                                    	   list1.addAll(getTarget(cid, WorkflowContext.getDefineServiceInstance().getActivity(ai.getPackageId(),
                                                      ai.getPackageVersion(), ai.getProcessId(),aid),ai,orderNo,cu));

                                    	   list1.addAll(getOptionTarget(cid, WorkflowContext.getDefineServiceInstance().getActivity(ai.getPackageId(),
                                                   ai.getPackageVersion(), ai.getProcessId(),aid),ai,orderNo,cu));

                                       }
                                }
                                else if (formular.
                                           startsWith(WFDefineConstant.PARTICIPANT_MANAGER_OF_ACTIVITY.getValue()))
                                {
                                    //直属上级

                                    User u = WorkflowContext.getOrgAccessInstance().getUserById(cu);
                                	List listn1 = u.getOwnDeptList();
                                	//如果是管理多个部门的兼职领导，则选取所有部门的上级
                                	for(int m = 0 ; m < listn1.size(); m ++){
                                		 if(u != null){

                                    		 WFDepartment org = (WFDepartment)listn1.get(m);
                                             if(org.getChairManId()!=null){
                                            	WFAuthorization auth = new WFAuthorization();
                                             	auth.setActivityId(cid);
                                                auth.setOrderNo(orderNo++);
                                                auth.setPerformerId(org.getChairManId());
                                                auth.setPerformerName(WorkflowContext.getOrgAccessInstance().getUserById(org.getChairManId()).getName());
                                                auth.setProcessInstanceId(ai.getProcessInstanceId());
                                                list1.add(auth);
                                             }
                                		 }

                                	 }
                                }
                                else if(formular.startsWith("@?"))
                                {
                                	int pos = formular.lastIndexOf('?');
                                	String classname = formular.substring(2,pos);
                                	// Parsing matches getOptionTarget: the class name sits between
                                	// "@?" and the last '?', the parameter follows it, and an
                                	// empty parameter falls back to cu.
                                	String parameter = formular.substring(pos+1);
                                	if(parameter == null || "".equals(parameter)){
                                		parameter = cu;
                                	}

                                	try{
                                	IUserParser parser = (IUserParser)Class.forName(classname).newInstance();
                                	User[] u = parser.parserUser(cu,ai,parameter);
									for(int k = 0 ; k < u.length; k ++){
										WFAuthorization auth = new WFAuthorization();
							        	auth.setActivityId(cid);
							            auth.setOrderNo(orderNo++);
							            auth.setPerformerId(u[k].getId());
							            auth.setPerformerName(u[k].getName());
							            auth.setProcessInstanceId(ai.getProcessInstanceId());
							            list1.add(auth);
									}
                                	}catch(Exception e){
                                		throw new WFException(e);
                                	}


                                } else{
                                	throw new WFException("公式无效" + formular);
                                }

                            }
                            else if(WFDefineConstant.PARTICIPANT_TYPE_HUMAN.getValue().
                                        equals(participant.getType())){

                                    	String userId = participant.getExtendedAttributeValue(WFDefineConstant.PARTICIPANT_HUMAN_ID.getValue());
                                    	if(userId == null){
                                    		throw new WFException("参与者用户ID没有获得！节点信息:"+activityRoute.getId());
                                    	}

                                    	WFAuthorization auth = new WFAuthorization();
                                    	auth.setActivityId(cid);
                                        auth.setOrderNo(orderNo++);
                                        auth.setPerformerId(userId);
                                        auth.setPerformerName(participant.getExtendedAttributeValue(WFDefineConstant.PARTICIPANT_HUMAN_NAME.getValue()));
                                        auth.setProcessInstanceId(ai.getProcessInstanceId());
                                        list1.add(auth);

                            }else if(WFDefineConstant.PARTICIPANT_TYPE_DEPARTMENT.getValue().
                                    equals(participant.getType())){

                            	String deptId = participant.getExtendedAttributeValue(WFDefineConstant.PARTICIPANT_DEPARTMENT_ID.getValue());
                            	if(deptId != null){
                                	Iterator userIt = WorkflowContext.getOrgAccessInstance().getUsersOfDept(deptId).iterator();

                            		while(userIt.hasNext()){
                                		WFUser user = (WFUser)userIt.next();

                                		WFAuthorization auth = new WFAuthorization();
                                        auth.setActivityId(cid);
                                        auth.setOrderNo(orderNo++);
                                        auth.setPerformerId(user.getId());
                                        auth.setPerformerName(user.getName());
                                        auth.setProcessInstanceId(ai.getProcessInstanceId());
                                        list1.add(auth);
                                    }

                            	}else{
                            		throw new WFException("参与者部门ID没有获得！节点信息:"+activityRoute.getId());
                            	}

                            }
                            else if(WFDefineConstant.PARTICIPANT_TYPE_ROLE.getValue().
                                    equals(participant.getType())){
                            	String roleId = participant.getExtendedAttributeValue(WFDefineConstant.PARTICIPANT_ROLE_ID.getValue());
                            	if(roleId == null){
                            		throw new WFException("参与者角色ID没有获得！节点信息:"+activityRoute.getId());
                            	}

                           		Iterator userIt = WorkflowContext.getOrgAccessInstance().getUsersOfRole(roleId).iterator();

                                while(userIt.hasNext()){
                            		WFUser user = (WFUser)userIt.next();

                            		WFAuthorization auth = new WFAuthorization();
                            		auth.setActivityId(cid);
                                    auth.setOrderNo(orderNo++);
                                    auth.setPerformerId(user.getId());
                                    auth.setPerformerName(user.getName());
                                    auth.setProcessInstanceId(ai.getProcessInstanceId());
                                    list1.add(auth);
                                }
                            }
                            else if(WFDefineConstant.PARTICIPANT_TYPE_DEPTROLE.getValue().
                                    equals(participant.getType())){
                            	String roleId = participant.getExtendedAttributeValue(WFDefineConstant.PARTICIPANT_ROLE_ID.getValue());
                            	String deptId = participant.getExtendedAttributeValue(WFDefineConstant.PARTICIPANT_DEPARTMENT_ID.getValue());
                            	if(roleId == null || deptId == null){
                            		throw new WFException("参与者部门或角色ID没有获得！节点信息:"+activityRoute.getId());
                            	}

                            	Iterator userIt = WorkflowContext.getOrgAccessInstance().getUsersOfDeptRole(deptId,roleId).iterator();

                            	while(userIt.hasNext()){
                            		WFUser user = (WFUser)userIt.next();

                            		WFAuthorization auth = new WFAuthorization();
                                    auth.setActivityId(cid);
                                    auth.setOrderNo(orderNo++);
                                    auth.setPerformerId(user.getId());
                                    auth.setPerformerName(user.getName());
                                    auth.setProcessInstanceId(ai.getProcessInstanceId());
                                    list1.add(auth);
                                }
                            }

                        }

                        // The flags set here override whatever the recursive calls set, so every
                        // returned row has optional false and activityRoute's performer-change
                        // setting.
                        for(int i = 0 ; i < list1.size(); i ++){
                        	WFAuthorization wfAuth = (WFAuthorization)list1.get(i);
                        	wfAuth.setPerformerChange(activityRoute.isPerformChange());
                        	wfAuth.setOptionalPerfomer(false);
                        }

		return list1;
	}
}
