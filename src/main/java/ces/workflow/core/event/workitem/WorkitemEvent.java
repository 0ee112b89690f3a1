/*
 * Base workitem event whose getAction returns null and whose getSource returns an empty string.
 */
package ces.workflow.core.event.workitem;

import ces.workflow.core.event.IAction;
import ces.workflow.core.event.IWFEvent;

/**
 * 工作项的事件基类.
 */
public class WorkitemEvent implements IWFEvent {
	@Override
	public IAction getAction() {
		return null;
	}

	@Override
	public Object getSource() {
		return "";
	}
}
