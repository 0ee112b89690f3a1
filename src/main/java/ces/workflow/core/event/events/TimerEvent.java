/*
 * Event pairing a source object with an action, both fixed at construction because the class has
 * no setters.
 */
package ces.workflow.core.event.events;

import ces.workflow.core.event.IAction;
import ces.workflow.core.event.IWFEvent;

public class TimerEvent implements IWFEvent {
    private Object source;
    private IAction action;

    public TimerEvent(Object source, IAction action) {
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
