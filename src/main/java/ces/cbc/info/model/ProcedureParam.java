/*
 * Holds one stored-procedure parameter: name, title and data type. initElement reads these from a
 * JDOM element's attributes, and createElement writes them back into a new procedure-param element
 * that addElement appends to a parent. ProcedureModel keys its parameter map by the name.
 */
package ces.cbc.info.model;

import org.jdom.Element;

/**
 * <p>Title: 存储过程的参数</p>
 */
public class ProcedureParam {
	public static final String PROCEDURE_PARAM = "procedure-param";
	public static final String PROCEDURE_PARAMS = "procedure-params";
	public static final String PARAM_NAME = "param-name";
	public static final String PARAM_TITLE = "param-title";
	public static final String DATA_TYPE = "data-type";
	
	private String paramName;
	private String paramTitle;
	private String dataType;
	
	/**
	 * Missing attributes give null.
	 */
	public void initElement(Element confElement) {
		paramName = confElement.getAttributeValue(PARAM_NAME);
		paramTitle = confElement.getAttributeValue(PARAM_TITLE);
		dataType = confElement.getAttributeValue(DATA_TYPE);
	}
	
	public void addElement(Element parentElement) {
		Element paramElement = createElement(parentElement);
		// Adding to the live child list attaches the new element to the parent.
		parentElement.getChildren().add(paramElement);
	}
	
	public Element createElement(Element parentElement) {
		Element paramElement = new Element(PROCEDURE_PARAM);
		// The name is always set, while the title and data type are skipped when null, so they
		// read back as null.
		paramElement.setAttribute(PARAM_NAME, paramName);
		if (paramTitle != null) {
			paramElement.setAttribute(PARAM_TITLE, paramTitle);
		}
		if (dataType != null) {
			paramElement.setAttribute(DATA_TYPE, dataType);
		}
		
		return paramElement;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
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
}
