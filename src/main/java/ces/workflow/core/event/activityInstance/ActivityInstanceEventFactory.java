/*
 * Wraps an activity instance as the source of a new ActivityInstanceEvent.
 */
package ces.workflow.core.event.activityInstance;

import ces.workflow.core.engine.runtime.WFActivityInstance;

public class ActivityInstanceEventFactory {

	public static ActivityInstanceEvent CreateEvent(WFActivityInstance activityInstance)
	{
		// No action is attached, so getAction on the result returns null.
		return new ActivityInstanceEvent(null,activityInstance);
	}
}
