/*
 * Models one named parameter of a process step and converts it to and from a process-step-param
 * element. Name, title, kind and value path are attributes. The value content sits in a child
 * element written as CDATA, so it can hold markup characters. ProcessSingleStep builds these in
 * its initElement and calls addElement on each when saving. The short and full package and class
 * name fields are held only in memory, because neither initElement nor createElement touches them.
 */
package ces.cbc.logic.business.model;

import org.jdom.CDATA;
import org.jdom.Element;

public class ProcessStepParam {
	
	public static final String PROCESS_STEP_PARAMS = "process-step-params";
	
	public static final String PROCESS_STEP_PARAM = "process-step-param";
	
	public static final String PARAM_NAME="param-name";
	
	public static final String PARAM_TITLE="param-title";
	
	public static final String VALUE_KIND="value-kind";
	
	public static final String PARAM_VALUE_CONTENT="param-value-content";
	
	public static final String PARAM_VALUE_PATH="param-value-path";
	
	private String paramName;
	
	private String paramTitle;
	
	private String valueKind;
	
	private String paramValueContent;
	
	private String paramValuePath;
	
	private String shortPack;
	
	private String packageName;
	
	private String shortClass;
	
	private String className;
	
	public void initElement(Element confElement) {
		paramName=confElement.getAttributeValue(PARAM_NAME);
		paramTitle=confElement.getAttributeValue(PARAM_TITLE);
		valueKind=confElement.getAttributeValue(VALUE_KIND);
		Element valueContentElement=confElement.getChild(PARAM_VALUE_CONTENT);
		// An empty content element yields an empty string rather than null, so it is written back
		// as an empty content element.
		if(valueContentElement!=null) paramValueContent=valueContentElement.getText();
		paramValuePath=confElement.getAttributeValue(PARAM_VALUE_PATH);
	}

	public void addElement(Element parentElement) {
		Element paramElement=createElement(parentElement);
		parentElement.getChildren().add(paramElement);
	}
	
	/**
	 * The parent argument is unused; the element is returned unattached and addElement appends it.
	 */
	public Element createElement(Element parentElement){
		Element paramElement=new Element(PROCESS_STEP_PARAM);
		
		// The name is set with no null check, and ProcessSingleStep also uses it as the map key
		// for this parameter.
		paramElement.setAttribute(PARAM_NAME, paramName);
		if(paramTitle!=null) paramElement.setAttribute(PARAM_TITLE, paramTitle);
		if(valueKind!=null) paramElement.setAttribute(VALUE_KIND, valueKind);
		if(paramValueContent!=null){
			Element valueContent=new Element(PARAM_VALUE_CONTENT);
			paramElement.getChildren().add(valueContent);
			// CDATA keeps characters such as < and & literal in the output, and getText on reading
			// returns the same text.
			valueContent.addContent(new CDATA(paramValueContent));
		}
		if(paramValuePath!=null) paramElement.setAttribute(PARAM_VALUE_PATH, paramValuePath);
		
		return paramElement;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getParamName() {
		return paramName;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	public String getParamTitle() {
		return paramTitle;
	}

	public void setParamTitle(String paramTitle) {
		this.paramTitle = paramTitle;
	}

	public String getParamValueContent() {
		return paramValueContent;
	}

	public void setParamValueContent(String paramValueContent) {
		this.paramValueContent = paramValueContent;
	}

	public String getParamValuePath() {
		return paramValuePath;
	}

	public void setParamValuePath(String paramValuePath) {
		this.paramValuePath = paramValuePath;
	}

	public String getShortClass() {
		return shortClass;
	}

	public void setShortClass(String shortClass) {
		this.shortClass = shortClass;
	}

	public String getShortPack() {
		return shortPack;
	}

	public void setShortPack(String shortPack) {
		this.shortPack = shortPack;
	}

	public String getValueKind() {
		return valueKind;
	}

	public void setValueKind(String valueKind) {
		this.valueKind = valueKind;
	}


}
