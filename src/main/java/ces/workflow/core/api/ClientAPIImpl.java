/*
 * Exposes a per-user client API over the workflow engine: each public method checks its ids, fills
 * in context and forwards to the engine fetched from WorkflowContext.getEngineInstance() on every
 * call. The user id given at construction becomes the current user on a single WFContext that most
 * methods obtain through getWfContext(true) and reuse, so one client instance carries state from
 * call to call. Notes placed on that context are cleared in finally blocks after the call that set
 * them. Non-positive ids are reported on standard error and, depending on the method, end in an
 * empty array, null, an exception or a call that still goes ahead.
 * listAuthorizationsOfTargetActivities holds the only local logic: an insertion sort of target
 * authorizations by each activity's defined order.
 */
package ces.workflow.core.api;

import ces.workflow.core.WorkflowContext;
import ces.workflow.core.engine.runtime.CoflowEngine;
import ces.workflow.core.engine.runtime.ProcessLock;
import ces.workflow.core.engine.runtime.WFProcessInstance;
import ces.workflow.graph.Palette;
import ces.workflow.graph.stat.ProcessTrack;
import ces.workflow.wapi.ActivityInstance;
import ces.workflow.wapi.AttributeInstance;
import ces.workflow.wapi.Authorization;
import ces.workflow.wapi.ClientAPI;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.DelegaterInfo;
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
import ces.workflow.wapi.status.WFStatus;

import java.util.List;

public  class ClientAPIImpl implements ClientAPI {
    
    /**
     * Set once by the constructor and left null when null is passed; it is the acting user for
     * engine calls, user-scoped queries and statistics.
     */
    private String userId = null;
    
	/**
	 * Created lazily by getWfContext and shared by every method that asks for it, so whatever one
	 * call writes here is seen by the next; protected, so subclasses reach the same instance.
	 */
	protected WFContext wfContext;

    public ClientAPIImpl(String userId) {
        // A null id is reported on standard error instead of thrown, leaving userId null for every
        // later call on this client.
        if (userId == null) {
            System.err.println("userId不能为空!");
        } else {
            this.userId = userId;
        }
    }

    public long startProcessInstance(String packageId, String processId, String summary) throws WFException {
        // The early return of 0 happens only when both ids are null; a single null id still
        // reaches the engine.
        if (packageId == null && processId == null) {
            System.err.println("packageId和processId不能为空!");
            return 0;
        }

        // The summary is written to the shared context and not cleared afterwards, so it stays
        // there for later calls that reuse this context without setting their own.
        WFContext context = getWfContext(true);
        context.setSummary(summary);

        context.setCurrentUserId(userId);

        // Returns whatever instance id the engine assigns; 0 is returned only by the guard above.
        return WorkflowContext.getEngineInstance().startProcessInstance(packageId, processId, userId, context);
    }

    public void suspendProcessInstance(long processInstanceId, String note) throws WFException {
        if (processInstanceId <= 0) {
            System.err.println("processInstanceId无效!");
        }
        
        WFContext context = getWfContext(true);
        context.setNote(note);
        context.setCurrentUserId(userId);

        // The note is cleared in finally so it cannot carry over through the shared context into
        // the next call, whether the engine call returns or throws.
        try {
            WorkflowContext.getEngineInstance().suspendProcessInstance(processInstanceId, context);
        } finally {
            context.setNote(null);
        }
    }

    public void resumeProcessInstance(long processInstanceId, String note) throws WFException {
        if (processInstanceId <= 0) {
            System.err.println("processInstanceId无效!");
        }

        WFContext context = getWfContext(true);
        context.setNote(note);
        context.setCurrentUserId(userId);

        try {
            WorkflowContext.getEngineInstance().resumeProcessInstance(processInstanceId, context);
        } finally {
            context.setNote(null);
        }
    }

    public void abortProcessInstance(long processInstanceId, String note) throws WFException {
        // A non-positive id returns here without reaching the engine.
        if (processInstanceId <= 0) {
            System.err.println("processInstanceId无效!");
            return;
        }

        WFContext context = getWfContext(true);
        context.setNote(note);
        context.setCurrentUserId(userId);
        
        try {
            WorkflowContext.getEngineInstance().abortProcessInstance(processInstanceId, context);
        } finally {
            context.setNote(null);
        }
    }

