/*
 * Evaluates a condition as JavaScript through BSF. Each call builds the helper functions plus the
 * translated expression and runs the text in the "javascript" engine of this instance's
 * BSFManager. Unlike the Java evaluator, a non-Boolean result throws WFScriptException instead of
 * returning false. The context is not bound as a script variable, so a script sees only the quoted
 * values and the helper functions.
 */
package ces.workflow.core.script.impl;

import ces.workflow.core.script.ScriptContext;
import ces.workflow.core.script.WFScriptException;

import java.util.Map;

import org.apache.bsf.BSFException;
import org.apache.bsf.BSFManager;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * JavaScript表达式的计算器，使用BSF实现的解释器
 * 
 * @see ces.workflow.core.script.Evaluator
 *
 */

public class JavascriptEvaluator extends AbstractEvaluator {
	
	/**
	 * 日志
	 */
	private final Log log = LogFactory.getLog(this.getClass());
	
	private BSFManager manager = new BSFManager();
 	
	/**
	 * JavaScript has one number type, so getDouble, getFloat and getLong all use parseFloat. The
	 * String.prototype.equals line lets Java-style a.equals(b) comparisons run on the quoted
	 * string values.
	 */
	private String getInnerFunctions(ScriptContext context) {
		StringBuffer funcs = new StringBuffer("");
		funcs.append("function getAllCount()" + " { return " + context.getAllCount() + "; }" + "\n");
		funcs.append("function getTrueCount()" + " { return " + context.getTrueCount() + "; }" + "\n");
		funcs.append("function getFalseCount()" + " { return " + context.getFalseCount() + "; }" + "\n");

		// The argument is always a quoted string from translate; an unset field arrives as "null"
		// and so yields false.
		funcs.append("function getBoolean(s) { return s.toLowerCase() == \"true\" || s.toLowerCase() == \"1\" ? true : false; }\n");

		funcs.append("function getDouble(s) { return parseFloat(s); }\n");

		funcs.append("function getFloat(s) { return parseFloat(s); }\n");

		funcs.append("function getLong(s) { return parseFloat(s); }\n");

		funcs.append("function getInteger(s) { return parseInt(s); }\n");

		funcs.append("function getYear(s) { return new Date(s).getYear() + 1900; }\n");
		funcs.append("function getMonth(s) { return new Date(s).getMonth() + 1; }\n");
		funcs.append("function getDate(s) { return new Date(s).getDate(); }\n");
		funcs.append("function getHours(s) { return new Date(s).getHours(); }\n");
		funcs.append("function getMinutes(s) { return new Date(s).getMinutes(); }\n");
		funcs.append("function getSeconds(s) { return new Date(s).getSeconds(); }\n");

		funcs.append("String.prototype.equals = function(s) { return this == s; }\n");
		
		return funcs.toString();
	}

	public boolean evaluate(String express, ScriptContext context) throws WFScriptException {
		try {
			StringBuffer exp = new StringBuffer("");
			exp.append(this.getInnerFunctions(context));

			exp.append(this.translate(express, context));
			log.info("执行的脚本环境和表达式："+exp);
			// The empty source name and the zero line and column only label the code for BSF's
			// error reports.
			Object result = manager.eval("javascript" ,"" ,0 ,0 , exp.toString());

			// A non-Boolean result, such as a number from "$a + 1", is treated as an expression
			// error.
			if (!(result instanceof Boolean)){
				throw new WFScriptException("脚本表达式出错：");
			}
			if (!((Boolean)result))
				return false;
			return true;
		} catch (BSFException e) {
			log.error("脚本执行出错：",e);
			throw new WFScriptException("脚本执行出错：", e);
		}
	}

	/**
	 * Returns null, which the interface treats as a valid expression.
	 */
	public String validate(String express) {
		return null;
	}

	@Override
	public boolean evaluate(String express, ScriptContext context, Map dataFieldMap) throws WFScriptException {
		try {
			StringBuffer exp = new StringBuffer("");
			exp.append(this.getInnerFunctions(context));

			// Same flow as the two-argument evaluate, but each typed field is wrapped in a helper
			// such as getInteger before evaluation.
			exp.append(this.translate(express, context,dataFieldMap));
			Object result = manager.eval("javascript" ,"" ,0 ,0 , exp.toString());

			if (!(result instanceof Boolean)){
				throw new WFScriptException("脚本表达式出错：");
			}
			if (!((Boolean)result))
				return false;
			return true;
		} catch (BSFException e) {
			log.error("脚本执行出错：",e);
			throw new WFScriptException("脚本执行出错：", e);
		}		
	}
	
}
