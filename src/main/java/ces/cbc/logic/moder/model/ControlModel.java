package ces.cbc.logic.moder.model;

import org.jdom.Element;

/**
 * 自定义规范模型的编辑方式
 * 
 * <p>
 * Title: ControlModel
 * </p>
 * 
 * <p>
 * Description: ControlModel
 * </p>
 * 
 * 
 * 
 */
@SuppressWarnings( { "serial", "unchecked" })
public class ControlModel {

    /** 控制模型的集合 */
    public static final String CONTROL_MODELS = "control-models";

    /** 控制模型 */
    public static final String CONTROL_MODEL = "control-model";

    /** 模型类型 */
    public static final String CONTROL_KIND = "control-kind";

    /** 控件ID */
    public static final String CONTROL_ID = "control-id";

    /** 控件标题 */
    public static final String CONTROL_TITLE = "control-title";

    /** 规范模型的类型 */
    private String controlKind;

    /** 控件Id */
    private String controlId;

    /** 控件标题 */
    private String controlTitle;

    /**
     * 初始化控制模型
     * 
     * @param confElement
     *            控制模型配置节点
     */
    public void initElement(Element confElement) {
        // Attributes that are absent come back as null.
        controlKind = confElement.getAttributeValue(CONTROL_KIND);

        controlId = confElement.getAttributeValue(CONTROL_ID);

        controlTitle = confElement.getAttributeValue(CONTROL_TITLE);
    }

    /**
     * 将控制模型写入到节点
     * 
     * @param parentElement
     *            控制节点的父节点
     */
    public void addElement(Element parentElement) {
        // createElement returns the node unattached; this method appends it to parentElement.
        Element controlElement = this.createElement(parentElement);
        parentElement.getChildren().add(controlElement);
    }

    /**
     * 创建控制模型 节点
     * 
     * @param confElement
     *            控制节点的父节点
     * @return 控制模型节点
     */
    public Element createElement(Element confElement) {
        // control-kind and control-id are written unconditionally, so both must be set. The title
        // is written only when non-null. The element is returned unattached.
        Element controlElement = new Element(CONTROL_MODEL);

        controlElement.setAttribute(CONTROL_KIND, controlKind);
        controlElement.setAttribute(CONTROL_ID, controlId);

        if (controlTitle != null) {
            controlElement.setAttribute(CONTROL_TITLE, controlTitle);
        }

        return controlElement;
    }

    /**
     * @return the controlId
     */
    public String getControlId() {
        return controlId;
    }

    /**
     * @param controlId
     *            the controlId to set
     */
    public void setControlId(String controlId) {
        this.controlId = controlId;
    }

    /**
     * @return the controlKind
     */
    public String getControlKind() {
        return controlKind;
    }

    /**
     * @param controlKind
     *            the controlKind to set
     */
    public void setControlKind(String controlKind) {
        this.controlKind = controlKind;
    }

    /**
     * @return the controlTitle
     */
    public String getControlTitle() {
        return controlTitle;
    }

    /**
     * @param controlTitle
     *            the controlTitle to set
     */
    public void setControlTitle(String controlTitle) {
        this.controlTitle = controlTitle;
    }
}
