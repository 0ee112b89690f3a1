/*
 * Listener contract that takes each workflow event through fire and is tagged as a
 * java.util.EventListener.
 */
package ces.workflow.core.event;

import java.util.EventListener;

public interface IEventListener extends EventListener {
	public void fire(IWFEvent event);
}
