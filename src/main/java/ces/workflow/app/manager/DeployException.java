package ces.workflow.app.manager;

/**
 * Failure while deploying a query page (template, Velocity or file output).
 */
public class DeployException extends Exception {

	private static final long serialVersionUID = 1L;

	public DeployException(Throwable cause) {
		super(cause);
	}

	public DeployException(String message, Throwable cause) {
		super(message, cause);
	}
}
