package ces.workflow.wapi.auth;

import ces.workflow.wapi.WFException;

/**
 * Failure of the activity field-authority access.
 */
public class WFAuthException extends WFException {

	private static final long serialVersionUID = 1L;

	public WFAuthException(String message) {
		super(message);
	}
}
