/*
 * Collects rule actions keyed by control id in insertion order, loading them from a
 * rule-action-models child of the given element and writing them back under a new one.
 */
package ces.cbc.logic.moder.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * <p/>
 * Title:RuleActionSet.java<p>
 * Description:逻辑规则动作集合模型对象文件 <p>
 */


public class RuleActionSet {
    /**
     * 逻辑结果控件及其动作名称的映射表
     */
    private Map ruleActions = new LinkedHashMap();

    public RuleActionSet() {
    }

    public void initElement(Element confElement) {
        Element ruleActionsElement = confElement.getChild(RuleActionModel.RULE_ACTION_MODELS);
        if (ruleActionsElement == null) {
            return;
        }
        // Every child element is read as an action, whatever its tag name, not only
        // rule-action-model children.
        List ruleActionList = ruleActionsElement.getChildren();
        for (int i=0; i<ruleActionList.size(); i++) {
            Element ruleActionElement = (Element)ruleActionList.get(i);
            RuleActionModel ruleAction = new RuleActionModel();
            ruleAction.initElement(ruleActionElement);
            // Two actions with the same control id collapse into one: the later one's values win,
            // at the first one's position.
            ruleActions.put(ruleAction.getControlId(), ruleAction);
        }
    }

    /**
     * Always appends a rule-action-models element, even when the set is empty, then one child per
     * action in insertion order.
     */
    public void popElement(Element parentElement) {
        Element ruleActionsElement = new Element(RuleActionModel.RULE_ACTION_MODELS);
        parentElement.getChildren().add(ruleActionsElement);
        Iterator ruleActionIterator = ruleActions.values().iterator();
        while (ruleActionIterator.hasNext()) {
            RuleActionModel ruleAction = (RuleActionModel)ruleActionIterator.next();
            ruleAction.addElement(ruleActionsElement);
        }
    }

    public void addRuleAction(RuleActionModel ruleAction) {
        ruleActions.put(ruleAction.getControlId(), ruleAction);
    }

	/**
	 * Same put as addRuleAction; both either add a new action or replace the one with the same
	 * control id.
	 */
	public void updateRuleAction(RuleActionModel ruleAction) {
		ruleActions.put(ruleAction.getControlId(), ruleAction);
	}
	
    public Iterator getRuleActionIterator() {
        return ruleActions.values().iterator();
    }

    public RuleActionModel getRuleAction(String controlId) {
        RuleActionModel ruleAction = (RuleActionModel)this.ruleActions.get(controlId);
        return ruleAction;
    }

    public void deleteRuleAction(String controlId) {
        this.ruleActions.remove(controlId);
    }

}
