package ces.cbc.logic.moder.model;

import org.jdom.Element;

//---------------------------------------------------
//处理逻辑:业务过程动作参数
//---------------------------------------------------
public class BusiActionParam{
    //单元名
	public static final String BUSI_ACTION_PARAM  = "busi-action-param";
    //集合名
	public static final String BUSI_ACTION_PARAMS = "busi-action-params";
	
	//属性名
	public static final String PARAM_NAME   = "param-name";	
	public static final String PARAM_TITLE  = "param-title";
	public static final String DATA_TYPE = "data-type";
	public static final String DATA_VALUES = "data-values";

	//-------------------------------------------------------------
	
	//参数名称
	private String paramName  = null;
	//参数标题
	private String paramTitle = null;
	//数据类型
	private String dataType   = null;
	//参数值范围
	private String dataValues = null;
	//参数最小值
	private String minValue   = null;
	//参数最大值
	private String maxValues  = null;
	
	
	/**
	  * 从模型libModels配置文件得到的结点加载元素<br>
	  * 有以下几个函数: 
	  * 
	  * <br>public void initElement(Element confElement);
	  * <br> --初始化元素基本信息 
	  * 
	  * <br>public void addElement(Element parentElement);   
	  * <br> --将他自己的信息加入到结点中，元素自身的变化不影响库文件中的信息
	  * 
	  * <br>public Element createElement(Element parentElement);
	  * <br> --创建新的结点，作为自己节点的孩子结点
	  * @param confElement 代表配置文件中的元素,根据函数的结果对其进行初始化
	  */		
	public void initElement(Element confElement){
		// Only these four attributes are read. minValue and maxValues never come from or go to
		// XML; they hold only what their setters store.
		paramName = confElement.getAttributeValue(PARAM_NAME);
		paramTitle = confElement.getAttributeValue(PARAM_TITLE);		
		dataType = confElement.getAttributeValue(DATA_TYPE);
		dataValues = confElement.getAttributeValue(DATA_VALUES);
	}
	/**
	  * 从模型libModels配置文件得到的结点加载元素<br>
	  * 有以下几个函数: 
	  * 
	  * <br>public void initElement(Element confElement);
	  * <br> --初始化元素基本信息 
	  * 
	  * <br>public void addElement(Element parentElement);   
	  * <br> --将他自己的信息加入到结点中，元素自身的变化不影响库文件中的信息
	  * 
	  * <br>public Element createElement(Element parentElement);
	  * <br> --创建新的结点，作为自己节点的孩子结点
	  * @param parentElement 代表配置文件中的父元素
	  */
	public void addElement(Element parentElement){
		// createElement returns a detached element. Attaching it here makes it the last child of
		// parentElement.
		Element paramElement = createElement(parentElement);
		parentElement.getChildren().add(paramElement);
	}
	/**
	  * 从模型libModels配置文件得到的结点加载元素<br>
	  * 有以下几个函数: 
	  * 
	  * <br>public void initElement(Element confElement);
	  * <br> --初始化元素基本信息 
	  * 
	  * <br>public void addElement(Element parentElement);   
	  * <br> --将他自己的信息加入到结点中，元素自身的变化不影响库文件中的信息
	  * 
	  * <br>public Element createElement(Element parentElement);
	  * <br> --创建新的结点，作为自己节点的孩子结点
	  * @param parentElement 代表配置文件中的父元素
	  * @return Element 返回的元素  
	  */	
	public Element createElement(Element parentElement){
		// Null fields are skipped, so attributes missing on load stay missing on save. The
		// argument is not used.
		Element paramElement = new Element(BusiActionParam.BUSI_ACTION_PARAM);
		if (paramName != null){
			paramElement.setAttribute(PARAM_NAME, paramName);
		} 
		if (paramTitle != null){
			paramElement.setAttribute(PARAM_TITLE, paramTitle);
		}
		if (dataType != null){
			paramElement.setAttribute(DATA_TYPE, dataType);
		}
		if (dataValues != null){
			paramElement.setAttribute(DATA_VALUES,dataValues);
		}
		return paramElement;
	}
    
	
	public String getDataType(){
		return dataType;
	}
	
	public void setDataType(String dataType){
		this.dataType = dataType;
	}
	
	public String getDataValues(){
		return dataValues;
	}
	
	public void setDataValues(String dataValues){
		this.dataValues = dataValues;
	}
	

	public String getMaxValues(){
		return maxValues;
	}
	
	public void setMaxValues(String maxValues){
		this.maxValues = maxValues;
	}
	
	public String getMinValue(){
		return minValue;
	}
	
	public void setMinValue(String minValue){
		this.minValue = minValue;
	}
	
	public String getParamName(){
		return paramName;
	}
	
	/**
	 * An owning BusiActionModel keys this parameter by the name it held when added. Renaming it
	 * later does not move that entry.
	 */
	public void setParamName(String paramName){
		this.paramName = paramName;
	}
	
	/**
	 * This accessor pair is named getParmaTitle and setParmaTitle but reads and writes paramTitle.
	 */
	public String getParmaTitle()
	{
		return paramTitle;
	}
	
	public void setParmaTitle(String parmaTitle)
	{
		this.paramTitle = parmaTitle;
	}
	
	
	
	
}