    public void readProcess(long processInstanceId, int status, String note) throws WFException {
        // Passes this client's user id first so the read is recorded against that user; no id
        // check is made here.
        WorkflowContext.getEngineInstance().readProcess(userId, processInstanceId, status, note);
    }
    

    public void deleteProcessInstance(long processInstanceId) throws WFException {
        if (processInstanceId <= 0) {
            System.err.println("processInstanceId无效!");
            return;
        }
        
        // Takes no context, so no current user is attached to the deletion.
        WorkflowContext.getEngineInstance().deleteProcessInstance(processInstanceId);     
    }

    public void completeWorkitem(long workitemId) throws WFException {
        // Fills the shared context with this client's user and delegates to the two-argument form.
        WFContext context = getWfContext(true);
        context.setCurrentUserId(userId);
        
        completeWorkitem(workitemId,context);
    }
    
    public void completeWorkitem(long workitemId, WFContext context) throws WFException {
        
        if (workitemId <= 0) {
            System.err.println("workitemId无效!");
        }

        // A null context falls back to the shared one; a caller-supplied context gets this
        // client's user id written into it, overwriting any id it already held.
        if(context==null){
            context = getWfContext(true);
        }
        
        context.setCurrentUserId(userId);        

        WorkflowContext.getEngineInstance().completeWorkitem(workitemId,context);
    }

    
    public Workitem[] listWorkitemsUncompleted(long activityInstanceId) throws WFException {

        if (activityInstanceId <= 0) {
            System.err.println("activityInstanceId无效!");
            return new Workitem[0];
        }

        // Builds one query from an activity-instance condition and a status condition against
        // WORKITEM_COMPLETED, joined into one query; the numeric operator codes are passed to
        // WFQuery as they stand.
        WFQuery c1 = new WFQuery("activity_instance_id", 1, new Long(activityInstanceId));

        WFQuery c2 = new WFQuery("status", 5, WFStatus.WORKITEM_COMPLETED.getValue());

        WFQuery query = new WFQuery(c1, 8, c2);

        WFFilter filter = new WFFilter(query);
        
        List list = WorkflowContext.getEngineInstance().listWorkItems(filter);

        // Sizing the array to the list lets toArray fill and return that same array, giving a
        // typed Workitem array; an empty list yields a zero-length array.
        Workitem[] workitems = new Workitem[list.size()];

        return (Workitem[]) list.toArray(workitems);

    
    }

