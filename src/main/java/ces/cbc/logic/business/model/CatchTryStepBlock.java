/*
 * Adds no state of its own: both element methods pass straight to ProcessStepBlock, so its element
 * form is the base one.
 */
package ces.cbc.logic.business.model;

import org.jdom.Element;

public class CatchTryStepBlock extends ProcessStepBlock {

    public void initElement(Element confElement) {
        super.initElement(confElement);
    }

    public void popElement(Element stepElement) {
        super.popElement(stepElement);
    }
}
