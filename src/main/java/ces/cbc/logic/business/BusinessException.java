/*
 * Business-level exception built on LogicException; each of its five constructors passes its
 * arguments unchanged to the matching LogicException constructor and adds no state of its own.
 */
package ces.cbc.logic.business;

import ces.cbc.logic.LogicException;

/**
 * 业务异常类
 */
public class BusinessException extends LogicException {

	public BusinessException(String errorCode, String message, Throwable cause) {
		super(errorCode, message, cause);
	}

	public BusinessException(String errorCode, String message) {
		super(errorCode, message);
	}

	public BusinessException(String message, Throwable cause) {
		super(message, cause);
	}

	public BusinessException(String message) {
		super(message);
	}

	public BusinessException(Throwable cause) {
		super(cause);
	}
}
