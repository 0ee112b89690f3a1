/*
 * A block for one case of a switch, adding a case value kind, content and path as plain attributes
 * to the child steps from ProcessStepBlock. Each override calls super first, so the name, title,
 * kind and child steps are handled before the case attributes.
 */
package ces.cbc.logic.business.model;

import org.jdom.Element;

public class SwitchCaseStepBlock extends ProcessStepBlock{
	
	public static final String CASE_VALUE_KIND="case-value-kind";
	
	public static final String CASE_VALUE_CONTENT="case-value-content";
	
	public static final String CASE_VALUE_PATH="case-value-path";
	
	private String caseValueKind;
	
	private String caseValueContent;
	
	private String caseValuePath;
	
	public void initElement(Element confElement) {
		super.initElement(confElement);
		caseValueKind=confElement.getAttributeValue(CASE_VALUE_KIND);
		// Unlike a parameter's value content, the case content is an attribute here, not a CDATA
		// child element.
		caseValueContent=confElement.getAttributeValue(CASE_VALUE_CONTENT);
		caseValuePath=confElement.getAttributeValue(CASE_VALUE_PATH);
	}

	public void popElement(Element stepElement){
		super.popElement(stepElement);
		// Null fields are skipped, so a missing attribute stays missing after a save.
		if(caseValueKind!=null) stepElement.setAttribute(CASE_VALUE_KIND, caseValueKind);
		if(caseValueContent!=null) stepElement.setAttribute(CASE_VALUE_CONTENT, caseValueContent);
		if(caseValuePath!=null) stepElement.setAttribute(CASE_VALUE_PATH, caseValuePath);
	}

	public String getCaseValueContent() {
		return caseValueContent;
	}

	public void setCaseValueContent(String caseValueContent) {
		this.caseValueContent = caseValueContent;
	}

	public String getCaseValueKind() {
		return caseValueKind;
	}

	public void setCaseValueKind(String caseValueKind) {
		this.caseValueKind = caseValueKind;
	}

	public String getCaseValuePath() {
		return caseValuePath;
	}

	public void setCaseValuePath(String caseValuePath) {
		this.caseValuePath = caseValuePath;
	}

}
