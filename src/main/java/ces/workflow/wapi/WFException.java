package ces.workflow.wapi;

/**
 * Workflow exception; subclasses append their own suffix to the code.
 */
public class WFException extends Exception {

	private static final long serialVersionUID = 1L;

	/** Error code of the workflow module. */
	protected String code = "WF";

	public WFException(String message) {
		super(message);
	}

	public WFException(Throwable cause) {
		super(cause);
	}

	public WFException(String message, Throwable cause) {
		super(message, cause);
	}
}
