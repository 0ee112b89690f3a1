/*
 * A block whose overrides only delegate, so it reads and writes exactly as ProcessStepBlock does.
 */
package ces.cbc.logic.business.model;

import org.jdom.Element;

public class SwitchDefaultStepBlock extends ProcessStepBlock{

	public void initElement(Element confElement) {
		super.initElement(confElement);
	}

	public void popElement(Element stepElement){
		super.popElement(stepElement);
	}
}
