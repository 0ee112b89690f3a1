/*
 * Holds a rule's name, title and kind, and reads them from and writes them to attributes of a
 * configuration element.
 */
package ces.cbc.logic.moder.model;

import org.jdom.Element;

/**
 * <p/>
 * Title:RuleItem.java<p>
 * Description:逻辑规则判断模型对象文件 <p>
 */


public class RuleItem {

    public final static String RULE_NAME = "rule-name";

    public final static String RULE_TITLE = "rule-title";
    
    public final static String RULE_KIND = "rule-kind";
    
    /**
     * 逻辑规则名称
     */
    private String ruleName;

    /**
     * 逻辑规则标题
     */
    private String ruleTitle;
    
    /**
     * 逻辑规则种类
     */
    private String ruleKind;

    public RuleItem() {
    }

    /**
     * Each field takes whatever is read, so an absent attribute sets it to null.
     */
    public void initElement(Element confElement) {
        ruleName = confElement.getAttributeValue(RULE_NAME);
        ruleTitle = confElement.getAttributeValue(RULE_TITLE);
        ruleKind = confElement.getAttributeValue(RULE_KIND);
    }

    /**
     * Writes onto the element passed in rather than creating one, so the caller chooses the tag.
     * rule-name is set without a null check, while title and kind are set only when non-null.
     */
    public void popElement(Element ruleItemElement) {
        ruleItemElement.setAttribute(RULE_NAME, ruleName);
        if (ruleTitle != null)
        	ruleItemElement.setAttribute(RULE_TITLE, ruleTitle);
        if (ruleKind != null)
        	ruleItemElement.setAttribute(RULE_KIND, ruleKind);
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getRuleTitle() {
		return ruleTitle;
	}

	public void setRuleTitle(String ruleTitle) {
		this.ruleTitle = ruleTitle;
	}

	public String getRuleKind() {
		return ruleKind;
	}

	public void setRuleKind(String ruleKind) {
		this.ruleKind = ruleKind;
	}

}
