/*
 * Listener for activity-instance events: check and getSupportEvent return null, and fire takes no
 * action on the event.
 */
package ces.workflow.core.event.activityInstance;

import ces.workflow.core.event.IEventListener;
import ces.workflow.core.event.IWFEvent;

public class ActivityInstanceEventListener implements IEventListener {
	protected IWFEvent[] check()
	{
		return null;
	}

	public Class getSupportEvent() {
		return null;
	}

	public void fire(IWFEvent event) {
		
	}

}
