/*
 * Describes what a process returns: a result kind, whether the result is an array, and a short
 * package and class. These are read from and written to the attributes of a process-result
 * element. The full package and class names are set only through setters and never appear in the
 * element.
 */
package ces.cbc.logic.business.model;

import org.jdom.Element;

/**
 * 处理结果定义
 * 
 */
public class ProcessResult {
	//返回结果定义
	public static final String PROCESS_RESULT = "process-result";
	public static final String RESULT_KIND    = "result-kind";
	public static final String RESULT_ARRAY   = "result-array";
	public static final String SHORT_PACK     = "short-pack";
	public static final String SHORT_CLASS    = "short-class";
	public static final String TRUE_VALUE     = "true-value";
	//业务属性
	private String resultKind;          //返回类型 
	private boolean resultArray;        //返回是否为数组信息 
	private String shortPack;           //短包名
	private String shortClass;
	private String resultPackageName;
	private String resultClassName;
	
	/**
	 * 采用配置对象完成其定义的初始化
	 * @param confElement
	 */
	public void initElement(Element confElement)
	{
		resultKind    = confElement.getAttributeValue(RESULT_KIND);
		// Boolean.valueOf gives true only for the text true in any letter case. A missing
		// attribute or any other text, such as yes, gives false.
		resultArray   = Boolean.valueOf(confElement.getAttributeValue(RESULT_ARRAY)).booleanValue();
		shortPack     = confElement.getAttributeValue(SHORT_PACK);
		shortClass    = confElement.getAttributeValue(SHORT_CLASS);
	}
	
	public void addElement(Element parentElement)
	{
		//创建节点
		Element resultElement = createElement(parentElement);
		//添加到父结构中,
		parentElement.getChildren().add(resultElement);
	}
		public Element createElement(Element parentElement)
		{
			//创建
			Element resultElement = new Element(PROCESS_RESULT);
			//属性处理
			resultElement.setAttribute(RESULT_KIND,resultKind);
			// resultArray is always written as true or false, so a round trip turns a missing
			// result-array attribute into false.
			resultElement.setAttribute(RESULT_ARRAY,String.valueOf(resultArray));
			// Short pack and class are optional on output, while result-kind is set
			// unconditionally.
			if (shortPack != null)
			{
				resultElement.setAttribute(SHORT_PACK,shortPack);
			}
			if (shortClass != null)
			{
				resultElement.setAttribute(SHORT_CLASS,shortClass);
			}
			return resultElement;
		}
	
	public boolean isResultArray() {
		return resultArray;
	}
	public void setResultArray(boolean resultArray) {
		this.resultArray = resultArray;
	}
	public String getResultClassName() {
		return resultClassName;
	}
	public void setResultClassName(String resultClassName) {
		this.resultClassName = resultClassName;
	}
	public String getResultKind() {
		return resultKind;
	}
	public void setResultKind(String resultKind) {
		this.resultKind = resultKind;
	}
	public String getResultPackageName() {
		return resultPackageName;
	}
	public void setResultPackageName(String resultPackageName) {
		this.resultPackageName = resultPackageName;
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