    public Authorization[] listAuthorizationsOfTargetActivities(long workitemId) throws WFException {
        
        if (workitemId <= 0) {
            System.err.println("workitemId无效!");
            return new Authorization[0];
        }

        // The engine supplies the target authorizations, and the workitem supplies the package and
        // process ids needed to look up each target activity's definition for ordering.
        Authorization[] aus= WorkflowContext.getEngineInstance().getTargetActivities(workitemId);
        Workitem work = this.getWorkitem(workitemId);
        aus =this.orderAuthorization(aus,work);
        return aus;
    }
    /**
     * 对返回的权限集进行排序
     */
    private Authorization[] orderAuthorization(Authorization[] aus,Workitem work)throws WFException{
    	// Null, empty and single-entry arrays are returned unchanged; only two or more entries are
    	// sorted.
    	if(aus!=null&&aus.length>1)
    	{
    		// tAus starts all null and is filled in sorted order; after each insert the filled
    		// entries form a sorted prefix followed only by nulls.
    		Authorization[] tAus = new Authorization[aus.length];
    		Authorization au = null;
    		ProcessInstance pi = null;
    		String packageId ="";
    		String processId ="";
    		String activityId ="";
        	packageId = work.getPackageId();
        	processId = work.getProcessId();
    		Activity ac = null;
    		for(int i=0;i<aus.length;i++)
    		{
    			au = aus[i];
    			activityId = au.getActivityId();
    			
				// Each activity definition is fetched by package, process and activity id; its
				// order string decides where the authorization lands.
				ac=Coflow.getDefineService().getActivity(packageId,processId,activityId);
				// Example with activity orders 3, 1, 2: after 3 the array is [3,-,-]; 1 is smaller
				// than 3, takes slot 0 and pushes 3 right to give [1,3,-]; 2 passes 1, is smaller
				// than 3, takes slot 1 and 3 moves to slot 2, giving [1,2,3].
				tAus =insertToArray(tAus,au,ac);
    		
    		}
    		return tAus;
    	
    	
    	
    	}
    	return aus;
    }
    private Authorization[] insertToArray(Authorization[] tAus,Authorization au,Activity ac)
    {
    	Authorization temp=null;
    	// order starts at 0, so an activity whose order string is null, blank or not numeric sorts
    	// as 0, ahead of any positive order.
    	int order=0;
    	String or ="";
    	for(int i=0;i<tAus.length;i++)
    	{
    		temp = tAus[i];
    		// The value depends only on ac, so each pass through the loop parses the same string
    		// to the same number.
    		or =ac.getActivityOrder();
    		if(or!=null&&or.trim().length()>0)
    		{
    			try{
    			// A parse failure prints the stack trace and leaves order at 0.
    			order =new Integer(or).intValue();
    			}catch(Exception e){e.printStackTrace();}
    		}
    		
    		// The first empty slot marks the end of the sorted prefix, so reaching it means no
    		// filled entry had a larger order and au is appended there.
    		if(temp==null)
    		{
    			// The parsed order is stored on the authorization object itself, changing the
    			// caller's instance, and later comparisons read it back through getShowOrder.
    			au.setShowOrder(order);
    			tAus[i]=au;
    			return tAus;
    		}
    		else
    		{
    			// The strictly greater test leaves entries with equal orders in arrival order, so
    			// the sort is stable.
    			if(temp.getShowOrder()>order)
    			{	
	    			au.setShowOrder(order);
	    			tAus[i]=au;
	    			// The displaced entry and everything after it move one slot right; since no
	    			// more entries are inserted than the array holds, the value pushed past the
	    			// end is always null.
	    			tAus =this.backMove(tAus,temp,i+1);
	    			return tAus;
    			}
    		}
    	}
    	// Not reached by orderAuthorization, because while fewer entries than tAus.length are
    	// inserted an empty slot is always found inside the loop.
    	return tAus;
    }
    private Authorization[] backMove(Authorization[] tAus,Authorization au,int index)
    {
    	Authorization temp=null;
    	if(tAus.length<2)
    	{
    		tAus[1]=au;
    		return tAus;
    	}
    	// When the shift starts at the last slot, the carried entry simply fills it.
    	if(index==tAus.length-1)
    	{
    		tAus[index]=au;
    		return tAus;
    	}
    	// Ripples the carried entry rightward: each step stores it in the slot and picks up the
    	// slot's previous occupant to carry on.
    	for(int i=index;i<tAus.length;i++)
    	{
    		temp=tAus[i];
    		tAus[i]=au;
    		au=temp;
    	}
    	return tAus;
    }

    public void accredit(Authorization[] authorizations) throws WFException {
        // Passes the authorizations straight to the engine with no context and no user id.
        WorkflowContext.getEngineInstance().accredit(authorizations);
    }
 
    public void manualTransfer(long workitemId, Authorization[] authorizations) throws WFException {
        if (workitemId <= 0) {
            System.err.println("workitemId无效!");
        }
 
        WorkflowContext.getEngineInstance().manualTransfer(workitemId, authorizations);
    }
    
    public void manualTransfer(long workItemId, Authorization[] autorization, int commitType) throws WFException {
        // This overload throws a WFException for a non-positive id instead of only logging it.
        if (workItemId <= 0) {
            throw new WFException("workItemId无效!");
        }

        // A commitType of -1 selects the engine's two-argument overload; any other value is
        // forwarded unchanged.
        if (commitType == -1) {
            WorkflowContext.getEngineInstance().manualTransfer(workItemId, autorization);
        } else {
            WorkflowContext.getEngineInstance().manualTransfer(workItemId, autorization, commitType);
        }
    
    }
    
    public Authorization[] listAuthorizations(long processInstanceId, String activityId) throws WFException {
        if (processInstanceId <= 0) {
            System.err.println("processInstanceId无效!");
            return new Authorization[0];
        }


        // activityId is forwarded without any check.
        return WorkflowContext.getEngineInstance().getAuthorization(processInstanceId, activityId);
    }

