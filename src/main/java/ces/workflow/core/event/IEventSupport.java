/*
 * Contract for an event source: it reports its supported event class, registers listeners and
 * dispatches events.
 */
package ces.workflow.core.event;

public interface IEventSupport {
	public Class getSupportEvent();
	
	public void addListener(IEventListener listener);
	
	public void fire(IWFEvent event)throws WFEventException;
}
