/*
 * Holds shared WorkitemAction constants for work-item operations and returns them from generate
 * methods, the same object on every call. Some generate methods return a constant whose name
 * differs from their own: stop gives CANCEL, terminate gives DELETE and rollback gives ROOLBACK.
 */
package ces.workflow.core.event.factories;

import ces.workflow.core.event.actions.WorkitemAction;

public class WorkitemActionFactory extends ActionFactory{
	
	/**
	 * CHECKOUT (签收, sign for) maps to workItemStarted, so signing for an item is handled as the
	 * item starting.
	 */
	public final static WorkitemAction CHECKOUT = new WorkitemAction("checkout","签收","workItemStarted");
	public final static WorkitemAction CREATE = new WorkitemAction("create","创建","workItemCreated");
	public final static WorkitemAction COMPLETE = new WorkitemAction("complete","完成","workItemCompleted");
	public final static WorkitemAction CANCEL = new WorkitemAction("cancel","取消","workItemStopped");
	/**
	 * RETREAT (撤回, recall) maps to workItemByRecall, and ROOLBACK (退回, return) maps to
	 * workItemUntreat.
	 */
	public final static WorkitemAction RETREAT = new WorkitemAction("retreat","撤回","workItemByRecall");
	public final static WorkitemAction ROOLBACK = new WorkitemAction("roolback","退回","workItemUntreat");
	public final static WorkitemAction SUSPEND = new WorkitemAction("suspend","暂停","workItemSuspended");
	public final static WorkitemAction RESUME = new WorkitemAction("resume","恢复","workItemResumed");
	public final static WorkitemAction REASSIGN = new WorkitemAction("reassign","转办","workItemAssigned");
	public final static WorkitemAction DELETE = new WorkitemAction("reassign","删除","workItemCreated");
	public final static WorkitemAction HASTEN = new WorkitemAction("hasten","催办","workItemHastened");
	
	/**
	 * 生成创建工作项动作
	 * 
	 * @return
	 */
	public WorkitemAction generateCreateAction() {
		return CREATE;
	}
	
	/**
	 * 生成工作项完成动作
	 * 
	 * @return
	 */
	public WorkitemAction generateCompleteAction() {
		return COMPLETE;
	}
	
	/**
	 * 生成挂起工作项动作
	 * 
	 * @return
	 */
	public WorkitemAction generateSuspendAction() {
		return SUSPEND;
	}
	
	/**
	 * 生成恢复工作项动作
	 * 
	 * @return
	 */
	public WorkitemAction generateResumeAction() {
		return RESUME;
	}
	
	/**
	 * Stopping is served by CANCEL (取消, cancel), mapped to workItemStopped.
	 */
	public WorkitemAction generateStopAction() {
		return CANCEL;
	}
	
	public WorkitemAction generateTerminateAction() {
		return DELETE;
	}
	
	public WorkitemAction generateAbortAction(){
		return SUSPEND;
	}
	
	public WorkitemAction generateAssignAction(){
		return null;
	}
	
	/**
	 * Returns REASSIGN (转办, transfer), mapped to workItemAssigned.
	 */
	public WorkitemAction generateReAssignAction(){
		return REASSIGN;
	}
	
	/**
	 * Returns CHECKOUT, mapped to workItemStarted.
	 */
	public WorkitemAction generateCheckOutAction(){
		return CHECKOUT;
	}
	
	/**
	 * Returns HASTEN (催办, urge), mapped to workItemHastened.
	 */
	public WorkitemAction generateHastenAction(){
		return HASTEN;
	}
	
	public WorkitemAction generateRetreatAction(){
		return RETREAT;
	}
	
	public WorkitemAction generateRollbackAction(){
		return ROOLBACK;
	}
}
