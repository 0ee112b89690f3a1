/*
 * Evaluates a condition with BeanShell. Each call builds one script from the helper function
 * definitions followed by the translated expression and runs it in this instance's Interpreter.
 * The context is also bound as the script variable "context", so a script can call its methods
 * directly. A Boolean result is returned, any other result is logged and counts as false, and an
 * EvalError is rethrown as WFScriptException.
 */
package ces.workflow.core.script.impl;

import bsh.EvalError;
import bsh.Interpreter;

import ces.workflow.core.script.ScriptContext;
import ces.workflow.core.script.WFScriptException;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Java表达式的计算器，使用BeanShell实现的解释器
 * 
 * @see ces.workflow.core.script.Evaluator
 * 
 */
public class JavaEvaluator extends AbstractEvaluator {
	/**
	 * 日志
	 */
	private final Log log = LogFactory.getLog(this.getClass());
	
	/**
	 * One interpreter per evaluator instance; definitions and the "context" variable stay in its
	 * namespace between calls, and each call defines the helpers again with the current counts.
	 */
	private Interpreter interpreter = new Interpreter();

	/**
	 * Counter values go into the source as literals, e.g. a true count of 2 gives "int
	 * getTrueCount() { return 2; }". getBoolean accepts "true" in any case or "1". The date
	 * helpers parse the text with the java.util.Date(String) constructor, then add 1900 to the
	 * year and 1 to the zero-based month.
	 */
	private String getInnerFunctions(ScriptContext context) {
		StringBuffer funcs = new StringBuffer("");
		funcs.append("int getAllCount()" + " { return " + context.getAllCount() + "; }" + "\n");
		funcs.append("int getTrueCount()" + " { return " + context.getTrueCount() + "; }" + "\n");
		funcs.append("int getFalseCount()" + " { return " + context.getFalseCount() + "; }" + "\n");
		// Boolean
		funcs.append("boolean getBoolean(String s) { return \"true\".equalsIgnoreCase(s) || \"1\".equalsIgnoreCase(s) ? true : false; }\n");
		// Double
		funcs.append("double getDouble(String s) { return Double.parseDouble(s); }\n");
		// Float
		funcs.append("float getFloat(String s) { return Float.parseFloat(s); }\n");
		// Long
		funcs.append("long getLong(String s) { return Long.parseLong(s); }\n");
		// Integer
		funcs.append("int getInteger(String s) { return Integer.parseInt(s); }\n");

		funcs.append("int getYear(String s) { return new java.util.Date(s).getYear() + 1900; }\n");
		funcs.append("int getMonth(String s) { return new java.util.Date(s).getMonth() + 1; }\n");
		funcs.append("int getDate(String s) { return new java.util.Date(s).getDate(); }\n");
		funcs.append("int getHours(String s) { return new java.util.Date(s).getHours(); }\n");
		funcs.append("int getMinutes(String s) { return new java.util.Date(s).getMinutes(); }\n");
		funcs.append("int getSeconds(String s) { return new java.util.Date(s).getSeconds(); }\n");

		return funcs.toString();
	}
	
	public boolean evaluate(String express, ScriptContext context) throws WFScriptException {
		try {
			interpreter.set("context", context);
			StringBuffer exp = new StringBuffer("");
			exp.append(this.getInnerFunctions(context));
			exp.append(this.translate(express, context));
			log.info("执行的脚本环境和表达式："+exp);
			// eval yields the value of the last statement, which is the translated expression,
			// because the helper definitions come first.
			Object result = interpreter.eval(exp.toString());
			if (result instanceof Boolean)
				if ((Boolean)result)
					return true;
				else
					return false;
			log.error("注意脚本："+exp);
			return false;
		} catch (EvalError e) {
			log.error("脚本执行出错：",e);
			throw new WFScriptException("脚本执行出错：",e);
		}
	}

	/**
	 * Returns null, which the interface treats as a valid expression.
	 */
	public String validate(String express) {
		// 没有验证的功能
		return null;
	}

	@Override
	public boolean evaluate(String express, ScriptContext context, Map dataFieldMap) throws WFScriptException {
		try {
			interpreter.set("context", context);
			StringBuffer exp = new StringBuffer("");
			exp.append(this.getInnerFunctions(context));
			// Same flow as the two-argument evaluate, but with typed translation and without the
			// info log of the script.
			exp.append(this.translate(express, context,dataFieldMap));
			Object result = interpreter.eval(exp.toString());
			if (result instanceof Boolean)
				if ((Boolean)result)
					return true;
				else
					return false;
			log.error("注意脚本："+exp);
			return false;
		} catch (EvalError e) {
			log.error("脚本执行出错：",e);
			throw new WFScriptException("脚本执行出错：",e);
		}
	}
	
}
