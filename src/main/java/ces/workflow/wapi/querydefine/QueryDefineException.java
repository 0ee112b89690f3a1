/*
 * Wraps a failure of the query-page definition access, passing the message and cause unchanged to
 * WFException.
 */
package ces.workflow.wapi.querydefine;

import ces.workflow.wapi.WFException;

/**
 * Failure of the query-page definition access.
 */
public class QueryDefineException extends WFException {

	private static final long serialVersionUID = 1L;

	public QueryDefineException(String message, Throwable cause) {
		super(message, cause);
	}
}
