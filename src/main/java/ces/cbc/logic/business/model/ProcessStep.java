/*
 * Base model for a process step, holding the name, title and kind shared by all steps and mapping
 * them to and from a JDOM process-step element. Saving runs addElement, then createElement, then
 * popElement. Subclasses override initElement and popElement and call super first, so the shared
 * attributes are handled before their own.
 */
package ces.cbc.logic.business.model;

import org.jdom.Element;

public class ProcessStep {
	
	public static final String PROCESS_STEP="process-step";

	public static final String PROCESS_STEPS="process-steps";
	
	public static final String STEP_NAME="step-name";
	
	public static final String STEP_TITLE="step-title";
	
	public static final String STEP_KIND="setp-kind";
	
	public static final String EXPRESS_CONTENT="express-content";
	
	private String stepName;
	
	private String stepTitle;
	
	private String stepKind;
	
	public void initElement(Element confElement){
		stepName=confElement.getAttributeValue(STEP_NAME);
		stepTitle=confElement.getAttributeValue(STEP_TITLE);
		stepKind=confElement.getAttributeValue(STEP_KIND);
	}
	
	public void addElement(Element parentElement){
		Element stepElement=createElement(parentElement);
		parentElement.getChildren().add(stepElement);
	}
	
	public Element createElement(Element parentElement){
		Element stepElement=new Element(PROCESS_STEP);
		// The parent argument is ignored and the element is returned unattached; addElement is
		// what appends it to the parent.
		popElement(stepElement);
		return stepElement;
	}
	
	public void popElement(Element stepElement){
		// The step name is set without a null check, unlike title and kind, so it has to be set
		// before saving.
		stepElement.setAttribute(STEP_NAME,stepName);
		if(stepTitle!=null) stepElement.setAttribute(STEP_TITLE,stepTitle);
		if(stepKind!=null) stepElement.setAttribute(STEP_KIND,stepKind);
	}

	public String getStepKind() {
		return stepKind;
	}

	public void setStepKind(String stepKind) {
		this.stepKind = stepKind;
	}

	public String getStepName() {
		return stepName;
	}

	public void setStepName(String stepName) {
		this.stepName = stepName;
	}

	public String getStepTitle() {
		return stepTitle;
	}

	public void setStepTitle(String stepTitle) {
		this.stepTitle = stepTitle;
	}

}
