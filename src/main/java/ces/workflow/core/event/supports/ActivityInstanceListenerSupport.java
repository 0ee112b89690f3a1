/*
 * Delivers one event to one activity-instance listener in two steps: any IEventListener first gets
 * fire(event), then the listener's public method named by the ActivityInstanceAction and taking a
 * single IWFEvent is looked up by reflection and invoked with that event.
 */
package ces.workflow.core.event.supports;

import ces.workflow.core.event.IEventListener;
import ces.workflow.core.event.IWFEvent;
import ces.workflow.core.event.ListenerInvokeException;
import ces.workflow.core.event.actions.ActivityInstanceAction;

import java.lang.reflect.Method;
import java.util.EventListener;

/**
 * 节点实例级事件监听器支持
 *
 */
public class ActivityInstanceListenerSupport extends AbstractListenerSupport {
	void fire(EventListener listener,IWFEvent event)
			throws ListenerInvokeException {
		if(listener instanceof IEventListener)
			((IEventListener)listener).fire(event);
		// With a null action, delivery stops after the plain fire call and no reflective call is
		// made.
		if (event.getAction() == null)
			return;
		String methodname = null;
		Method m;
		if (event.getAction() instanceof ActivityInstanceAction) {
			methodname = ((ActivityInstanceAction) event.getAction()).
					getMethodName();
			Class[] ps = new Class[1];
			ps[0] = IWFEvent.class;
			Object[] o = new Object[1];
			o[0] = event;
			m = null;
			try {
				m = listener.getClass().getMethod(methodname,
												  ps);
			} catch (Exception ex1) {
				// A missing method, or any other lookup failure, leaves m null and is reported
				// below as not implemented.
				m = null;
			}
			if (m != null) {
				try {
					m.invoke(listener,
							 o);
				} catch (Exception ex) {
					// Failures thrown by the invoked method reach here wrapped in
					// InvocationTargetException and are rewrapped.
					throw new ListenerInvokeException(ex);
				}
			} else
				throw new ListenerInvokeException("方法" + methodname +
					 "未实现！");
		} else
			throw new ListenerInvokeException("节点实例节点只处理节点实例事件！");
	}
}
