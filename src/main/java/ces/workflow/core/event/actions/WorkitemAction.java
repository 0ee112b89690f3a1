package ces.workflow.core.event.actions;

import ces.workflow.core.engine.runtime.ContextMap;
import ces.workflow.core.event.IAction;

/**
 * Workitem action template. The factory hands out shared static instances, so per-occurrence
 * context belongs on a copy made by cloneAction. The method name is the listener method invoked
 * by the supports.
 */
public class WorkitemAction implements IAction {

	private String id;
	private String name;
	private String methodName;
	private String description;

	private ContextMap context;

	public WorkitemAction(String id, String name, String methodName) {
		this.id = id;
		this.name = name;
		this.methodName = methodName;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getMethodName() {
		return methodName;
	}

	public String getDescription() {
		return description;
	}

	public ContextMap getContext() {
		return context;
	}

	/**
	 * Copies id, name and methodName. With a non-null context the copy takes it and uses its note
	 * as description.
	 */
	public WorkitemAction cloneAction(ContextMap context) {
		WorkitemAction action = new WorkitemAction(id, name, methodName);
		if (context != null) {
			action.context = context;
			action.description = context.getNote();
		}
		return action;
	}
}
