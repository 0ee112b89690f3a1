package ces.workflow.wapi.define;

import ces.workflow.wapi.WFException;

/**
 * Exception of the definition layer (parsing, writing and looking up process definitions).
 */
public class WFDefineException extends WFException {

	private static final long serialVersionUID = 1L;

	/** Code of the definition module, appended to the workflow code. */
	protected String code = super.code + "_DEFINE";

	public WFDefineException(String message) {
		super(message);
	}

	public WFDefineException(Throwable cause) {
		super(cause);
	}

	public WFDefineException(String message, Throwable cause) {
		super(message, cause);
	}
}
