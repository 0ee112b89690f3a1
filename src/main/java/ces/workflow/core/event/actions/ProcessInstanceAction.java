/*
 * Describes a process-instance action by id, display name and the method name an executor calls
 * for it. getAction makes a copy of the id, name and method name, attaches a ContextMap and takes
 * the description from that map's note, leaving the original untouched.
 */
package ces.workflow.core.event.actions;

import ces.workflow.core.engine.runtime.ContextMap;
import ces.workflow.core.event.IAction;

public class ProcessInstanceAction implements IAction {

	private String id; // 每一个动作都有一个id 代表不同动作，以统一执行
	private String name; // 动作的名字
	private String description; //memo
	private String methodName; // 执行的方法名 执行器时调用其对应的方法名

	/**
	 * Set only by getAction, so actions built by the constructor keep it null.
	 */
	private ContextMap context;

	public ProcessInstanceAction(String id, String name, String methodName) {
		this.id = id;
		this.name = name;
		this.methodName = methodName;
	}

	public String getDescription() {
		return description;
	}

	public String getId() {
		return id;
	}

	public String getMethodName() {
		return methodName;
	}

	public String getName() {
		return name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * With a null context the copy gets null context and null description; this action's own
	 * description is never copied.
	 */
	public ProcessInstanceAction getAction(ContextMap context) {
		ProcessInstanceAction action = new ProcessInstanceAction(id, name, methodName);
		if (context != null) {
			action.context = context;
			action.description = context.getNote();
		}
		return action;
	}

	public ContextMap getContext() {
		return context;
	}

}
