/*
 * Pairs the action an activity-instance event stands for with its source. There are no setters,
 * and the no-argument constructor leaves both null.
 */
package ces.workflow.core.event.activityInstance;

import ces.workflow.core.event.IAction;
import ces.workflow.core.event.IWFEvent;

public class ActivityInstanceEvent implements IWFEvent {
	private IAction action;
	private Object source;

	public ActivityInstanceEvent() {}

	public ActivityInstanceEvent(IAction action, Object source) {
		this.action = action;
		this.source = source;
	}

	public IAction getAction() {
		return action;
	}

	public Object getSource() {
		return source;
	}

}
