/*
 * Dispatches a workitem event to every registered listener. Each listener is first called through
 * its generic fire method. It is then called by reflection through a public method named after the
 * event's action that takes a WorkitemEvent.
 */
package ces.workflow.core.event.workitem;

import ces.workflow.core.event.IEventListener;
import ces.workflow.core.event.IWFEvent;
import ces.workflow.core.event.actions.WorkitemAction;
import ces.workflow.core.event.supports.PassiveEventSupport;

public class WorkitemEventSupport extends PassiveEventSupport {
	/**
	 * 事件触发的统一入口
	 * 
	 * @param event
	 *            触发的事件
	 */
	public void fire(IWFEvent event) {
		WorkitemAction action = (WorkitemAction) event.getAction();
		String method = action.getMethodName();

		// 调用针对某种action的监听器
		for (int i = 0; i < listenerList.size(); i++) {
			IEventListener listener;
			listener = (IEventListener) listenerList.get(i);
			listener.fire(event);
			try {
				// A failed lookup or invocation, such as a listener without that method, is
				// logged, and the loop goes on with the next listener.
				listener.getClass().getMethod(method,
						new Class[] { WorkitemEvent.class })
						.invoke(listener, new Object[] { event });
			} catch (Exception ex) {
				log.error(ex);
				ex.printStackTrace();
			}
		}
	}

	public Class getSupportEvent() {
		return WorkitemEvent.class;
	}

	public void fireSingle(IEventListener listener, IWFEvent event) {

	}

}
