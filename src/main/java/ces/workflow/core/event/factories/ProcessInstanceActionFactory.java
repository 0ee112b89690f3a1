/*
 * Builds process-instance actions, one per lifecycle operation such as create, start, suspend,
 * archive or destroy. Each call makes a fresh ProcessInstanceAction, so callers may set fields on
 * it without touching later results. Only generateCreateAction gives an id, which equals its
 * method name; the rest carry just a display name and a method name.
 */
package ces.workflow.core.event.factories;

import ces.workflow.core.event.actions.ProcessInstanceAction;

public class ProcessInstanceActionFactory extends ActionFactory {

	/**
	 * 生成传阅动作
	 * 
	 * @return
	 */
	public ProcessInstanceAction generateLendAction() {
		// 传阅 means circulate for reading; this maps to processInstanceLended.
		return new ProcessInstanceAction("", "传阅","processInstanceLended");
	}
	
	/**
	 * 生成阅读动作
	 * 
	 * @return
	 */
	public ProcessInstanceAction generateReadAction() {
		return new ProcessInstanceAction("", "阅读","processInstanceReaded");
	}
	
	/**
	 * 生成创建流程动作
	 * 
	 * @return
	 */
	public ProcessInstanceAction generateCreateAction() {
		return new ProcessInstanceAction("processInstanceCreated", "创建","processInstanceCreated");
	}
	
	/**
	 * 生成启动流程动作
	 * 
	 * @return
	 */
	public ProcessInstanceAction generateStartAction() {
		return new ProcessInstanceAction("", "开始","processInstanceStarted");
	}
	
	/**
	 * 生成重新启动流程动作
	 * 
	 * @return
	 */
	public ProcessInstanceAction generateRestartAction() {
		return new ProcessInstanceAction("", "重新开始","processInstanceRestarted");
	}
	
	
	/**
	 * 生成挂起流程动作
	 * 
	 * @return
	 */
	public ProcessInstanceAction generateSuspendAction() {
		// The method name here is processInstanceSuspend, so an executor looking it up must use
		// exactly that string.
		return new ProcessInstanceAction("", "挂起","processInstanceSuspend");
	}
	
	/**
	 * 生成恢复流程动作
	 * 
	 * @return
	 */
	public ProcessInstanceAction generateResumeAction() {
		return new ProcessInstanceAction("", "恢复","processInstanceResumed");
	}
	
	/**
	 * 生成终止流程动作
	 * 
	 * @return
	 */
	public ProcessInstanceAction generateTerminateAction() {
		return new ProcessInstanceAction("", "终止","processInstanceTerminated");
	}
	
	/**
	 * 生成结束动作
	 * 
	 * @return
	 */
	public ProcessInstanceAction generateCompleteAction() {
		return new ProcessInstanceAction("", "结束","processInstanceCompleted");
	}
	
	/**
	 * 生成归档流程动作
	 * 
	 * @return
	 */
	public ProcessInstanceAction generateArchiveAction() {
		return new ProcessInstanceAction("", "归档","processInstanceArchived");
	}
	
	/**
	 * 生成销毁流程动作
	 * 
	 * @return
	 */
	public ProcessInstanceAction generateDestroyAction() {
		return new ProcessInstanceAction("", "销毁","processInstanceDestroryed");
	}
}
