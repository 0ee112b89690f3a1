package ces.workflow.core.script;

import java.util.Map;

/**
 * 此接口定义定向转移表达式的解释执行接口，通过每种表达式语言具体的执行类，实现此接口。
 * 
 * @see  ces.workflow.core.script.ScriptContext
 * @see  ces.workflow.core.script.WFScriptException
 */
public interface Evaluator {
	
	/**
	 * 解释执行渐变转移、事件触发等表达式，结果必须是布尔类型。
	 * 使用方得在执行此方法之前，必须将表达式中的引用字段，通过
	 * param指定的context.putRelevantData(fieldName, value)进行配置。
	 * 
	 * @param express 表达式
	 * @param context 表达式执行的上下文参数
	 * @return 执行结果
	 * @throws WFScriptException
	 */
	public boolean evaluate(String express, ScriptContext context) throws WFScriptException;
	
	/**
	 * 验证表达式的合法性
	 * 
	 * @param express 表达式
	 * @return 验证结果，如果正确，则为null，如果存在错误，则给出出错提示
	 */
	public String validate(String express);
	
	/**
	 * 解释执行渐变转移、事件触发等表达式，结果必须是布尔类型。
	 * 使用方得在执行此方法之前，必须将表达式中的引用字段，通过
	 * param指定的context.putRelevantData(fieldName, value)进行配置。
	 * 
	 * @param express 表达式
	 * @param context 表达式执行的上下文参数
	 * @param dataFieldMap 表达式算法类型 map
	 * @return 执行结果
	 * @throws WFScriptException
	 */
	public boolean evaluate(String express, ScriptContext context,Map dataFieldMap) throws WFScriptException;

}
