/*
 * Holds a page control kind's name, title and two icon values, and copies them to and from a
 * page-control-kind JDOM element. initElement takes each attribute as it is, null when absent.
 * createElement always writes kind-name and writes the other three only when non-null, so an
 * absent attribute stays absent after a round trip. The element it builds has no children.
 */
package ces.cbc.logic.moder.model;

import org.jdom.Element;

public class PageControlKind {
    public static final String PAGE_CONTROL_KIND = "page-control-kind";
    public static final String PAGE_CONTROL_KINDS = "page-control-kinds";
    public static final String KIND_NAME = "kind-name";
    public static final String KIND_TITLE = "kind-title";
    public static final String ICON = "icon";
    public static final String OPEN_ICON = "open-icon";

    private String kindName;
    private String kindTitle;
    private String icon;
    private String openIcon;

    /**
     * Every field is overwritten, with null for a missing attribute, so earlier values are not
     * kept.
     */
    public void initElement(Element confElement) {
        this.kindName = confElement.getAttributeValue(KIND_NAME);
        this.kindTitle = confElement.getAttributeValue(KIND_TITLE);
        this.icon = confElement.getAttributeValue(ICON);
        this.openIcon = confElement.getAttributeValue(OPEN_ICON);
    }

    public void addElement(Element parentElement) {
        Element kindElement = createElement(parentElement);
        // Attaches the freshly built element as the parent's last child.
        parentElement.getChildren().add(kindElement);
    }

    public Element createElement(Element parentElement) {
        Element kindElement = new Element(PAGE_CONTROL_KIND);
        kindElement.setAttribute(KIND_NAME, this.kindName);
        if (this.kindTitle != null) {
            kindElement.setAttribute(KIND_TITLE, this.kindTitle);
        }
        if (this.icon != null) {
            kindElement.setAttribute(ICON, this.icon);
        }
        if (this.openIcon != null) {
            kindElement.setAttribute(OPEN_ICON, this.openIcon);
        }
        return kindElement;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getKindName() {
        return kindName;
    }

    public void setKindName(String kindName) {
        this.kindName = kindName;
    }

    public String getKindTitle() {
        return kindTitle;
    }

    public void setKindTitle(String kindTitle) {
        this.kindTitle = kindTitle;
    }

    public String getOpenIcon() {
        return openIcon;
    }

    public void setOpenIcon(String openIcon) {
        this.openIcon = openIcon;
    }
}
