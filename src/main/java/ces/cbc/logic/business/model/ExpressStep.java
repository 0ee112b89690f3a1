/*
 * A ProcessStep that also carries free text, kept in an express-content child element rather than
 * an attribute.
 */
package ces.cbc.logic.business.model;

import org.jdom.CDATA;
import org.jdom.Element;

public class ExpressStep extends ProcessStep {
    public static final String EXPRESS_CONTENT = "express-content"; 
    private String expressContent;
    
    /**
     * A missing express-content child leaves the content null.
     */
    public void initElement(Element confElement) {
        super.initElement(confElement);
        Element expressElement = confElement.getChild(EXPRESS_CONTENT);
        if (expressElement != null){
            this.expressContent = expressElement.getText();
        }        
    }

    /**
     * The text is wrapped in CDATA, so characters such as < and & are kept without escaping. Null
     * content writes no child at all.
     */
    public void popElement(Element stepElement) {
        super.popElement(stepElement);
        if (this.expressContent != null){
             Element expressElement = new Element(EXPRESS_CONTENT);
             stepElement.getChildren().add(expressElement);
             expressElement.addContent(new CDATA(this.expressContent));
        }
    }

    public String getExpressContent() {
        return expressContent;
    }

    public void setExpressContent(String expressContent) {
        this.expressContent = expressContent;
    }
}
