/*
 * Adds a code-value string, a map field and a tag constant to RuleActionSet; loading, writing and
 * lookup all come from the inherited methods.
 */
package ces.cbc.logic.moder.model;

import java.util.Map;

/**
 * <p/>
 * Title:RuleCodeActionSet.java<p>
 * Description:代码字段动作模型对象文件 <p>
 */


public class RuleCodeActionSet extends RuleActionSet {

    public final static String CODE_RULE_ACTION_SET = "code-rule-action-set";

    /**
     * 代码字段动作限定的代码值
     */
     private String codeValues;

    /**
     * 代码字段限定代码值时的逻辑结果动作指定信息
     */
    private Map ruleActions;

}
