/*
 * Holds one shared ActivityInstanceAction per activity-instance operation and hands it out through
 * generate methods. Each constant pairs an id, a Chinese display name and the executor method
 * name. Every generate call returns the same static object, never a copy. A caller needing context
 * should call cloneAction on it rather than set fields, since a change to the shared instance
 * reaches every later caller.
 */
package ces.workflow.core.event.factories;

import ces.workflow.core.event.actions.ActivityInstanceAction;

public class ActivityInstanceActionFactory extends ActionFactory {

	/**
	 * Built during class initialisation; final fixes only the reference, so
	 * ActivityInstanceAction's setters can still alter these shared objects.
	 */
	public final static ActivityInstanceAction ACCREDIT = new ActivityInstanceAction("Accredit","授权", "activityInstanceAccredited");
	public final static ActivityInstanceAction ApplyPostpone = new ActivityInstanceAction("ApplyPostpone","申请延期","activityInstanceApplyPostponed");
	public final static ActivityInstanceAction BYRECALL = new ActivityInstanceAction("byrecall","撤回", "activityInstanceByRecalled");
	public final static ActivityInstanceAction BYUNTREAD = new ActivityInstanceAction("byrecall","被退回", "activityInstanceByUntreaded");
	public final static ActivityInstanceAction CREATE = new ActivityInstanceAction("create","创建", "activityInstanceCreated");
	public final static ActivityInstanceAction DESTROY = new ActivityInstanceAction("destroy","销毁", "activityInstanceDestroyed");
	public final static ActivityInstanceAction HASTEN = new ActivityInstanceAction("hasten","催办", "activityInstanceHastened");
	public final static ActivityInstanceAction INCEPT = new ActivityInstanceAction("byrecall","接收", "activityInstanceIncepted");
	public final static ActivityInstanceAction PAUSE = new ActivityInstanceAction("byrecall","暂停", "activityInstancePaused");
	public final static ActivityInstanceAction POSTPONE = new ActivityInstanceAction("postpone","延期", "activityInstancePostponed");
	public final static ActivityInstanceAction READ = new ActivityInstanceAction("byrecall","阅读", "activityInstanceReaded");
	public final static ActivityInstanceAction RECALL = new ActivityInstanceAction("byrecall","撤回", "activityInstanceRecalled");
	public final static ActivityInstanceAction RESUME = new ActivityInstanceAction("byrecall","恢复", "activityInstanceResumed");
	public final static ActivityInstanceAction SEND = new ActivityInstanceAction("byrecall","完成/发送", "activityInstanceSended");
	public final static ActivityInstanceAction SIGNIN = new ActivityInstanceAction("byrecall","签收", "activityInstanceSignIned");
	public final static ActivityInstanceAction SUBCONTRACT = new ActivityInstanceAction("byrecall","转办", "activityInstanceSubcontracted");
	public final static ActivityInstanceAction TERMINATE = new ActivityInstanceAction("byrecall","退回", "activityInstanceTerminated");
	public final static ActivityInstanceAction TERMINATEINIT = new ActivityInstanceAction("ByRollInit","退回初始化", "setInitRollBack");
	public final static ActivityInstanceAction TRANSACT = new ActivityInstanceAction("byrecall","办理", "activityInstanceTransacted");
	/**
	 * Display name 拒办/退回 means refuse or return; BYUNTREAD (被退回, was returned) maps to
	 * activityInstanceByUntreaded instead.
	 */
	public final static ActivityInstanceAction UNTREAD = new ActivityInstanceAction("Untread","拒办/退回", "activityInstanceUntreaded");
	/**
	 * CANCEL (取消/终止, cancel or terminate) names the same executor method,
	 * activityInstanceTerminated, as TERMINATE.
	 */
	public final static ActivityInstanceAction CANCEL = new ActivityInstanceAction("byrecall","取消/终止", "activityInstanceTerminated");

	/**
	 * Returns the shared READ instance (阅读, read), mapped to activityInstanceReaded.
	 */
	public ActivityInstanceAction generateReadAction(){
		return READ;
	}
	/**
	 * 生成取消动作
	 * @return
	 */
	public ActivityInstanceAction generateCancelAction(){
		return CANCEL;
	}
	
	/**
	 * 生成创建工作项动作
	 * @return
	 */
	public ActivityInstanceAction generateCreateAction(){
		return CREATE;
	}
	
	/**
	 * 生成 接收动作
	 * @return
	 */
	public ActivityInstanceAction generateInceptAction(){
		return INCEPT;
	}
	/**生成 签收动作*/
	public ActivityInstanceAction generateSigninAction(){
		return SIGNIN;
	}
	/**生成办理动作*/
	public ActivityInstanceAction generateTransactAction(){
		return TRANSACT;
	}
	/**
	 * 生成发送动作
	 * @return
	 */
	public ActivityInstanceAction generateSendAction(){
		return SEND;
	}
	/**生成退回动作*/
	public ActivityInstanceAction generateUntreadAction(){
		return UNTREAD;
	}
	/**生成撤回动作*/
	public ActivityInstanceAction generateRecallAction(){
		return RECALL;
	}
	/** 生成催办 动作*/
	public ActivityInstanceAction generateHastenAction(){
		return HASTEN;
	}
	
	/**
	 * Returns ApplyPostpone (申请延期, apply for postponement), mapped to
	 * activityInstanceApplyPostponed and kept apart from POSTPONE's activityInstancePostponed.
	 */
	public ActivityInstanceAction generateApplyPostponeAction(){
		return ApplyPostpone;
	}
	/**
	 * 生成延期动作
	 * @return
	 */
	public ActivityInstanceAction generatePostponeAction(){
		return POSTPONE;
	}
	/**
	 * 生成暂停动作
	 * @return
	 */
	public ActivityInstanceAction generatePauseAction(){
		return PAUSE;
	}
	/**
	 * 生成恢复动作
	 * @return
	 */
	public ActivityInstanceAction generateResumeAction(){
		return RESUME;
	}
	/**
	 * 生成授权动作
	 * @return
	 */
	public ActivityInstanceAction generateAccreditAction(){
		return ACCREDIT;
	}
	/**
	 * 转办
	 * @return
	 */
	public ActivityInstanceAction generateSubContractAction(){
		return SUBCONTRACT;
	}
	/**
	 * 生成终止动作
	 * @return
	 */
	public ActivityInstanceAction generateTerminateAction(){
		return TERMINATE;
	}
	/**
	 * 生成销毁动作
	 * @return
	 */
	public ActivityInstanceAction generateDestroyAction(){
		return DESTROY;
	}
	
	/**
	 * 被退回 动作
	 * @return
	 */
	public ActivityInstanceAction generateByUntreadAction(){
		return BYUNTREAD;
	}
	/**
	 * Returns BYRECALL (撤回, recall), mapped to activityInstanceByRecalled; RECALL has the same
	 * display name but maps to activityInstanceRecalled.
	 */
	public ActivityInstanceAction generateByRecallAction(){
		return BYRECALL;
	}
	
	/**
	 * Returns TERMINATEINIT (退回初始化, return initialisation), whose method name setInitRollBack
	 * lacks the activityInstance prefix the other constants use.
	 */
	public ActivityInstanceAction generateByRollInitAction(){
		return TERMINATEINIT;
	}
	
}
