/*
 * Unchecked exception that carries an optional error code next to its message and cause.
 * Constructors without an errorCode argument leave the code null, and setErrorCode can set or
 * replace it afterwards.
 */
package ces.cbc.logic;

public class LogicRuntimeException extends RuntimeException {

	private String errorCode;

	public LogicRuntimeException(String errorCode, String message,
			Throwable cause) {
		super(message, cause);
		this.errorCode = errorCode;
	}

	public LogicRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}

	public LogicRuntimeException(Throwable cause) {
		super(cause);
	}

	public LogicRuntimeException(String errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public LogicRuntimeException(String message) {
		super(message);
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
}
