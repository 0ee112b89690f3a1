package ces.workflow.wapi.page;

import ces.workflow.wapi.WFException;

/**
 * Failure while reading or writing page.xml.
 */
public class WFPageException extends WFException {

	private static final long serialVersionUID = 1L;

	public WFPageException(String message, Throwable cause) {
		super(message, cause);
	}
}
