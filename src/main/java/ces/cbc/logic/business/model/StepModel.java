/*
 * Describes one kind of step: its kind key, title, the step and control class names, and three tag
 * strings, read from and written to a step-model element. initElement copies the attributes
 * exactly as found, so missing ones stay null. createElement writes them back, treating kind and
 * step class name as required and the rest as optional.
 */
package ces.cbc.logic.business.model;

import org.jdom.Element;

public class StepModel {

	public static final String STEP_MODEL = "step-model";

	public static final String STEP_MODELS = "step-models";

	/**
	 * This is the attribute read from step-model elements; process-step elements use
	 * ProcessStep.STEP_KIND, which is a different string.
	 */
	public static final String STEP_KIND = "step-kind";

	public static final String STEP_TITLE = "step-title";

	public static final String STEP_CLASS_NAME = "step-class-name";

	public static final String CONTROL_CLASS_NAME = "control-class-name";

	public static final String START_TAG = "start-tag";

	public static final String MIDDLE_TAG = "middle-tag";

	public static final String END_TAG = "end-tag";

	private String stepKind;

	private String stepTitle;

	private String stepClassName;

	private String controlClassName;

	private String startTag;

	private String middleTag;

	private String endTag;

	/**
	 * There is no defaulting or validation: each field is exactly the attribute value, or null
	 * when the attribute is missing.
	 */
	public void initElement(Element confElement) {
		stepKind = confElement.getAttributeValue(STEP_KIND);
		stepTitle = confElement.getAttributeValue(STEP_TITLE);
		stepClassName = confElement.getAttributeValue(STEP_CLASS_NAME);
		controlClassName = confElement.getAttributeValue(CONTROL_CLASS_NAME);
		startTag = confElement.getAttributeValue(START_TAG);
		middleTag = confElement.getAttributeValue(MIDDLE_TAG);
		endTag = confElement.getAttributeValue(END_TAG);
	}

	public void addElement(Element parentElement){
		Element stepElement=createElement(parentElement);
		parentElement.getChildren().add(stepElement);
	}
	
	/**
	 * The parent argument is unused; the element is returned unattached, and addElement appends it
	 * to the parent.
	 */
	public Element createElement(Element prentElement) {
		Element stepElement = new Element(STEP_MODEL);

		// Kind and step class name are set with no null check, unlike the other five fields, so
		// both must be present before saving.
		stepElement.setAttribute(STEP_KIND, stepKind);

		if (stepTitle != null) {
			stepElement.setAttribute(STEP_TITLE, stepTitle);
		}
		stepElement.setAttribute(STEP_CLASS_NAME, stepClassName);
		if (controlClassName != null) {
			stepElement.setAttribute(CONTROL_CLASS_NAME, controlClassName);
		}
		if (startTag != null) {
			stepElement.setAttribute(START_TAG, startTag);
		}
		if (middleTag != null) {
			stepElement.setAttribute(MIDDLE_TAG, middleTag);
		}
		if (endTag != null) {
			stepElement.setAttribute(END_TAG, endTag);
		}
		return stepElement;
	}

	public String getEndTag() {
		return endTag;
	}

	public void setEndTag(String endTag) {
		this.endTag = endTag;
	}

	public String getMiddleTag() {
		return middleTag;
	}

	public void setMiddleTag(String middleTag) {
		this.middleTag = middleTag;
	}

	public String getStartTag() {
		return startTag;
	}

	public void setStartTag(String startTag) {
		this.startTag = startTag;
	}

	public String getStepClassName() {
		return stepClassName;
	}

	public void setStepClassName(String stepClassName) {
		this.stepClassName = stepClassName;
	}

	public String getStepKind() {
		return stepKind;
	}

	public void setStepKind(String stepKind) {
		this.stepKind = stepKind;
	}

	public String getStepTitle() {
		return stepTitle;
	}

	public void setStepTitle(String stepTitle) {
		this.stepTitle = stepTitle;
	}

}
