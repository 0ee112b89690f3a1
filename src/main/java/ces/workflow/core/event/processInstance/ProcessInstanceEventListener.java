/*
 * Listener for process-instance events, attached through the IEventListener fire callback; its
 * fire body takes no action on the event.
 */
package ces.workflow.core.event.processInstance;

import ces.workflow.core.event.IEventListener;
import ces.workflow.core.event.IWFEvent;

/**
 * 流程实例事件监听器实现
 *
 */
public class ProcessInstanceEventListener implements IEventListener {
	public void fire(IWFEvent event) {
	}

}