    @Override
    public ProcessInstance getProcessInstance(long processInstanceId) throws WFException {
        if (processInstanceId <= 0) {
            System.err.println("processInstanceId无效!");
            // A non-positive id gives null rather than an exception, so callers must test the
            // result.
            return null;
        }

        return WorkflowContext.getEngineInstance().getProcessInstance(processInstanceId);
    }

    public AttributeInstance getAttributeInstance(long processInstanceId, String attributeName) throws WFException {
        return WorkflowContext.getEngineInstance().getAttributeInstance(processInstanceId,attributeName);
    }
    
    public AttributeInstance[] getAttributeInstance(long processInstanceId) throws WFException {
        return WorkflowContext.getEngineInstance().getAttributeInstance(processInstanceId);
    }
    
    @Override
    public ActivityInstance getActivityInstance(long activityInstanceId) throws WFException {
        if (activityInstanceId <= 0) {
            System.err.println("processInstanceId无效!");
            return null;
        }

        return WorkflowContext.getEngineInstance().getActivityInstance(activityInstanceId);
    }
    

    @Override
    public ActivityInstance[] getActivityInstanceByProcessInstId(long processInstanceId) throws WFException {
        if (processInstanceId <= 0) {
            System.err.println("processInstanceId无效!");
            // Returns null here rather than an empty array, so callers must test for it before
            // iterating.
            return null;
        }

        return WorkflowContext.getEngineInstance().getActivityInstanceByProcessInstId(processInstanceId);
    }
    
    public Workitem getWorkitem(long workitemId) throws WFException {
        if (workitemId <= 0) {
            System.err.println("workitemId无效!");
            return null;
        }

        return WorkflowContext.getEngineInstance().getWorkitem(workitemId);
    
    }

    @Override
    public Workitem[] listWorkitems(WFFilter filter) throws WFException {
        // A null filter yields an empty array without calling the engine.
        if (filter == null) {
            System.err.println("filter不能为null!");
            return new Workitem[0];
        }

        List list = WorkflowContext.getEngineInstance().listWorkItems(filter);

        Workitem[] workitems = new Workitem[list.size()];

        return (Workitem[]) list.toArray(workitems);
    }

    public ProcessInstance[] listProcessInstances(WFFilter filter) throws WFException {
        if (filter == null) {
            System.err.println("filter不能为null!");
            return new ProcessInstance[0];
        }

        List list = WorkflowContext.getEngineInstance().listProcessInstances(filter);

        ProcessInstance[] processInstances = new ProcessInstance[list.size()];

        return (ProcessInstance[]) list.toArray(processInstances);
    }

    public void untread(long workitemId) throws WFException {
        if (workitemId <= 0) {
            System.err.println("workitemId无效!");
        }

        WFContext context = getWfContext(true);
        context.setCurrentUserId(userId);
        
        WorkflowContext.getEngineInstance().untread(workitemId,context);
    }

    public void hastenProcess(long pid) throws WFException {
        WFContext map = getWfContext(true);
        map.setCurrentUserId(userId);
        
        // map is the same shared WFContext under another name, stamped with this client's user
        // before the hasten call.
        WorkflowContext.getEngineInstance().hastenProcessInstance(pid,map);
    }

    public void recall(long workitemId) throws WFException {
        if (workitemId <= 0) {
            System.err.println("workitemId无效!");
        }

        WFContext context = getWfContext(true);
        context.setCurrentUserId(userId);
        
        WorkflowContext.getEngineInstance().recall(workitemId, context);
    }

    public void checkoutWorkitem(long workitemId) throws WFException {
        if (workitemId <= 0) {
            System.err.println("workitemId无效!");
        }

        WFContext map = getWfContext(true);
        map.setCurrentUserId(userId);
   
        WorkflowContext.getEngineInstance().checkoutWorkitem(workitemId, map);
    
    }

    public void reassignWorkitem(long workitemId, String targetUserId) throws WFException {
        if (workitemId <= 0) {
            System.err.println("workitemId无效!");
        }

        WFContext map = getWfContext(true);
        map.setCurrentUserId(userId);        
        
        // targetUserId goes to the engine as given; the shared context carries the acting user.
        WorkflowContext.getEngineInstance().reassignWorkitem(workitemId, targetUserId, map);
    
    }

