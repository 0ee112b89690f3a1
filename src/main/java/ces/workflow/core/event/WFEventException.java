/*
 * WFException subtype for event dispatch failures, with constructors taking a cause, a message
 * plus cause, or a message alone.
 */
package ces.workflow.core.event;

import ces.workflow.wapi.WFException;

public class WFEventException extends WFException {

	private static final long serialVersionUID = 1L;

	public WFEventException(Throwable exception) {
		super(exception);
	}

	public WFEventException(String message, Throwable cause) {
		super(message, cause);
	}

	public WFEventException(String msg) {
		super(msg);
	}
}
