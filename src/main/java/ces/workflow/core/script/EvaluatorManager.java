/*
 * Picks the expression engine by script type: only the JavaScript type constant yields a
 * JavascriptEvaluator, and any other value, including null, yields a JavaEvaluator.
 */
package ces.workflow.core.script;

import ces.workflow.core.script.impl.JavaEvaluator;
import ces.workflow.core.script.impl.JavascriptEvaluator;
import ces.workflow.wapi.define.WFDefineConstant;

public class EvaluatorManager {

	public static Evaluator getEvaluator(String scriptType){
		if(WFDefineConstant.SCRIPT_TYPE_JAVASCRIPT.getValue().equals(scriptType)){
			return new JavascriptEvaluator();
		}else{
			return new JavaEvaluator();
		}
	}
}
