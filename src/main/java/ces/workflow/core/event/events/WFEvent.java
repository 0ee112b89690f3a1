/*
 * General workflow event pairing a source with an action, both fixed at construction.
 */
package ces.workflow.core.event.events;

import ces.workflow.core.event.IAction;
import ces.workflow.core.event.IWFEvent;

public class WFEvent implements IWFEvent{
	
	private Object source;
	private IAction action;
	
	public WFEvent(Object source, IAction action){
		this.source = source;
		this.action = action;
	}
	
	public IAction getAction() {
		return action;
	}

	public Object getSource() {
		return source;
	}

}
