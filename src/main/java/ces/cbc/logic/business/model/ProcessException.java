/*
 * Describes one exception a process may throw, read from and written to a process-exception
 * element with short-pack and short-class attributes. ProcessModel's exception map uses getKey,
 * which joins the short pack and short class with a dot. The full package and class names are set
 * only through setters and are joined the same way by getFullClassName.
 */
package ces.cbc.logic.business.model;

import org.jdom.Element;

/**
 * 处理异常定义
 */
public class ProcessException {
	public static final String PROCESS_EXCEPTIONS = "process-exceptions";
	public static final String PROCESS_EXCEPTION  = "process-exception";
	public static final String SHORT_PACK         = "short-pack";
	public static final String SHORT_CLASS        = "short-class";
	//异常包名
	private String shortPack;
	//异常类名
	private String shortClass;
	//包名
	private String packageName;
	//异常名称
	private String className;
	
	/**
	 * 采用配置对象完成模型对象的初始化
	 * @param confElement
	 */
	public void initElement(Element confElement)
	{
		shortPack   = confElement.getAttributeValue(SHORT_PACK);
		shortClass  = confElement.getAttributeValue(SHORT_CLASS);
	}

	//数据给出自己的配置格式
	public void addElement(Element parentElement)
	{
		//创建元素
		Element exceptionElement = createElement(parentElement);
		//将自己的定义添加到父节点下
		parentElement.getChildren().add(exceptionElement);		
	}
		public Element createElement(Element parentElement)
		{
			//构建元素对象
			Element exceptionElement = new Element(PROCESS_EXCEPTION);
			//填充属性信息
			exceptionElement.setAttribute(SHORT_PACK,shortPack);
			exceptionElement.setAttribute(SHORT_CLASS,shortClass);
			return exceptionElement;
		}
	
	/**
	 * Joins the two parts with a dot after String.valueOf. For example, createKey("biz",
	 * "NotFound") gives "biz.NotFound", and a null part becomes the text null, as in
	 * "null.NotFound".
	 */
	public static String createKey(String packageName,String className)
	{
		return new StringBuilder(String.valueOf(packageName)).append(".").append(className).toString();
	}
	/**
	 * Built from the short names, so it matches only lookups that pass the short pack and short
	 * class.
	 */
	public String getKey()
	{
		return createKey(shortPack,shortClass);
	}
	
	public String getFullClassName()
	{
		return createKey(packageName,className);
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
