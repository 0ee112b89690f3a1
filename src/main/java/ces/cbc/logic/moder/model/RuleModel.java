/*
 * Groups a rule's name and title with a map of rule items.
 */
package ces.cbc.logic.moder.model;

import java.util.Map;

/**
 * 规则模型
 */
public class RuleModel {
	
	private String ruleName;
	private String ruleTitle;
	
	private Map ruleItems;
}
