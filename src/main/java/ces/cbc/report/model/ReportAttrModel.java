/*
 * Models one report-attr XML element as a name attribute plus the element's text, the form
 * CustReportInfo uses for its named entries. initElement reads both values. createElement writes
 * the name as an attribute and the value as a single text node.
 */
package ces.cbc.report.model;

import org.jdom.Element;
import org.jdom.Text;

public class ReportAttrModel {

    public static final String REPORT_ATTR_MODELS = "report-attrs";

    public static final String REPORT_ATTR_MODEL = "report-attr";

    public static final String ATTR_NAME = "name";

    private String attrName;

    private String attrValue;

    public ReportAttrModel() {
    }

    public void initElement(Element confElement) {

        attrName = confElement.getAttributeValue(ATTR_NAME);

        // getText keeps only this element's own text nodes, not text inside child elements.
        attrValue = confElement.getText();
    }

    @SuppressWarnings({"unchecked"})
	public void addElement(Element parentElement) {

        Element attrElement = createElement(parentElement);

        parentElement.getChildren().add(attrElement);
    }

    @SuppressWarnings({"unchecked"})
	public Element createElement(Element parentElement) {

        Element attrElement = new Element(REPORT_ATTR_MODEL);

        attrElement.setAttribute(ATTR_NAME, attrName);

        attrElement.addContent(new Text(attrValue));

        return attrElement;
    }

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public String getAttrValue() {
        return attrValue;
    }

    public void setAttrValue(String attrValue) {
        this.attrValue = attrValue;
    }
}
