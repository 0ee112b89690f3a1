/*
 * Unchecked business exception layered on LogicRuntimeException; constructors taking an errorCode
 * store it, the others leave it null. StepModelFactory throws it for each lookup or instantiation
 * failure it handles.
 */
package ces.cbc.logic.business;

import ces.cbc.logic.LogicRuntimeException;

public class BusinessRuntimeException extends LogicRuntimeException {

	public BusinessRuntimeException(String errorCode, String message, Throwable cause) {
		super(errorCode, message, cause);
	}

	public BusinessRuntimeException(String errorCode, String message) {
		super(errorCode, message);
	}

	public BusinessRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}

	public BusinessRuntimeException(String message) {
		super(message);
	}

	public BusinessRuntimeException(Throwable cause) {
		super(cause);
	}
	
}
