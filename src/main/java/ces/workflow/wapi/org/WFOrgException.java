/*
 * Organisation failure, built from either a message or a cause, each handed straight to
 * WFException.
 */
package ces.workflow.wapi.org;

import ces.workflow.wapi.WFException;

/**
 * Organisation access failure.
 */
public class WFOrgException extends WFException {

	private static final long serialVersionUID = 1L;

	public WFOrgException(String message) {
		super(message);
	}

	public WFOrgException(Throwable cause) {
		super(cause);
	}
}
