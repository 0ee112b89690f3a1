/*
 * Passive support bound to HastenEvent: each registered HastenEventListener gets doHasten with the
 * event source as a WFActivityInstance and the HastenAction's from-user, while any other listener
 * gets plain fire(event).
 */
package ces.workflow.core.event.supports;

import ces.workflow.core.engine.runtime.WFActivityInstance;
import ces.workflow.core.event.IEventListener;
import ces.workflow.core.event.IWFEvent;
import ces.workflow.core.event.actions.HastenAction;
import ces.workflow.core.event.events.HastenEvent;
import ces.workflow.core.event.listeners.HastenEventListener;

/**
 * 催办监听器支持
 *
 */
public class HastenEventSupport extends PassiveEventSupport {
	/**
	 * @see PassiveEventSupport#getSupportEvent()
	 */
	public Class getSupportEvent() {
		return HastenEvent.class;
	}

	/**
	 * @see PassiveEventSupport#fireSingle(IEventListener, IWFEvent)
	 */
	public void fireSingle(IEventListener listener, IWFEvent event) {
		// The casts require a WFActivityInstance source and a HastenAction action; otherwise a
		// ClassCastException is thrown.
		if (listener instanceof HastenEventListener)
			((HastenEventListener) listener).doHasten( (WFActivityInstance)event.getSource(),
					((HastenAction) event.getAction()).getFromUser());
		else
			listener.fire(event);

	}
}
