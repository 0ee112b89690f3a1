/*
 * Error raised by BusiSysPropAccess operations.
 */
package ces.workflow.wapi.dataprop;

import ces.workflow.wapi.WFException;

/**
 * Failure of the business-system property access.
 */
public class BusiSysPropException extends WFException {

	private static final long serialVersionUID = 1L;

	/**
	 * Passes the cause on to WFException so the underlying failure stays attached.
	 */
	public BusiSysPropException(String message, Throwable cause) {
		super(message, cause);
	}
}
