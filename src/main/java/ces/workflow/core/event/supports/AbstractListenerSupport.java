package ces.workflow.core.event.supports;

import ces.workflow.core.event.IAction;
import ces.workflow.core.event.IEventListener;
import ces.workflow.core.event.IWFEvent;
import ces.workflow.core.event.ListenerInvokeException;
import ces.workflow.core.event.events.WFEvent;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

/**
 * 主动监听器基础支持
 *
 */
public abstract class AbstractListenerSupport {
	private List list=new ArrayList();

	/**
	 * 添加监听器
	 * @param event
	 */
	public void addListener(EventListener event) {
		list.add(event);
	}

	/**
	 * 删除监听器
	 * @param event
	 */
	public void removeListener(EventListener event) {
		list.remove(event);
	}

	/**
	 * 清除所有监听器
	 */
	public void clear(){
		list.clear();
	}

	/**
	 * 触发指定事件
	 * @param event
	 * @throws ListenerInvokeException
	 */
	public void fire(Object model,IAction event)
			throws ListenerInvokeException {
		// One WFEvent is built per call and shared by every listener.
		IWFEvent e=new WFEvent(model,event);
		// Listeners run in the order they were added. The first ListenerInvokeException stops the
		// loop, so later listeners are not called.
		for (int i = 0; i < list.size(); i++) {
			// Every entry is an EventListener, as only addListener fills the list.
			fire((EventListener) list.get(i),e);
		}
	}

	/**
	 * Package-private, so only classes in this package can implement it.
	 */
	abstract void fire(EventListener listener,IWFEvent event)
			throws ListenerInvokeException ;
}
