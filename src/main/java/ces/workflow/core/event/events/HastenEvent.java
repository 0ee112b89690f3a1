/*
 * Event carrying its source object and the action it stands for. The action is fixed at
 * construction, but setSource can swap the source later.
 */
package ces.workflow.core.event.events;

import ces.workflow.core.event.IAction;
import ces.workflow.core.event.IWFEvent;

public class HastenEvent implements IWFEvent {

	private Object source;
	private IAction action;
	
	public HastenEvent(Object source, IAction action){
		this.source = source;
		this.action = action;
	}
	
	public IAction getAction() {
		return action;
	}

	public Object getSource() {
		return source;
	}
	
	public void setSource(Object source){
		this.source = source;
	}

}
