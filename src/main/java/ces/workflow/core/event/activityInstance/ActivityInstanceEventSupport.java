/*
 * Passive event support for activity-instance events, where check and getSupportEvent return null
 * and fireSingle takes no action for the listener or event given.
 */
package ces.workflow.core.event.activityInstance;

import ces.workflow.core.event.IEventListener;
import ces.workflow.core.event.IWFEvent;
import ces.workflow.core.event.supports.PassiveEventSupport;

public class ActivityInstanceEventSupport extends PassiveEventSupport {
	protected IWFEvent[] check()
	{
		return null;
	}

	public Class getSupportEvent() {
		return null;
	}

	public void fireSingle(IEventListener listener, IWFEvent event) {
		
	}

}