    public void refreshAttributes(long processInstanceId, AttributeInstance[] attributes) throws WFException {
        if (processInstanceId <= 0) {
            System.err.println("processInstanceId无效!");
        }

        // No context is sent; the engine receives only the id and the attribute array.
        WorkflowContext.getEngineInstance().refreshAttributes(processInstanceId, attributes);
    }
    
    public void refreshAttribute(long processInstanceId, AttributeInstance attribute) throws WFException {
        if (processInstanceId <= 0) {
            System.err.println("processInstanceId无效!");
        }

        // Wraps the single attribute in a one-element array so both refresh methods use the same
        // engine call.
        AttributeInstance[] attributes = new AttributeInstance[1];
        attributes[0] = attribute;
        
        WorkflowContext.getEngineInstance().refreshAttributes(processInstanceId, attributes);
    
    }

    
    public void doAction(long workitemId, String actionId, Object[] args) {

    }

    public void deliver(long processInstanceId, String[] targetUserIds, String note) throws WFException {
        
        WFContext context = getWfContext(true);
        context.setNote(note);
        context.setCurrentUserId(userId);
        
        try {
            // Each target user gets a separate lendOutDocument call with the flag false; if one
            // throws, earlier calls have already run and the note is still cleared in finally.
            for (int i = 0; i < targetUserIds.length; i++) {
                WorkflowContext.getEngineInstance().lendOutDocument(processInstanceId, targetUserIds[i], false,context);
            }
        } finally {
            context.setNote(null);
        }

    }

    public void deliver(long processInstanceId, long fromAid, String[] targetUserIds, String note)
        throws WFException {
        WFContext context = getWfContext(true);
        context.setNote(note);
        context.setCurrentUserId(userId);
        
        try {
            for (int i = 0; i < targetUserIds.length; i++) {
                // Same per-user loop as the other deliver overload, with fromAid also passed to
                // the engine.
                WorkflowContext.getEngineInstance().lendOutDocument(processInstanceId, fromAid, targetUserIds[i], false,context);
            }
        } finally {
            context.setNote(null);
        }

    }

    public String monitor(long processInstanceId, long currentActivityId) throws WFException {
        // ProcessTrack is built for the instance with the flag true, and generatePalette receives
        // the fixed arguments 100 and 100.
        ProcessTrack p = new ProcessTrack(processInstanceId, true);

        Palette  palette = p.generatePalette(100, 100);

        // The current activity id is set on the palette before getCode is called, so the returned
        // code is generated with it in place.
        palette.CURRENT_ACTIVITY_INSTANCE_ID = currentActivityId;

        return palette.getCode();
    
    }

    public StatisticResult[] listStatisticResults(int status) throws WFException {

        StatisticResult[] sr = (StatisticResult[]) null;

        // Statistics are requested for this client's user and the given status, and the engine's
        // array is returned directly.
        sr = WorkflowContext.getEngineInstance().statWorkitem(userId,status);

        return sr;
    
    }

    public Workitem[] listWorkitemsDelegated(WFFilter filter) {
        return null;
    }

    public DelegaterInfo[] listDelegateInfoes() {
        return null;
    }

    public void setDelegateInfoes(DelegaterInfo[] delegateInfoes) {
    }

    public void setProcessInstanceReletion(long srcProcessInstanceId, long srcActivityInstanceId,
        long newProcessInstanceId) {
    }

    public void sendOut(long workitemId) throws WFException {
    }

    public void revert(long workitemId) throws WFException {
    }
    
    public void sendMessage(long processInstanceId, String message) throws WFException {
        WFContext context = getWfContext(true);
        context.setCurrentUserId(userId);
        context.setNote(message);

        try {
            // Reuses the hasten call and carries the message as the context note, cleared
            // afterwards; hastenProcess makes the same engine call without a note.
            WorkflowContext.getEngineInstance().hastenProcessInstance(processInstanceId, context);
        } finally {
            context.setNote(null);
        }
    }

    public void setSubStitute(String substituteId) throws WFException {
        
        WFContext context = getWfContext(true);
        context.setCurrentUserId(userId);
        
        // The shared context supplies this client's user id alongside the substitute id.
        WorkflowContext.getEngineInstance().setSubStitute(substituteId,context);
    }

