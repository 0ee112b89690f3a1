/*
 * Routes a signal arriving at an activity: calculator checks that the signal is still active,
 * handles a pending rollback request, filters the signal by ignore flag, asks the join whether the
 * activity may start, and then either creates an activity instance or sends false signals
 * downstream. All state lives in the ContextMap's cache, which holds signals and activity
 * instances looked up by activity and thread; the rollback path replaces that cache with a
 * RouteCacheGraph. Ignore flags are pipe-delimited strings that gain one segment per activation,
 * and a signal passes when its flag contains the activity's current flag. False results spread
 * downstream because sendFalseSignal feeds each new signal back into the three-argument
 * calculator.
 */
package ces.workflow.core.engine.runtime;

import ces.workflow.core.WorkflowContext;
import ces.workflow.util.IdGeneration;
import ces.workflow.wapi.WFException;
import ces.workflow.wapi.define.Activity;
import ces.workflow.wapi.define.Transition;
import ces.workflow.wapi.define.WFDefineConstant;
import ces.workflow.wapi.define.WFPackage;
import ces.workflow.wapi.define.WorkflowProcess;
import ces.workflow.wapi.status.WFStatus;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SignalEngine {

	private static Log log=LogFactory.getLog(SignalEngine.class);
	
    /**
     * Gates all ignore-flag handling; it starts true and is not reassigned in this class, so
     * isSignalAvailable runs its checks and calculator always builds a new flag and marker signal.
     */
    private boolean useIgnore=true;
    

    protected SignalEngine() {

    }

    
    /**
     * Creates in the context cache a signal of value 2 from the instance's activity to toActivity,
     * carrying the instance's process instance, thread and ignore flag; createFalseSignal differs
     * only in using value 1.
     */
    protected MarkedSignal createTrueSignal(WFActivityInstance aInstance,Activity toActivity,ContextMap context)throws WFException {
    	MarkedSignal resultSignal=context.getCache().createSignal(aInstance.getProcessInstanceId()
    			, aInstance.id, aInstance.getThreadId()
    			, aInstance.getIgnoreFlag()
    			, aInstance.getActivityId()
    			, toActivity.getId()
    			, 2);
    	return resultSignal;
    }
    
    protected MarkedSignal createFalseSignal(WFActivityInstance aInstance,Activity toActivity,ContextMap context)throws WFException {
    	MarkedSignal resultSignal=context.getCache().createSignal(aInstance.getProcessInstanceId()
    			, aInstance.id, aInstance.getThreadId()
    			, aInstance.getIgnoreFlag()
    			, aInstance.getActivityId()
    			, toActivity.getId()
    			, 1);
    	return resultSignal;
    }
    
    /**
     * Multi-terminal variant of calculator: activityParent's dispatch type, together with
     * WFDefineConstant.ACTIVITY_MULTITERMINAL_SUPPORT_FLAG, decides whether a signal that fails
     * the ignore check is still processed, whether an existing instance on the thread is reused,
     * and whether inactive signals are also completed at the end.
     */
    protected void calculator(MarkedSignal signal,Activity activity,ContextMap context,Activity activityParent) throws WFException {
    	// Selected users for this activity are only printed here; they take no part in routing.
    	java.util.List list=context.getSelectedUser(activity.getId());
    	if(list!=null)
    	{
    		for(int i=0;i<list.size();i++){
    			System.out.println(list.get(i).toString());
    		}
    	}
        System.out.println(signal.getSignal().getFromActivityId() + "," + signal.getSignal().getToActivityId() + "," + signal.getSignal().getId() + "," +signal.getSignal().getProcessInstanceId()+" , "+signal.getSignal().value);
        // Signals that are no longer active are skipped, so routing the same signal twice does
        // nothing the second time.
        if (signal.getSignal().getStatus() != WFStatus.SIGNAL_ACTIVE.getValue()) {
            return;
        }

        // Rollback request: the signal is cancelled instead of routed, and the process instance is
        // rolled back to the latest instance of the target activity.
        if ("true".equals(context.get("SYSTEM_ROOLBACK"))) {
            // The flag is removed first so it applies to this one signal; later signals in the
            // same context route normally.
            context.remove("SYSTEM_ROOLBACK");
        	signal.cancel();
            // The current cache is stored before the graph replaces it as the context's cache.
            context.getCache().store(context);
            WFPackage p = (WFPackage) activity.getParent().getParent();
            RouteCacheGraph graph = new RouteCacheGraph(p.getId(), p.getVersion() ,
                                         ((WorkflowProcess) activity.getParent()).getId(),signal.getSignal().getProcessInstanceId());
            // Looks up the latest instance of the target activity reached from the signal's source
            // instance; 0 means it was never instantiated, which is reported as error WF_0041.
            long aid = graph.getLastActivityInstanceId(signal.getSignal().getFromActivityInstanceId(), signal.getSignal().getToActivityId());
            context.setCache(graph);
            if (aid == 0) {
               throw new WFException("WF_0041:要退回的节点没有实例化过，不能执行退回！"+activity.getId());
            } else {
                graph.roolbackTo(aid, context);
            }
        	return;
        }
        log.debug("WF_0042:发送信号：threadid="+signal.getSignal().threadId+"from="+signal.getSignal().fromActivityId+";to="+signal.getSignal().toActivityId+";value="+
        		signal.getSignal().getValue()+";ignoreflag"+signal.getSignal().getIgnoreFlag()+"  "+System.currentTimeMillis());
        boolean isSignalAvailable = this.isSignalAvailable(signal.getSignal(), activity,
                context);
        log.debug("是否有效计算完毕！"+System.currentTimeMillis());
        // A failing signal is dropped only when both the support flag and the parent's dispatch
        // type rule out multi-terminal handling; otherwise it continues so the branch below can
        // reuse an existing instance.
        if (isSignalAvailable==false&&!WFDefineConstant.ACTIVITY_MULTITERMINAL_SUPPORT_FLAG
        		&&!WFDefineConstant.ACTIVITY_DISPATCH_TYPE_MULTITERMINAL.getValue().equals(activityParent.getDispatchType()))
        {
            log.debug("信号被忽略了！");
        	signal.ignore();
            return;
        }

        Boolean canActive = canActive(signal, activity, context);
        // null means the join cannot decide yet; returning here leaves every waiting signal
        // active, so a later signal evaluates the join again.
        if (canActive == null) {
            return;
        }
        long activityInstanceId = 0;
        if (canActive == true) {
            // The thread stays the incoming signal's thread, because needNewThread returns false.
            int threadId = signal.getSignal().threadId;

            if (this.needNewThread(signal, activity)) {
                threadId = this.getNewThreadId(signal.getSignal().processInstanceId);
            }

            String packageId = ((WFPackage) activity.getParent().getParent()).getId();
            String packageVersion = ((WFPackage) activity.getParent().getParent()).
                                    getVersion();

            long id = 0;
            boolean flagIsNew=true;
    		// Reuse needs the support flag and the multi-terminal dispatch type together, a
    		// non-blank activity id and a signal that failed the ignore check; an existing
    		// instance on this thread with a positive id is reused and flagIsNew becomes false,
    		// otherwise a fresh id is generated.
    		if (WFDefineConstant.ACTIVITY_MULTITERMINAL_SUPPORT_FLAG
            		&&WFDefineConstant.ACTIVITY_DISPATCH_TYPE_MULTITERMINAL.getValue().equals(activityParent.getDispatchType())
            		&&activity.getId()!=null&&activity.getId().trim().length()>0&&(!isSignalAvailable)
            		){
    			WFActivityInstance ai= context.getCache().getActivityInstanceByActivity(activity.getId(),threadId);
    			if(ai!=null&&ai.getId()>0){
    				id=ai.getId();
    				flagIsNew=false;
    			}else{
    				id = IdGeneration.generateId(WFActivityInstance.class);
    			}
    		}else
    		{
                id = IdGeneration.generateId(WFActivityInstance.class);
    		}
    		
            System.out.println(" id = " + id);
            String ignoreFlag = null;
            MarkedSignal oldSignal=null,newSignal=null;
            // Builds the new flag by joining with $ the flags of every other active signal at this
            // activity and thread whose value is not 3, then the incoming flag, then a fresh
            // segment; e.g. other flag |12|, incoming |34| and a new id ending 567 give
            // |12|$|34|567|.
            if (useIgnore) {
                // The previous marker is fetched before the new one is created so that it can be
                // completed against the new instance afterwards.
                oldSignal = this.getCurrentFlagSignal(activity.getId(), threadId, context);
                List allActiveSignals = context.getCache().getAllSignalByActivity(activity.getId(), threadId);
                MarkedSignal msignal = null;
                for (int i = 0; i < allActiveSignals.size(); i++) {
                    msignal = (MarkedSignal) allActiveSignals.get(i);
                    if (msignal.getSignal().getStatus() == WFStatus.SIGNAL_ACTIVE.getValue() &&msignal.getSignal().getValue()!=3){
                        // The incoming signal is skipped here and appended after the loop, so its
                        // flag is not counted twice.
                        if(signal.getSignal().getId()!=msignal.getSignal().getId())
                        {
                            if(ignoreFlag!=null)
                                ignoreFlag += "$" + msignal.getSignal().getIgnoreFlag();
                            else
                                ignoreFlag = msignal.getSignal().getIgnoreFlag();
                        }
                    }
                }
               
                if (ignoreFlag != null) {
                	if(signal.getSignal().getIgnoreFlag()!=null)
                	ignoreFlag += "$" + signal.getSignal().getIgnoreFlag();
                }else
                {
                	// With no other contributors the incoming flag is used alone; if that is null
                	// too, getExtendsFlag starts a fresh |n| flag.
                	ignoreFlag=signal.getSignal().getIgnoreFlag();
                }
                
                ignoreFlag = this.getExtendsFlag(ignoreFlag);
                // Marker signal of value 3 from the activity to itself, tied to the new instance
                // id and carrying the new flag.
                newSignal=context.getCache().createSignal(signal.getSignal().getProcessInstanceId(), id, threadId, ignoreFlag, activity.getId(),
                                          activity.getId(), 3);
            }
            LinkedActivityInstance instance = context.getCache().createActivityInstance(id, packageId,
                    packageVersion, ((WorkflowProcess) activity.getParent()).getId(),
                    activity, threadId, ignoreFlag, context,flagIsNew);
            log.debug("激活节点:"+instance.getActivityId()+":"+instance.getId()+"忽略标志是："+ignoreFlag);
            activityInstanceId = instance.getId();
            // Completes the previous marker with the new instance's id.
            if(oldSignal!=null){
                context.getCache().completeSignal(oldSignal,instance.getId());
            }
           
        } else {
            // A negated fresh id records that the activity was not activated; it becomes the
            // source instance of the false signals sent downstream.
            activityInstanceId = -1 * IdGeneration.generateId(WFActivityInstance.class);
            signal.getSignal().setToActivityInstanceId(activityInstanceId);
            this.sendFalseSignal(signal, activity, context);
        }
        // Uses the incoming signal's thread; value 2 and value 1 signals are completed with
        // activityInstanceId, positive after activation and negative after a false join result,
        // while value 3 markers are left alone.
        List signals = context.getCache().
                       getAllSignalByActivity(activity.getId(), signal.getSignal().threadId);
        MarkedSignal temp = null;

        for (int k = 0; k < signals.size(); k++) {
            temp = (MarkedSignal) signals.get(k);
            // When either multi-terminal condition holds, signals are completed whatever their
            // status, not only active ones.
            if(temp.getSignal().getStatus() == WFStatus.SIGNAL_ACTIVE.getValue()
            		||WFDefineConstant.ACTIVITY_MULTITERMINAL_SUPPORT_FLAG
            		||WFDefineConstant.ACTIVITY_DISPATCH_TYPE_MULTITERMINAL.getValue().equals(activityParent.getDispatchType())
            		)
            {
	            if (temp.getSignal().getValue() == 2) {
	                context.getCache().completeSignal(temp, activityInstanceId);
	            } else if (temp.getSignal().getValue() == 1) {
	                context.getCache().completeSignal(temp, activityInstanceId);
	            }
            }
        }

    }
    /**
     * Standard routing: the same steps as the multi-terminal variant, except that any signal
     * failing the ignore check is dropped, a fresh instance id is always generated and only active
     * signals are completed at the end; sendFalseSignal calls this overload recursively.
     */
    protected void calculator(MarkedSignal signal,
            Activity activity,
            ContextMap context) throws WFException {
    
    	if (signal.getSignal().getStatus() != WFStatus.SIGNAL_ACTIVE.getValue()) {
			return;
		}
    	
        if ("true".equals(context.get("SYSTEM_ROOLBACK"))) {
            context.remove("SYSTEM_ROOLBACK");
        	signal.cancel();
            context.getCache().store(context);
            WFPackage p = (WFPackage) activity.getParent().getParent();
            RouteCacheGraph graph = new RouteCacheGraph(p.getId(), p.getVersion() ,
                                         ((WorkflowProcess) activity.getParent()).getId(),signal.getSignal().getProcessInstanceId());
            long aid = graph.getLastActivityInstanceId(signal.getSignal().getFromActivityInstanceId(), signal.getSignal().getToActivityId());
            context.setCache(graph);
            if (aid == 0) {
               throw new WFException("WF_0041:要退回的节点没有实例化过，不能执行退回！"+activity.getId());
            } else {
                graph.roolbackTo(aid, context);
            }
        	return;
        }
        log.debug("WF_0042:发送信号：threadid="+signal.getSignal().threadId+"from="+signal.getSignal().fromActivityId+";to="+signal.getSignal().toActivityId+";value="+
        		signal.getSignal().getValue()+";ignoreflag"+signal.getSignal().getIgnoreFlag()+"  "+System.currentTimeMillis());
        boolean isSignalAvailable = this.isSignalAvailable(signal.getSignal(), activity,context);
        log.debug("是否有效计算完毕！"+System.currentTimeMillis());
        // Unlike the variant above, no dispatch type can keep a failing signal alive.
        if(!isSignalAvailable) {
            log.debug("信号被忽略了！");
        	signal.ignore();
            return;
        }

        Boolean canActive = canActive(signal, activity, context);
        if (canActive == null) {
            return;
        }
        long activityInstanceId = 0;
        if (canActive == true) {
            int threadId = signal.getSignal().threadId;

            if (this.needNewThread(signal, activity)) {
                threadId = this.getNewThreadId(signal.getSignal().processInstanceId);
            }

            String packageId = ((WFPackage) activity.getParent().getParent()).getId();
            String packageVersion = ((WFPackage) activity.getParent().getParent()).
                                    getVersion();

            long id = IdGeneration.generateId(WFActivityInstance.class);
            String ignoreFlag = null;
            MarkedSignal oldSignal=null,newSignal=null;
            if (useIgnore) {
                oldSignal = this.getCurrentFlagSignal(activity.getId(), threadId, context);
                List allActiveSignals = context.getCache().getAllSignalByActivity(activity.getId(), threadId);
                MarkedSignal msignal = null;
                for (int i = 0; i < allActiveSignals.size(); i++) {
                    msignal = (MarkedSignal) allActiveSignals.get(i);
                    if (msignal.getSignal().getStatus() == WFStatus.SIGNAL_ACTIVE.getValue() &&msignal.getSignal().getValue()!=3){
                    	if(signal.getSignal().getId()!=msignal.getSignal().getId())
                        {
                            if(ignoreFlag!=null)
                                ignoreFlag += "$" + msignal.getSignal().getIgnoreFlag();
                            else
                                ignoreFlag = msignal.getSignal().getIgnoreFlag();
                        }
                    }
                }
              
                if (ignoreFlag != null) {
                	if(signal.getSignal().getIgnoreFlag()!=null)
                	ignoreFlag += "$" + signal.getSignal().getIgnoreFlag();
                }else
                {
                	ignoreFlag=signal.getSignal().getIgnoreFlag();
                }
                
                ignoreFlag = this.getExtendsFlag(ignoreFlag);
                newSignal=context.getCache().createSignal(signal.getSignal().getProcessInstanceId(), id, threadId, ignoreFlag, activity.getId(),
                                          activity.getId(), 3);
            }
            // This overload passes the activity id instead of the Activity and gives no flagIsNew.
            LinkedActivityInstance instance = context.getCache().createActivityInstance(id, packageId,
                    packageVersion, ((WorkflowProcess) activity.getParent()).getId(),
                    activity.getId(), threadId, ignoreFlag, context);
            log.debug("激活节点:"+instance.getActivityId()+":"+instance.getId()+"忽略标志是："+ignoreFlag);
            activityInstanceId = instance.getId();
            if(oldSignal!=null){
                context.getCache().completeSignal(oldSignal,instance.getId());
            }
            if(WFDefineConstant.ACTIVITY_MODE_AUTOMATIC.getValue().equals(activity.getStartMode())){
            }
           
        } else {
            activityInstanceId = -1 * IdGeneration.generateId(WFActivityInstance.class);
            signal.getSignal().setToActivityInstanceId(activityInstanceId);
            this.sendFalseSignal(signal, activity, context);
        }
        List signals = context.getCache().getAllSignalByActivity(activity.getId(), signal.getSignal().threadId);
        MarkedSignal temp = null;

        for (int k = 0; k < signals.size(); k++) {
            temp = (MarkedSignal) signals.get(k);
            if(temp.getSignal().getStatus() == WFStatus.SIGNAL_ACTIVE.getValue())
            {
	            if (temp.getSignal().getValue() == 2) {
	                context.getCache().completeSignal(temp, activityInstanceId);
	            } else if (temp.getSignal().getValue() == 1) {
	                context.getCache().completeSignal(temp, activityInstanceId);
	            }
            }
        }

    }

     /**
      * Returns thread 1; calculator calls it only when needNewThread is true, which it never is
      * here.
      */
     private int getNewThreadId(long processInstanceId) {
         return 1;
     }

     /**
      * For each split transition a value 1 signal is created from this activity to the
      * transition's target, with the negative instance id as its source, and routed through
      * calculator so that the target's join counts it; the send is skipped while the cache holds
      * an active signal for the incoming signal's from/to pair on that thread.
      */
     private void sendFalseSignal(MarkedSignal signal,Activity activity,ContextMap context) throws WFException {
         WFPackage wpackage = (WFPackage) activity.getParent().getParent();
         String packageId = wpackage.getId();
         String packageVersion = wpackage.getVersion();
         String processId = ((WorkflowProcess) activity.getParent()).getId();
         boolean isFinishActivity = activity.isFinishActivity();
         List list = activity.getSplitTransitions();
         Transition transition;
         Activity toActivity;
         MarkedSignal fsignal;
         for (int i = 0; i < list.size(); i++) {
             transition = (Transition) list.get(i);
             // The target activity is resolved through the define service by package id, version,
             // process id and the transition's To id.
             toActivity = WorkflowContext.getDefineServiceInstance().getActivity(packageId,packageVersion,processId,transition.getTo());
             if (context.getCache().getActiveSignalByActivity(signal.getSignal().getFromActivityId(),
                      signal.getSignal().getToActivityId(),
                      signal.getSignal().getThreadId()) == null) {
                 fsignal = context.getCache().createSignal(signal.getSignal().getProcessInstanceId(),
                    signal.getSignal().toActivityInstanceId,
                    signal.getSignal().getThreadId(),
                    signal.getSignal().getIgnoreFlag(),
                    signal.getSignal().getToActivityId(), toActivity.getId(),
                    1);
                 this.calculator(fsignal,toActivity,context);
             }
         }
     }

     /**
      * Manual transfer skips the join and always activates; otherwise JoinInstance evaluates the
      * join for the signal's process instance and thread, where T gives true, F gives false, E
      * throws WF_0043 and any other result gives null, meaning undecided.
      */
     private Boolean canActive(MarkedSignal signal,
             Activity model, ContextMap context) throws WFException {
         boolean canActive = false;
         if (context.isManualTransfer()) {
        	 return new Boolean(true);
         }
         JoinInstance join = new JoinInstance(signal.getSignal().processInstanceId,
                                              signal.getSignal().threadId, model);
         EvaluateResult signalvalue = join.calculate(context);
         log.debug("计算结束"+System.currentTimeMillis());
         if (EvaluateResult.T.getValue() == signalvalue.getValue()) {
             canActive = true;
         } else if (EvaluateResult.F.getValue() == signalvalue.getValue()) {
             canActive = false;
         } else if (EvaluateResult.E.getValue() == signalvalue.getValue()) {
        	 throw new WFException("WF_0043:流程流转异常");
         }else{
             return null;
         }
         return new Boolean(canActive);
     }

     /**
      * Tests the signal against the activity's current marker on its thread: no marker means
      * valid, a null flag on the signal means invalid, and otherwise the signal's flag must
      * contain the marker's flag; e.g. |456|789| contains |456| and passes. When invalid, the
      * signal's toActivityInstanceId is set to the marker's source instance id.
      */
     private boolean isSignalAvailable(WFSignal signal,
                                       Activity model,
                                       ContextMap context) throws WFException {
        if (!useIgnore)
            return true;
        int threadId = signal.getThreadId();
        long pid = signal.getProcessInstanceId();
        String activityId = model.getId();
        MarkedSignal tmpSignal;
        tmpSignal = this.getCurrentFlagSignal(activityId, threadId,context);
        if (tmpSignal == null) {
            return true;
        } else {
            if (signal.getIgnoreFlag() == null) {
                signal.setToActivityInstanceId(tmpSignal.getSignal().fromActivityInstanceId);
                return false;
            } else {
                if (this.isExtendFlag(signal.getIgnoreFlag(), tmpSignal.getSignal().getIgnoreFlag())) {
                    return true;
                } else { 
                    signal.setToActivityInstanceId(tmpSignal.getSignal().fromActivityInstanceId);

                    
                    return false;
                }
            }
        }
     }

     /**
      * Appends a segment made of a fresh id modulo 1000: null gives |n|, e.g. id 123456 gives
      * |456|, and |456| followed by id 123789 gives |456|789|; there are no leading zeros, so id
      * 1005 adds 5.
      */
     private String getExtendsFlag(String oldFlag)throws WFException {
         if (oldFlag == null) {
             return "|" + IdGeneration.generateId(WFActivityInstance.class)%1000+"|";
         } else {
             return oldFlag + IdGeneration.generateId(WFActivityInstance.class)%1000+"|";
         }
     }

     /**
      * Plain substring test; pFlag must be non-null, which isSignalAvailable checks first, and a
      * null sFlag makes indexOf throw NullPointerException.
      */
     private boolean isExtendFlag(String pFlag,
                                  String sFlag) {
         if (pFlag.indexOf(sFlag) != -1)
             return true;
         return false;
     }

    /**
     * Returns the cache's flag-carrying signal for the activity and thread; callers treat null as
     * no current flag.
     */
    private MarkedSignal getCurrentFlagSignal(String activityId,
                                              int threadId,
                                              ContextMap context
                                              )throws WFException {
        return context.getCache().getIgnoreFlagSignal(activityId, threadId);
    }

    /**
     * Returns false, so routing keeps the incoming signal's thread.
     */
    private boolean needNewThread(MarkedSignal signal,Activity activity){
        return false;
    }
    
    /**
     * Completes the instance's current marker against it, creates a value 3 marker with the
     * extended flag, and copies that flag onto the instance.
     */
    private void setIgnoreFlag(LinkedActivityInstance instance,
                               String oldFlag,ContextMap context) throws WFException {
        long pid = instance.getProcessInstanceId();
        int threadId = instance.getThreadId();
        String activityId = instance.getActivityId();
        MarkedSignal signal = this.getCurrentFlagSignal(activityId, threadId,context);
        if(signal!=null){
            context.getCache().completeSignal(signal,instance.getId());
        }
        signal = context.getCache().createSignal(pid, instance.getId(), threadId,
                                   this.getExtendsFlag(oldFlag), activityId,activityId,3);
        instance.setIgnoreFlag(signal.getSignal().getIgnoreFlag());
    }
}
