/*
 * Models one named action parameter as a JDOM param element with param-name, param-title,
 * value-kind and param-value attributes. initElement copies each attribute into its field, leaving
 * it null where absent, and createElement builds the element back. addElement appends that element
 * to a given parent, which TreeAction uses under its params element.
 */
package ces.cbc.logic.moder.model;

import org.jdom.Element;

/*
树动作参数
 */

public class TreeActionParam {
	public static final String TREE_ACTION_PARAM = "param";
	public static final String TREE_ACTION_PARAMS = "params";

	public static final String PARAM_NAME = "param-name";
	public static final String PARAM_TITLE = "param-title";
	public static final String VALUE_KIND = "value-kind";
	public static final String PARAM_VALUE = "param-value";


	/**
	 * paramName is the key TreeAction uses in its parameter map, so renaming a parameter after it
	 * has been added does not move its map entry.
	 */
	private String paramName;
	private String paramTitle;
	private String valueKind;
	private String paramValue;

	/*
	初始化元素
	 */
	public void initElement(Element confElement){
		paramName = confElement.getAttributeValue(PARAM_NAME);
		paramTitle = confElement.getAttributeValue(PARAM_TITLE);
		valueKind = confElement.getAttributeValue(VALUE_KIND);
		paramValue = confElement.getAttributeValue(PARAM_VALUE);
	}

	public void addElement(Element parentElement){
		Element paramElement = createElement(parentElement);
		parentElement.getChildren().add(paramElement);
	}
	/*
    生成元素
     */
	public Element createElement(Element parentElement){
		Element paramElement = new Element(TREE_ACTION_PARAM);

		// The name is always written, while title, kind and value are written only when non-null,
		// so an attribute missing on read stays missing on write.
		paramElement.setAttribute(PARAM_NAME,paramName);

		if(this.paramTitle != null){
			paramElement.setAttribute(PARAM_TITLE,paramTitle);
		}
		if(this.valueKind != null){
			paramElement.setAttribute(VALUE_KIND,this.valueKind);
		}
		if(paramValue != null){
			paramElement.setAttribute(PARAM_VALUE,paramValue);
		}

		return paramElement;
	}

	/*
	返回参数名
	 */
	public String getParamName(){
		return paramName;
	}

	/*
	设置参数名
	 */
	public void setParamName(String paramName){
		this.paramName = paramName;
	}

	/*
	返回参数标题
	 */
	public String getParamTitle(){
		return paramTitle;
	}

	/*
	设置参数标题
	 */
	public void setParamTitle(String paramTitle){
		this. paramTitle = paramTitle;
	}

	/*
	返回参数值
	 */
	public String getParamValue(){
		return paramValue;
	}

	/*
	 设置参数值
	 */
	public void setParamValue(String paramValue){
		this.paramValue = paramValue;
	}

	/*
	返回值类别
	 */
	public String getValueKind(){
		return valueKind;
	}

	/*
  	设置值类别
	 */
	public void setValueKind(String valueKind){
		this.valueKind = valueKind;
	}


}