    public SubStitute getSubStitute(long substituteId) throws WFException {
        return WorkflowContext.getEngineInstance().getSubStitute(substituteId);
    }

    public void removeSubstitute(long substituteId) throws WFException {
        WorkflowContext.getEngineInstance().removeSubstitute(substituteId);
    }

    public SubStitute[] getSubStituteList(String userId, int from, int count) throws WFException {
        // The userId parameter shadows the field, so the list belongs to the user passed in, not
        // to this client; from and count go to the engine unchanged.
        List list = WorkflowContext.getEngineInstance().getSubStituteList(userId, from, count);

        SubStitute[] rp = new SubStitute[list.size()];

        return (SubStitute[]) list.toArray(rp);
    }

    public void completeActivity(long activityInstanceId) throws WFException {
        
        WFContext context = getWfContext(true);
        context.setCurrentUserId(userId);        
        
        // No id check is made; the shared context provides the acting user.
        WorkflowContext.getEngineInstance().completeActivity(activityInstanceId,context);
    }

    public void cancelLendByToUser(long processInstanceId, String touserId) throws WFException {
        WorkflowContext.getEngineInstance().cancelLendByToUser(processInstanceId, touserId);
    }

    public void cancelLendByFromUser(long processInstanceId, String touserId) throws WFException {
        WorkflowContext.getEngineInstance().cancelLendByFromUser(processInstanceId, touserId);
    }

    public void cancelLend(long processInstanceId) throws WFException {
        WorkflowContext.getEngineInstance().cancelLend(processInstanceId);
    }

    public void decreaseWorkingDayOrderNo(WorkingDay workingDay) throws WFException {
        WorkflowContext.getEngineInstance().decreaseWorkingDayOrderNo(workingDay);
    }

    public void increaseWorkingDayOrderNo(WorkingDay workingDay) throws WFException {
        WorkflowContext.getEngineInstance().increaseWorkingDayOrderNo(workingDay);
    }

    public void setUnitProcess(long masterProcessId, long slaveProcessId) throws WFException {
        WorkflowContext.getEngineInstance().setUnitProcess(masterProcessId, slaveProcessId);
    }

    public void cancelUnitProcess(long masterProcessId, long slaveProcessId) throws WFException {
        WorkflowContext.getEngineInstance().cancelUnitProcess(masterProcessId, slaveProcessId);
    }

    public ProcessInstance[] getUnitedProcess(long masterProcessId) throws WFException {
        List list = WorkflowContext.getEngineInstance().getUnitedProcess(masterProcessId);

        ProcessInstance[] rp = new ProcessInstance[list.size()];

        return (ProcessInstance[]) list.toArray(rp);
    }

    public ProcessInstance getBeUnitedProcess(long slaveProcessId) throws WFException {
        return WorkflowContext.getEngineInstance().getBeUnitedProcess(slaveProcessId);
    }

    public ProcessInstance[] getSubFlowProcess(long activityInstanceId) throws WFException {
        return WorkflowContext.getEngineInstance().getSubFlowProcess(activityInstanceId);
    }

    @Override
    public ProcessInstance[] getChuanChuProcessList(String uid,WFFilter filter) throws WFException {
        // Takes the user id from the caller; listChuanChuProcessList makes the same engine call
        // with this client's user id.
        List list = WorkflowContext.getEngineInstance().getChuanChuProcessList(uid, filter);

        ProcessInstance[] rp = new ProcessInstance[list.size()];

        return (ProcessInstance[]) list.toArray(rp);
    }

    public ProcessInstance[] getChuanRuProcessList(String uid,WFFilter filter) throws WFException {
        // Takes the user id from the caller; listChuanRuProcessList makes the same engine call
        // with this client's user id.
        List list = WorkflowContext.getEngineInstance().getChuanRuProcessList(uid, filter);

        ProcessInstance[] rp = new ProcessInstance[list.size()];

        return (ProcessInstance[]) list.toArray(rp);
    }
    
