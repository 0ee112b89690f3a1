/*
 * Holds one node of a rule judgment tree: the field to test, the comparison operator, a comparison
 * value and an upper bound value, all as strings. It also links to its parent node and to the
 * action set to apply. The class only stores values through its accessors and parses nothing.
 */
package ces.cbc.logic.moder.model;

import java.util.Map;

/**
 * 规则判定树节点
 */
public class RuleJudgeTreeNode {
	public static final String FIELD_NAME = "field-name";
	public static final String COMPARE_OP = "compare-op";
	public static final String COMPARE_VALUE = "compare-value";
	public static final String COMPARE_MAX_VALUE = "compare-max-value";
	
	private String fieldName;			//字段名称
	private String compareOp;			//比较操作
	private String compareValue;		//比较值
	private String compareMaxValue;		//最大比较值
	
	/**
	 * Setting the parent here does not add this node to the parent's childNodes map, so the two
	 * links have to be kept in step separately.
	 */
	private RuleJudgeTreeNode parentNode;		//父节点
	private RuleActionSet ruleActionSet;		//动作集合
	private Map childNodes;
	
	public String getCompareMaxValue() {
		return compareMaxValue;
	}
	public void setCompareMaxValue(String compareMaxValue) {
		this.compareMaxValue = compareMaxValue;
	}
	public String getCompareOp() {
		return compareOp;
	}
	public void setCompareOp(String compareOp) {
		this.compareOp = compareOp;
	}
	public String getCompareValue() {
		return compareValue;
	}
	public void setCompareValue(String compareValue) {
		this.compareValue = compareValue;
	}
	public String getFieldName() {
		return fieldName;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public RuleJudgeTreeNode getParentNode() {
		return parentNode;
	}
	public void setParentNode(RuleJudgeTreeNode parentNode) {
		this.parentNode = parentNode;
	}
	public RuleActionSet getRuleActionSet() {
		return ruleActionSet;
	}
	public void setRuleActionSet(RuleActionSet ruleActionSet) {
		this.ruleActionSet = ruleActionSet;
	}

}
