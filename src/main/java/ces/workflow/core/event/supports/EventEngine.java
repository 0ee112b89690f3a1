/*
 * Keeps one IEventSupport per event class and routes fired events to it. registerEvent files a
 * support under its getSupportEvent class, logging and replacing any earlier entry, and starts the
 * polling thread of a VoluntaryEventSupport. fire resolves the support from the event's runtime
 * class, falling back through its superclasses. Events with no matching support are logged and
 * dropped.
 */
package ces.workflow.core.event.supports;

import ces.workflow.core.event.IEventSupport;
import ces.workflow.core.event.IWFEvent;
import ces.workflow.core.event.WFEventException;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 事件引擎
 *事件引擎主要维护一个事件所需的监听器，以及负责接收事件后，找到该事件对应的监听器进行触发动作。
 */
public class EventEngine {

	private static final Log log = LogFactory.getLog(EventEngine.class);


	private Map smap= new HashMap();

	public EventEngine() {
	}

	/**
	 * 注册事件监听器
	 * @param support
	 */
	public void registerEvent(IEventSupport support) {
		synchronized (smap) {
			if (smap.containsKey(support.getSupportEvent()))
				log.error(support.getSupportEvent() + "事件支持被覆盖!");
			smap.put(support.getSupportEvent(), support);
			// Starting happens on every registration, so registering the same voluntary instance
			// twice makes Thread.start throw IllegalThreadStateException.
			if ( (support instanceof VoluntaryEventSupport)) {
				((VoluntaryEventSupport) support).start();
			}
		}
	}

	/**
	 * 获取事件对应的监听器
	 * @param eventClass
	 * @return
	 */
	public IEventSupport getEventSupport(Class eventClass) {
		// An exact match wins; for example, a subclass of TimerEvent with no entry of its own
		// resolves to the TimerEvent entry through the loop below.
		if (smap.containsKey(eventClass))
			return (IEventSupport) smap.get(eventClass);
		else {
			// Only the superclass chain is walked; interfaces the event implements are never
			// looked up.
			Class sc = eventClass;
			while ( (sc=sc.getSuperclass()) != null) {
				if (smap.containsKey(sc))
					return (IEventSupport) smap.get(sc);

			}
			return null;
		}
	}

	/**
	 * 触发指定事件
	 * @param event
	 * @throws WFEventException
	 */
	public void fire(IWFEvent event) throws WFEventException {
		IEventSupport support = getEventSupport(event.getClass());
		if (support == null)
			log.info(event + "没有被支持,操作" + event.getAction() +
					 "被忽略。");
		else
			support.fire(event);
	}



}
