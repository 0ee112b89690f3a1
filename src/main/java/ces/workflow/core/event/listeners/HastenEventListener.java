/*
 * Declares a single callback that takes the WFActivityInstance concerned and a message string.
 */
package ces.workflow.core.event.listeners;

import ces.workflow.core.engine.runtime.WFActivityInstance;
import ces.workflow.core.event.IEventListener;

public interface HastenEventListener extends IEventListener {
	void doHasten(WFActivityInstance activityInstance, String message);
}
