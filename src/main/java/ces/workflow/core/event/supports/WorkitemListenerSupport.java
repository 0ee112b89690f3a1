/*
 * Delivers one event to one work-item listener: any IEventListener first gets fire(event), then a
 * non-null action leads to a reflective call of the listener's public method that is named by the
 * WorkitemAction and takes a single IWFEvent.
 */
package ces.workflow.core.event.supports;

import ces.workflow.core.event.IEventListener;
import ces.workflow.core.event.IWFEvent;
import ces.workflow.core.event.ListenerInvokeException;
import ces.workflow.core.event.actions.WorkitemAction;

import java.lang.reflect.Method;
import java.util.EventListener;

/**
 * 工作项级事件监听器支持
 *
 */
public class WorkitemListenerSupport
		extends AbstractListenerSupport {
	/**
	 * @see ces.workflow.core.event.supports.AbstractListenerSupport#addListener(EventListener)
	 */
	public void addListener(EventListener event) {
		super.addListener(event);
	}

	void fire(EventListener listener,
				IWFEvent event) throws ListenerInvokeException {
		if(listener instanceof IEventListener)
			((IEventListener)listener).fire(event);
		if (event.getAction() == null)
			return;
		String methodname = null;
		Method m;
		// For any other action type methodname stays null, getMethod throws, m stays null, and the
		// call ends in ListenerInvokeException naming null.
		if (event.getAction() instanceof WorkitemAction) {
			methodname = ( (WorkitemAction) event.getAction()).getMethodName();
		}
		Class[] ps = new Class[1];
		ps[0] = IWFEvent.class;
		Object[] o = new Object[1];
		o[0] = event;
		m = null;
		try {
			m = listener.getClass().getMethod(methodname,
											  ps);
		}
		catch (Exception ex1) {
			m = null;
		}
		if (m != null) {
			try {
				m.invoke(listener,
						 o);
			}
			catch (Exception ex) {
				// Errors from the invoked method arrive here wrapped in InvocationTargetException
				// and are wrapped again.
				throw new ListenerInvokeException(ex);
			}
		}
		else
			throw new ListenerInvokeException("方法" + methodname +
				 "未实现！");
	}

}
