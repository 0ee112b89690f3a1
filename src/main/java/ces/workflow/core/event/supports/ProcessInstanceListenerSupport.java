/*
 * Delivers one event to one process-instance listener: any IEventListener first gets fire(event),
 * then the public method named by the ProcessInstanceAction and taking a single IWFEvent is found
 * by reflection and called with that event.
 */
package ces.workflow.core.event.supports;

import ces.workflow.core.event.IEventListener;
import ces.workflow.core.event.IWFEvent;
import ces.workflow.core.event.ListenerInvokeException;
import ces.workflow.core.event.actions.ProcessInstanceAction;

import java.lang.reflect.Method;
import java.util.EventListener;

/**
 * 流程实例级事件监听器支持
 *
 */
public class ProcessInstanceListenerSupport extends AbstractListenerSupport {
	void fire(EventListener listener,IWFEvent event)
			throws ListenerInvokeException {
		if(listener instanceof IEventListener)
			((IEventListener)listener).fire(event);
		// A null action ends delivery after the plain fire call.
		if (event.getAction() == null)
			return;
		String methodname = null;
		Method m;
		if (event.getAction() instanceof ProcessInstanceAction) {
			methodname = ((ProcessInstanceAction) event.getAction()).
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
				// Any lookup failure, including a missing method, is turned into a not-implemented
				// error below.
				m = null;
			}
			if (m != null) {
				try {
					m.invoke(listener,
							 o);
				} catch (Exception ex) {
					// Errors from the invoked method arrive wrapped in InvocationTargetException.
					throw new ListenerInvokeException(ex);
				}
			} else
				throw new ListenerInvokeException("方法" + methodname +
					 "未实现！");
		} else
			throw new ListenerInvokeException("流程实例节点只处理流程实例事件！");
	}



}
