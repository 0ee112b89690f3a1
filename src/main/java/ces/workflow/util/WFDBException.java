package ces.workflow.util;

import ces.workflow.wapi.WFException;

/**
 * Exception of the database layer (connections, transactions and SQL).
 */
public class WFDBException extends WFException {

	private static final long serialVersionUID = 1L;

	/** Code of the database module, appended to the workflow code. */
	protected String code = super.code + "_DB";

	public WFDBException(String message) {
		super(message);
	}

	public WFDBException(Throwable cause) {
		super(cause);
	}

	public WFDBException(String message, Throwable cause) {
		super(message, cause);
	}
}
