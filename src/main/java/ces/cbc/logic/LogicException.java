/*
 * Checked exception that carries an optional error code beside the usual message and cause;
 * callers read the code back through getErrorCode.
 */
package ces.cbc.logic;

/**
 * Checked base exception carrying an optional error code; the checked twin of LogicRuntimeException.
 */
public class LogicException extends Exception {

	/**
	 * Stays null when the exception is built through any of the three constructors that take no
	 * error code.
	 */
	private String errorCode;

	public LogicException(String errorCode, String message, Throwable cause) {
		super(message, cause);
		this.errorCode = errorCode;
	}

	public LogicException(String message, Throwable cause) {
		super(message, cause);
	}

	public LogicException(Throwable cause) {
		super(cause);
	}

	public LogicException(String errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public LogicException(String message) {
		super(message);
	}

	public String getErrorCode() {
		return errorCode;
	}
}
