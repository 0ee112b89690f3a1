package ces.workflow.core.event;

/**
 * Failure while dispatching an event. It is a WFEventException, so the fire sites that declare
 * only WFException cover it.
 */
public class EventException extends WFEventException {

	private static final long serialVersionUID = 1L;

	public EventException(String msg) {
		super(msg);
	}

	public EventException(Throwable e) {
		super(e);
	}
}
