/*
 * Passive support for process-instance events: the inherited PassiveEventSupport.fire walks the
 * listener list and calls fireSingle for each entry, and here fireSingle has an empty body.
 */
package ces.workflow.core.event.processInstance;

import ces.workflow.core.event.IEventListener;
import ces.workflow.core.event.IWFEvent;
import ces.workflow.core.event.supports.PassiveEventSupport;

/**
 * 流程实例监听器支持
 */
public class ProcessInstanceEventSupport extends PassiveEventSupport {
	/**
	 * @see ces.workflow.core.event.IEventSupport#getSupportEvent()
	 */
	public Class getSupportEvent() {
		return null;
	}

	/**
	 * @see ces.workflow.core.event.supports.PassiveEventSupport#fireSingle(IEventListener, IWFEvent)
	 */
	public void fireSingle(IEventListener listener, IWFEvent event) {
	}
}
