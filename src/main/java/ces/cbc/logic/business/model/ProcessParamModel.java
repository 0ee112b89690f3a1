/*
 * Describes one process parameter, read from and written to a param element that carries
 * param-name, param-title, short-pack and short-class attributes. The full package and class names
 * are not read from configuration; only their setters fill them. getParamClassName is the key
 * ProcessModel uses for its parameter map.
 */
package ces.cbc.logic.business.model;

import org.jdom.Element;

public class ProcessParamModel {
	//过程参数模型定义
	public static final String PROCESS_PARAM_MODEL  = "param";
	public static final String PROCESS_PARAM_MODELS = "params";
	public static final String PARAM_NAME         = "param-name";
	public static final String PARAM_TITLE        = "param-title";
	public static final String SHORT_PACK         = "short-pack";
	public static final String SHORT_CLASS        = "short-class";

	private String paramName;
	private String paramTitle;
	private String shortPack;
	private String shortClass;
	//全称定义
	private String paramPackageName;
	private String paramClassName;
	
	
	/**
	 * 采用配置对象完成模型对象的初始化
	 * @param confElement
	 */
	public void initElement(Element confElement)
	{
		paramName   = confElement.getAttributeValue(PARAM_NAME);
		paramTitle  = confElement.getAttributeValue(PARAM_TITLE);
		shortPack   = confElement.getAttributeValue(SHORT_PACK);
		shortClass  = confElement.getAttributeValue(SHORT_CLASS);
	}
	
	//数据给出自己的配置格式
	public void addElement(Element parentElement)
	{
		//创建元素
		Element paramElement = createElement(parentElement);
		//将自己的定义添加到父节点下
		parentElement.getChildren().add(paramElement);
	}
		public Element createElement(Element parentElement)
		{
			//构建元素对象
			Element paramElement = new Element(PROCESS_PARAM_MODEL);
			//填充属性信息
			paramElement.setAttribute(PARAM_NAME,paramName);
			if (paramTitle != null)
			{
				paramElement.setAttribute(PARAM_TITLE,paramTitle);
			}
			paramElement.setAttribute(SHORT_PACK,shortPack);
			paramElement.setAttribute(SHORT_CLASS,shortClass);
			return paramElement;
		}
	
	/**
	 * Returns null until setParamClassName is called, because initElement does not fill this
	 * field.
	 */
	public String getParamClassName() {
		return paramClassName;
	}

	public void setParamClassName(String paramClassName) {
		this.paramClassName = paramClassName;
	}

	public String getParamName() {
		return paramName;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	public String getParamPackageName() {
		return paramPackageName;
	}

	public void setParamPackageName(String paramPackageName) {
		this.paramPackageName = paramPackageName;
	}

	public String getParamTitle() {
		return paramTitle;
	}

	public void setParamTitle(String paramTitle) {
		this.paramTitle = paramTitle;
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


}
