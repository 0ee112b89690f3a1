package ces.workflow.core.script;

import ces.workflow.wapi.WFException;

/**
 * 脚本模块异常类，继承自WFException类
 * 
 *
 * @see ces.workflow.wapi.WFException
 *
 */

public class WFScriptException extends WFException {

	private static final long serialVersionUID = 1L;
	/**
	 * 应用码，加在异常码后面，区分不同异常码的来源
	 */
	protected String code = super.code + "_SCRIPT";
	
	/**
	 * 构造一个WFScriptException对象
	 * @param cause 异常对象
	 */
	public WFScriptException(Throwable cause) {
		// The code field is initialised only after the superclass constructor returns. Its value
		// is the superclass code with "_SCRIPT" appended.
		super(cause);
	}
	/**
	 * 构造一个WFScriptException对象
	 * @param message 异常描述
	 * @param cause 异常对象
	 */
	public WFScriptException(String message, Throwable cause) {
		super(message, cause);
	}
	/**
	 * 构造一个WFScriptException对象
	 * @param message 异常描述
	 */
	public WFScriptException(String message) {
		super(message);
	}

}
