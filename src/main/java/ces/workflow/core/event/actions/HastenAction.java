package ces.workflow.core.event.actions;

import ces.workflow.core.engine.runtime.ContextMap;
import ces.workflow.core.event.IAction;

/**
 * The action of a HastenEvent: who hastened. It carries no context or description.
 */
public class HastenAction implements IAction {

	private String fromUser;

	public HastenAction(String fromUser) {
		this.fromUser = fromUser;
	}

	public String getFromUser() {
		return fromUser;
	}

	public String getId() {
		return "hasten";
	}

	public String getName() {
		return "催办";
	}

	public String getDescription() {
		return null;
	}

	public ContextMap getContext() {
		return null;
	}
}
