/*
 * Models a page control as a tree: each control carries id, name, kind, title, three boolean flags
 * and its own child controls, keyed by control id in insertion order. initElement reads a
 * page-control element and recurses into each element under its page-controls child. createElement
 * recurses the other way, so nested controls of any depth pass through the same two methods.
 * addChildControl, upateChildControl, getChildControl and deleteChildControl share the child map
 * and all key on getControlId().
 */
package ces.cbc.logic.moder.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

public class PageControlModel {
    public static final String PAGE_CONTROL_MODELS = "page-controls";
    public static final String PAGE_CONTROL_MODEL = "page-control";
    public static final String CONTROL_ID = "control-id";
    public static final String CONTROL_KIND = "control-kind";
    public static final String CONTROL_NAME = "control-name";
    public static final String CONTROL_TITLE = "control-title";
    public static final String ARRAY_CONTROL = "array-control";
    public static final String CONTAINER_CONTROL = "container-control";
    public static final String TRUE_VALUE = "true-value";
    public static final String INPUT_FIELD = "input-field";

    private String controlId;
    private String controlName;
    private String controlKind;
    private String controlTitle;
    //页面数组控件
    private boolean arrayControl;
    //容器控件
    private boolean containerControl;
    //基础输入项
    private boolean inputField;
    //子控件
    private Map childControls = new LinkedHashMap();

    /**
     * Overwrites the attribute fields but adds children on top of any already held.
     */
    public void initElement(Element confElement) {
        this.controlId = confElement.getAttributeValue(CONTROL_ID);
        this.controlName = confElement.getAttributeValue(CONTROL_NAME);
        this.controlKind = confElement.getAttributeValue(CONTROL_KIND);
        this.controlTitle = confElement.getAttributeValue(CONTROL_TITLE);
        // Each flag is true only when its attribute text equals "true-value" or "true", ignoring
        // case. A missing attribute or any other text gives false.
        this.arrayControl = isTrueText(confElement.getAttributeValue(ARRAY_CONTROL));
        this.containerControl = isTrueText(confElement.getAttributeValue(CONTAINER_CONTROL));
        this.inputField = isTrueText(confElement.getAttributeValue(INPUT_FIELD));

        // The nested wrapper uses the collection name page-controls. Each element under it becomes
        // a PageControlModel whatever its own name.
        Element childControlsElement = confElement.getChild(PAGE_CONTROL_MODELS);
        if (childControlsElement != null) {
            List childControlList = childControlsElement.getChildren();
            for (int i = 0; i < childControlList.size(); i++) {
                Element childControlElement = (Element) childControlList.get(i);
                PageControlModel childControl = new PageControlModel();
                childControl.initElement(childControlElement);
                // A child with a repeated control id replaces the earlier one in that one's slot.
                this.addChildControl(childControl);
            }
        }
    }

    /**
     * Calling equalsIgnoreCase on the constants means a null value compares unequal instead of
     * throwing.
     */
    private static boolean isTrueText(String value) {
        return TRUE_VALUE.equalsIgnoreCase(value) || "true".equalsIgnoreCase(value);
    }

    public void addElement(Element parentElement) {
        Element pageControlElement = createElement(parentElement);
        parentElement.getChildren().add(pageControlElement);
    }

    public Element createElement(Element parentElement) {
        Element pageControlElement = new Element(PAGE_CONTROL_MODEL);
        // control-id is always set; name, kind and title only when non-null.
        pageControlElement.setAttribute(CONTROL_ID, this.controlId);

        if (this.controlName != null) {
            pageControlElement.setAttribute(CONTROL_NAME, this.controlName);
        }

        if (this.controlKind != null) {
            pageControlElement.setAttribute(CONTROL_KIND, this.controlKind);
        }

        if (this.controlTitle != null) {
            pageControlElement.setAttribute(CONTROL_TITLE, this.controlTitle);
        }

        // Flags are always written as true or false. A control read with true-value is written
        // back as true, which isTrueText still accepts, so the flag survives a round trip while
        // the text changes.
        pageControlElement.setAttribute(ARRAY_CONTROL, String.valueOf(this.arrayControl));
        pageControlElement.setAttribute(CONTAINER_CONTROL, String.valueOf(this.containerControl));
        pageControlElement.setAttribute(INPUT_FIELD, String.valueOf(this.inputField));

        // Without children the page-controls wrapper is omitted, and initElement reads its absence
        // as no children.
        if (this.childControls.size() > 0) {
            Element childControlsElement = new Element(PAGE_CONTROL_MODELS);
            pageControlElement.getChildren().add(childControlsElement);
            Iterator childControlIterator = this.childControls.values().iterator();
            while (childControlIterator.hasNext()) {
                PageControlModel childControl = (PageControlModel) childControlIterator.next();
                // Each child writes its own subtree, including its own children, under the shared
                // wrapper.
                childControl.addElement(childControlsElement);
            }
        }

        return pageControlElement;
    }

    /**
     * Keyed by getControlId(). If ids a and b are added and then a is added again, the order stays
     * a, b and the second a replaces the first.
     */
    public void addChildControl(PageControlModel pageControl) {
        this.childControls.put(pageControl.getControlId(), pageControl);
    }

    /**
     * This is the same put as addChildControl, so it also adds a control whose id is new.
     */
    public void upateChildControl(PageControlModel pageControl) {
        this.childControls.put(pageControl.getControlId(), pageControl);
    }

    public Iterator getChildControlIterator() {
        return this.childControls.values().iterator();
    }

    /**
     * Looks only among direct children, not deeper descendants, and returns null on a miss.
     */
    public PageControlModel getChildControl(String controlId) {
        PageControlModel childControl = (PageControlModel) this.childControls.get(controlId);
        return childControl;
    }

    public void deleteChildControl(String controlId) {
        this.childControls.remove(controlId);
    }

    public boolean isArrayControl() {
        return arrayControl;
    }

    public void setArrayControl(boolean arrayControl) {
        this.arrayControl = arrayControl;
    }

    public boolean isContainerControl() {
        return containerControl;
    }

    public void setContainerControl(boolean containerControl) {
        this.containerControl = containerControl;
    }

    public String getControlId() {
        return controlId;
    }

    public void setControlId(String controlId) {
        this.controlId = controlId;
    }

    public String getControlName() {
        return controlName;
    }

    public void setControlName(String controlName) {
        this.controlName = controlName;
    }

    public String getControlTitle() {
        return controlTitle;
    }

    public void setControlTitle(String controlTitle) {
        this.controlTitle = controlTitle;
    }

    public String getControlKind() {
        return controlKind;
    }

    public void setControlKind(String controlKind) {
        this.controlKind = controlKind;
    }

    public boolean isInputField() {
        return inputField;
    }

    public void setInputField(boolean inputField) {
        this.inputField = inputField;
    }
}
