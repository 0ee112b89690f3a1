/*
 * Describes an activity-instance action by id, display name and the method name an executor calls
 * for it. Shared templates are built once. cloneAction copies the id, name and method name into a
 * new action, attaches a ContextMap and takes the description from that map's note, so the
 * template itself is never changed.
 */
package ces.workflow.core.event.actions;

import ces.workflow.core.engine.runtime.ContextMap;
import ces.workflow.core.event.IAction;

public class ActivityInstanceAction implements IAction {

	private String id; // 每一个动作都有一个id 代表不同动作，以统一执行
	private String name; // 动作的名字
	private String methodName; // 执行的方法名 执行器时调用其对应的方法名
	private String description; //memo

	/**
	 * Set only by cloneAction, so actions built by the constructor keep it null.
	 */
	private ContextMap context;

	public ActivityInstanceAction(String id, String name, String operate) {
		this.id = id;
		this.name = name;
		methodName = operate;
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

	public void setId(String id) {
		this.id = id;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * With a null context the copy gets null context and null description, even when the template
	 * has a description set.
	 */
	public ActivityInstanceAction cloneAction(ContextMap context) {
		ActivityInstanceAction action = new ActivityInstanceAction(id, name, methodName);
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
