/*
 * Base for supports that act only when fire is called. Listeners go into a plain list, and fire
 * hands the event to fireSingle once per listener in insertion order. Subclasses decide how each
 * listener is invoked and which event class the support serves.
 */
package ces.workflow.core.event.supports;

import ces.workflow.core.event.IEventListener;
import ces.workflow.core.event.IEventSupport;
import ces.workflow.core.event.IWFEvent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 被动监听器基础支持，实现了IEventSupport接口，
 * 每一种监听器由子类按自己的特征触发：
 * 例如：HastenEventSupport
 *
 */
public abstract class PassiveEventSupport implements IEventSupport {

	/**
	 * The logger is named after the runtime subclass, not after this base class.
	 */
	protected Log log=LogFactory.getLog(getClass());

	/**
	 * 已添加的监听器列表
	 */
	protected List listenerList=new ArrayList();

	public PassiveEventSupport() {

	}

	/**
	 * 添加监听器
	 * @param listener
	 */
	public void addListener(IEventListener listener) {
		// Duplicates are kept, so a listener added twice is called twice per event.
		listenerList.add(listener);
	}

	/**
	 * 触发事件
	 * @param event
	 */
	public void fire(IWFEvent event) {
		for (int i = 0; i < listenerList.size(); i++) {
			fireSingle((IEventListener) listenerList.get(i),event);
		}
	}

	/**
	 * 触发一个事件
	 * @param listener
	 * @param event
	 */
	public abstract void fireSingle(IEventListener listener, IWFEvent event);

	/**
	 * 获取事件支持的类
	 * @return Class
	 */
	public abstract Class getSupportEvent();


}