    @Override
    public ProcessInstance[] getUserProcessInstance(WFFilter filter) throws WFException{
        if (filter == null) {
            System.err.println("filter不能为null!");
            return new ProcessInstance[0]; 
        }
        
        // Results are scoped to this client's user id together with the filter.
        List list = WorkflowContext.getEngineInstance().getUserProcessInstance(userId, filter);

        ProcessInstance[] rp = new ProcessInstance[list.size()];

        return (ProcessInstance[]) list.toArray(rp);
    
    }  
    
    public Workitem startProcessInstanceAndGetWorkitem(String packageId, String processId, String summary)
    throws WFException{
        
        WFContext context = getWfContext(true);
        context.setSummary(summary);
        
        context.setCurrentUserId(userId);
        
        // Fills the shared context as startProcessInstance does, but returns the workitem the
        // engine hands back instead of an id.
        return WorkflowContext.getEngineInstance().startProcessInstanceAndGetWorkitem(packageId, processId, userId, context);
    
    }
    
    public ProcessInstance[] listChuanChuProcessList(WFFilter filter) throws WFException {
        
        // Uses this client's user id where getChuanChuProcessList takes one from the caller.
        List list = WorkflowContext.getEngineInstance().getChuanChuProcessList(userId, filter);

        ProcessInstance[] rp = new ProcessInstance[list.size()];

        return (ProcessInstance[]) list.toArray(rp);
    
    }

    public ProcessInstance[] listChuanRuProcessList(WFFilter filter) throws WFException {

        // Uses this client's user id where getChuanRuProcessList takes one from the caller.
        List list = WorkflowContext.getEngineInstance().getChuanRuProcessList(userId, filter);

        ProcessInstance[] rp = new ProcessInstance[list.size()];

        return (ProcessInstance[]) list.toArray(rp);
    
    }

    @Override
    public String[] getActualWebUrl(long activityInstanceId) throws WFException {
        // Requires the engine instance to be a CoflowEngine; any other engine type makes the cast
        // throw ClassCastException.
        return ((CoflowEngine)WorkflowContext.getEngineInstance()).getActualWebUrl(activityInstanceId);
    }

    public void resetProcessSummary(long processInstanceId, String summary) throws WFException {
    
        // The lock is taken before the lookup and released in finally, so it is freed on success,
        // on the not-found exception and on any other exception.
        ProcessLock.lockProcess(processInstanceId,"正在重新设置流程摘要");
        try{
            // The instance is loaded through the runtime DAO rather than the engine, and
            // resetSummary is applied to that loaded object.
            WFProcessInstance processInstance = WorkflowContext.getRuntimeDaoFactory().getProcessInstanceAccess().
                                                getProcessInstanceById(processInstanceId);
            
            if(processInstance==null){
                throw new WFException("流程没有找到!" + processInstanceId);
            }
            processInstance.resetSummary(summary);
        }catch(WFException e){
            throw e;
        }finally{
            ProcessLock.releaseProcess(processInstanceId);
        }
    }

    public void resetWorkitem(long workitemId, String targetUserId) throws WFException {
        if (workitemId <= 0) {
            System.err.println("workitemId无效!");
        }

        WFContext map = getWfContext(true);
        map.setCurrentUserId(userId);
        
        // Same shape as reassignWorkitem, forwarding the target user and the shared context to the
        // engine's resetWorkitem.
        WorkflowContext.getEngineInstance().resetWorkitem(workitemId,targetUserId,map);
    }

    public void hastenWorkitem(long workitemId) throws WFException {
        
        // A new WFContext is built for this call instead of the shared one, so no current user id
        // is set on it and the shared context is left untouched.
        WorkflowContext.getEngineInstance().hastenWorkitem(workitemId,new WFContext());
    }
     /**
     * Returns the shared context, creating it first when none exists and needCreadNew is set.
     */
    public WFContext getWfContext(boolean needCreadNew) {
		// One context is kept per client and reused by every call that asks for it. A summary
		// set by one call stays on it for later calls that do not overwrite it; a note is
		// cleared after the call that set it.
		if(wfContext==null&&needCreadNew){
			wfContext = new WFContext();
		}
		return wfContext;
	}
	/**
	 * @param wfContext The wfContext to set.
	 */
	public void setWfContext(WFContext wfContext) {
		// Replaces the shared context for all later calls; passing null makes the next
		// getWfContext(true) create a fresh one.
		this.wfContext = wfContext;
	}
}
