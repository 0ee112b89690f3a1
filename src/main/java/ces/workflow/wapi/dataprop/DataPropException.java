/*
 * Error raised by DataPropAccess operations; it carries a message but no cause.
 */
package ces.workflow.wapi.dataprop;

import ces.workflow.wapi.WFException;

/**
 * Failure of the data-property access.
 */
public class DataPropException extends WFException {

	private static final long serialVersionUID = 1L;

	public DataPropException(String message) {
		super(message);
	}
}
