/*
 * Event exception for listener invocation failures, built from either a message or a wrapped
 * cause.
 */
package ces.workflow.core.event;

public class ListenerInvokeException extends EventException {

	public ListenerInvokeException(String msg) {
		super(msg);
	}
	
	public ListenerInvokeException(Throwable e) {
		super(e);
	}
}
