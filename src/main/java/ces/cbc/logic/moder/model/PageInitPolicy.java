/*
 * Holds a page init policy's kind, field name, condition text, a rule action set and two
 * insertion-ordered maps, one of which indexes changed controls by control id. Its XML methods
 * carry none of these fields: createElement returns a bare page-init-policy element.
 */
package ces.cbc.logic.moder.model;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jdom.Element;

public class PageInitPolicy {
    public static final String PAGE_INIT_POLICY = "page-init-policy";
    public static final String POLICY_KIND = "policy-kind";
    public static final String COND_CONTENT = "cond-content";

    private String policyKind;
    private String fieldName;
    private String condContent;
    //规则动作集
    private RuleActionSet ruleActionSet = new RuleActionSet();
    //变更的控件，以控件id为键
    private Map changeControls = new LinkedHashMap();
    private Map policyItems = new LinkedHashMap();

    public void initElement(Element confElement) {

    }

    public void addElement(Element parentElement) {
    }

    public Element createElement(Element parentElement) {
        return new Element(PAGE_INIT_POLICY);
    }

    /**
     * A control whose id is already present replaces the earlier entry in place.
     */
    public void addChangeControl(PageControlModel changeControl) {
        this.changeControls.put(changeControl.getControlId(), changeControl);
    }

    /**
     * Returns the live map. setChangeControls stores the given map itself, so later
     * addChangeControl calls write into the caller's map.
     */
    public Map getChangeControls() {
        return changeControls;
    }

    public void setChangeControls(Map changeControls) {
        this.changeControls = changeControls;
    }

    public String getCondContent() {
        return condContent;
    }

    public void setCondContent(String condContent) {
        this.condContent = condContent;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public Map getPolicyItems() {
        return policyItems;
    }

    public void setPolicyItems(Map policyItems) {
        this.policyItems = policyItems;
    }

    public String getPolicyKind() {
        return policyKind;
    }

    public void setPolicyKind(String policyKind) {
        this.policyKind = policyKind;
    }

    public RuleActionSet getRuleActionSet() {
        return ruleActionSet;
    }

    public void setRuleActionSet(RuleActionSet ruleActionSet) {
        this.ruleActionSet = ruleActionSet;
    }
}
