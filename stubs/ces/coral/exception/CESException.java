/* Stand-in for the Coral exception library (outside code): the checked exception of the Coral calls. */
package ces.coral.exception;

/**
 * Checked exception thrown by the Coral stand-ins (e.g. a form definition that can't be read).
 */
public class CESException extends Exception {

	private static final long serialVersionUID = 1L;

	public CESException(String message, Throwable cause) {
		super(message, cause);
	}
}
