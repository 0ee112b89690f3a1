package ces.workflow.wapi.application;

import ces.workflow.wapi.WFException;

/**
 * Failure while building or running an activity's application.
 */
public class WFApplicationException extends WFException {

	private static final long serialVersionUID = 1L;

	public WFApplicationException(String message) {
		super(message);
	}

	public WFApplicationException(String message, Throwable cause) {
		super(message, cause);
	}
}
