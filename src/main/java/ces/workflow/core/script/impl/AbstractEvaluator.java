/*
 * Shared base for the evaluators: it turns an expression with $name variables into script text by
 * replacing each variable with its relevant-data value from the context, escaped and put in double
 * quotes. Subclasses put their helper functions before the translated text and run it. The typed
 * translate also wraps a value in a helper call such as getInteger, so the script compares numbers
 * rather than strings.
 */
package ces.workflow.core.script.impl;

import ces.workflow.core.script.Evaluator;
import ces.workflow.core.script.ScriptContext;
import ces.workflow.core.script.WFScriptException;
import ces.workflow.wapi.define.WFDefineConstant;

import java.util.Map;

import org.apache.regexp.RE;

/**
 * @see ces.workflow.core.script.Evaluator
 *
 */
public abstract class AbstractEvaluator implements Evaluator{

	/**
	 * 匹配变量的正则表达式
	 */
	RE re;
	
	public AbstractEvaluator(){
		init();
	}
	
	void init(){
		// Group 1 captures the word characters after $, so "$amount>5" yields "amount".
		re = new RE("\\$(\\w+)");
	}
	
	/**
	 * 转义字符串中的特殊字符，使其可以安全地放入脚本的字符串字面量中
	 */
	String escape(String value){
		if (value == null){
			return null;
		}
		// Backslashes are doubled first; doing it later would double the backslashes that the
		// quote step adds. Example: a"b becomes a\"b.
		return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", "\\r").replace("\n", "\\n");
	}
	
	/**
	 * 将表达式中的$变量替换为用""括起来的相关数据值
	 */
	String translate(String express, ScriptContext context){
		// Example: "$a > 5" with a = "3" becomes "\"3\" > 5". split gives the text around each
		// variable, and each match appends the next segment (split drops an empty tail, which
		// counts as ""). An unset field becomes "\"null\"".
		String exp = express;
		// Split runs on the whole expression before the loop shortens exp, so exps holds the
		// literal text between the variables.
		String[] exps = re.split(exp);
		boolean flag = re.match(exp);
		if(!flag){
			return exp;
		}

		int index = 0;
		StringBuffer translater = new StringBuffer(exps[index]);
		while(flag){
			String key = re.getParen(1);
			String value = context.getRelevantData(WFDefineConstant.RELEVANT_DATA_SUFFIX.getValue() + key);
			translater.append("\"").append(escape(value)).append("\"").append(++index < exps.length ? exps[index] : "");

			// Cuts the text up to and including the current "$key", so the next match finds the
			// following variable.
			exp = exp.substring(exp.indexOf("$" + key) + key.length() + 1, exp.length());
			flag = re.match(exp);
		}
		return translater.toString();
	}
	
	/**
	 * @Description: 将variable替换成对应类型的variable 数值用""括起来
	 * @param express
	 * @param context
	 * @param dataFieldMap key 为字段名 value 为字段类型
	 * @return
	 */
	String translate(String express, ScriptContext context,Map dataFieldMap){
		String exp = express;
		String[] exps = re.split(exp);
		boolean flag = re.match(exp);
		if(!flag){
			return exp;
		}

		int index = 0;
		// exps[0] is the text before the first variable.
		StringBuffer translater = new StringBuffer(exps[index]);
		// 表达式中的参数名
		String key = null;
		// 参数数值
		String value = null;
		// 参数之前的方法调用
		String perfix = "";
		// 参数之后的方法调用
		String postfix = "";
		// 参数的数据类型
		String dbType = null;
		
		while(flag){
			key = re.getParen(1);
			value = context.getRelevantData(WFDefineConstant.RELEVANT_DATA_SUFFIX.getValue() + key);
			perfix = "";
			postfix = "";
			// dataFieldMap maps field names to type names and must not be null, because get is
			// called on it. A field that is absent or of another type gets no wrapper and stays a
			// quoted string.
			dbType = (String) dataFieldMap.get(key);
			// Example: "$n > 3" with n of the integer type and value "7" becomes getInteger("7") >
			// 3.
			if (WFDefineConstant.BASIC_TYPE_FLOAT.getValue().equalsIgnoreCase(dbType)){
				perfix = "getFloat(";
				postfix = ")";
			}else if(WFDefineConstant.BASIC_TYPE_INTEGER.getValue().equalsIgnoreCase(dbType)){
				perfix = "getInteger(";
				postfix = ")";
			}else if(WFDefineConstant.BASIC_TYPE_BOOLEAN.getValue().equalsIgnoreCase(dbType)){
				perfix = "getBoolean(";
				postfix = ")";
			}
			translater.append(perfix).append("\"").append(escape(value)).append("\"").append(postfix).append(++index < exps.length ? exps[index] : "");

			exp = exp.substring(exp.indexOf("$" + key) + key.length() + 1, exp.length());
			flag = re.match(exp);
		}
		return translater.toString();
	}


	public abstract boolean evaluate(String express, ScriptContext context) throws WFScriptException;

	public abstract String validate(String express);
}
