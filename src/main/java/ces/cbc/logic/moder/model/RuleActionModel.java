/*
 * Describes one action a logic rule applies to a control and converts it to and from a
 * rule-action-model element, with each of the five attributes mapped to one string field.
 * RuleActionSet keys these models by control id, so controlId identifies the action within a set.
 */
package ces.cbc.logic.moder.model;

import org.jdom.Element;

/**
 * <p/>
 * Title:RuleActionModel.java<p>
 * Description: 逻辑规则执行动作模型对象文件 <p>
 */


public class RuleActionModel {

    public final static String RULE_ACTION_MODEL = "rule-action-model";
    public final static String RULE_ACTION_MODELS = "rule-action-models";

    public final static String CONTROL_ID = "control-id";
    public final static String CONTROL_KIND = "control-kind";
    public final static String ACTION_KIND = "action-kind";
    public final static String VALUE_CONTENT = "value-content";
    public final static String VALUE_CONTROL_PATH = "value-control-path";

    /**
     * 逻辑结果动作控件标识
     */
    private String controlId;

    /**
     * 逻辑结果动作控件类型
     */
    private String controlKind;

    /**
     * 逻辑结果执行动作类型
     */
    private String actionKind;

    /**
     * 逻辑结果限定的值内容
     */
    private String valueContent;

    /**
     * 逻辑结果限定的值来源控件信息
     */
    private String valueControlPath;

    public RuleActionModel() {
    }

    /**
     * Each field takes whatever is read, so a missing attribute sets it to null and replaces any
     * earlier value.
     */
    public void initElement(Element confElement) {
        controlId = confElement.getAttributeValue(CONTROL_ID);
        controlKind = confElement.getAttributeValue(CONTROL_KIND);
        actionKind = confElement.getAttributeValue(ACTION_KIND);
        valueContent = confElement.getAttributeValue(VALUE_CONTENT);
        valueControlPath = confElement.getAttributeValue(VALUE_CONTROL_PATH);
    }

    public void addElement(Element parentElement) {
        Element actionElement = createElement(parentElement);
        parentElement.getChildren().add(actionElement);
    }

    /**
     * control-id is set without a null check; the other four attributes are emitted only when
     * non-null, so a read-then-write round trip keeps exactly the optional attributes that were
     * present.
     */
    public Element createElement(Element parentElement) {
        Element actionElement = new Element(RULE_ACTION_MODEL);
        actionElement.setAttribute(CONTROL_ID, controlId);
        if (controlKind != null) {
            actionElement.setAttribute(CONTROL_KIND, controlKind);
        }
        if (actionKind != null) {
            actionElement.setAttribute(ACTION_KIND, actionKind);
        }
        if (valueContent != null) {
            actionElement.setAttribute(VALUE_CONTENT,valueContent);
        }
        if (valueControlPath != null) {
            actionElement.setAttribute(VALUE_CONTROL_PATH,valueControlPath);
        }
        return actionElement;
    }

    public String getActionKind() {
        return actionKind;
    }

    public void setActionKind(String actionKind) {
        this.actionKind = actionKind;
    }

    public String getControlKind() {
        return controlKind;
    }

    public void setControlKind(String controlKind) {
        this.controlKind = controlKind;
    }

    public String getControlId() {
        return controlId;
    }

    public void setControlId(String controlId) {
        this.controlId = controlId;
    }

	public String getValueContent() {
		return valueContent;
	}

	public void setValueContent(String valueContent) {
		this.valueContent = valueContent;
	}

	/**
	 * These accessors read and write the field behind the value-control-path attribute, even
	 * though they are named ValueControlName.
	 */
	public String getValueControlName() {
		return valueControlPath;
	}

	public void setValueControlName(String valueControlName) {
		this.valueControlPath = valueControlName;
	}
}
