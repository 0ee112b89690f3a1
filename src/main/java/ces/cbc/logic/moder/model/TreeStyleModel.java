/*
 * Holds one tree-node style that is read from and written to a tree-style-model XML element
 * through JDOM. initElement copies six attributes into fields, and createElement builds a new
 * element that carries back only the non-null ones, so attributes missing on input stay missing on
 * output. getKey joins the node kind and status into a single string for that pair.
 */
package ces.cbc.logic.moder.model;

import org.jdom.Element;

public class TreeStyleModel {

    public static final String TREE_STYLE_MODEL = "tree-style-model";
    public static final String TREE_STYLE_MODELS = "tree-style-models";

    public static final String NODE_KIND = "node-kind";
    public static final String NODE_STATUS = "node-status";

    public static final String ICON = "icon";
    public static final String OPEN_ICON = "open-icon";
    public static final String OVER_ICON = "over-icon";
    public static final String FONT_COLOR = "font-color";

    private String nodeKind;
    private String nodeStatus;

    private String icon;
    private String openIcon;
    private String disableIcon;
    private String overIcon;
    private String fontColor;

    public TreeStyleModel() {}

    /**
     * Every field read here is overwritten and becomes null where its attribute is missing, so
     * calling this on a reused object drops the earlier values.
     */
    public void initElement(Element confElement) {

        nodeKind = confElement.getAttributeValue(NODE_KIND);
        nodeStatus = confElement.getAttributeValue(NODE_STATUS);

        icon = confElement.getAttributeValue(ICON);
        openIcon = confElement.getAttributeValue(OPEN_ICON);
        overIcon = confElement.getAttributeValue(OVER_ICON);
        fontColor = confElement.getAttributeValue(FONT_COLOR);
    }

    /**
     * Builds the element through createElement and attaches it as the parent's last child through
     * JDOM's live child list. The raw list type is why unchecked warnings are suppressed.
     */
    @SuppressWarnings({"unchecked"})
	public void addElement(Element parentElement) {

        Element treeStyleElement = createElement(parentElement);

        parentElement.getChildren().add(treeStyleElement);
    }

    /**
     * The parent argument is not consulted, and the element comes back detached. Each attribute is
     * added only when its field is non-null.
     */
    @SuppressWarnings({"unchecked"})
	public Element createElement(Element parentElement) {

        Element treeStylElement = new Element(TREE_STYLE_MODEL);

        if (nodeKind != null) treeStylElement.setAttribute(NODE_KIND, nodeKind);

        if (nodeStatus != null) treeStylElement.setAttribute(NODE_STATUS, nodeStatus);

        if (icon != null) treeStylElement.setAttribute(ICON, icon);

        if (openIcon != null) treeStylElement.setAttribute(OPEN_ICON, openIcon);

        if (overIcon != null) treeStylElement.setAttribute(OVER_ICON, overIcon);

        if (fontColor != null) treeStylElement.setAttribute(FONT_COLOR, fontColor);

        return treeStylElement;
    }

    /**
     * String.valueOf and StringBuilder.append both render null as the text null. So
     * createKey(null, "open") gives "null@open" instead of failing, and a kind "folder" with
     * status "open" gives "folder@open".
     */
    public static String createKey(String nodeKind, String nodeStatus) {

        return new StringBuilder(String.valueOf(nodeKind)).append("@").append(nodeStatus).toString();
    }

    public String getKey() {

        return createKey(nodeKind, nodeStatus);
    }

    public String getDisableIcon() {
        return disableIcon;
    }

    public void setDisableIcon(String disableIcon) {
        this.disableIcon = disableIcon;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNodeKind() {
        return nodeKind;
    }

    public void setNodeKind(String nodeKind) {
        this.nodeKind = nodeKind;
    }

    public String getNodeStatus() {
        return nodeStatus;
    }

    public void setNodeStatus(String nodeStatus) {
        this.nodeStatus = nodeStatus;
    }

    public String getOpenIcon() {
        return openIcon;
    }

    public void setOpenIcon(String openIcon) {
        this.openIcon = openIcon;
    }

    public String getOverIcon() {
        return overIcon;
    }

    public void setOverIcon(String overIcon) {
        this.overIcon = overIcon;
    }
 }
