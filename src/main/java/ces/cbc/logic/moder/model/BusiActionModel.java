/*
 * Describes one business action, made of a key, title, icon and function name plus named
 * parameters, and converts it to and from a JDOM busi-action-model element. initElement reads the
 * four attributes and builds a BusiActionParam for each busi-action-param under an optional
 * busi-action-params wrapper. creatElement reverses this, writing only non-null attributes and
 * nesting the parameters under a new wrapper. addElement appends that element to a parent, which
 * is how BusiActionGroup writes its actions. The value returned by getActionKey is the key a group
 * uses to index this action.
 */
package ces.cbc.logic.moder.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

//----------------------------------------------------------
//
//处理逻辑: 业务过程动作模型
//
//----------------------------------------------------------
public class BusiActionModel{
    //集合名
	public static final String BUSI_ACTION_MODELS = "busi-action-models"; 
    //单元名
	public static final String BUSI_ACTION_MODEL = "busi-action-model";   
	//属性名
	public static final String ACTION_KEY   = "action-key";	
	public static final String ACTION_TITLE = "action-title";
	public static final String ACTION_ICON  = "action-icon";
	public static final String FUNCTION_NAME= "function-name";	
	//-------------------------------------------------------
	//缺省数据
	private String actionKey = null;
	private String actionTitle = null;
	private String actionIcon = null;
	private String functionName = null;
	
	/**
	 * Maps parameter name to BusiActionParam. Insertion order is the order creatElement writes the
	 * parameters, and putting an existing name replaces the value in place.
	 */
	private Map actionParams = new LinkedHashMap();
	
	
		
	
	/**
	  * 从模型libModels配置文件得到的结点加载元素<br>
	  * 有以下几个函数: 
	  * 
	  * <br>public void initElement(Element confElement);
	  * <br> --初始化元素基本信息 
	  * 
	  * <br>public void addElement(Element confElement);   
	  * <br> --将他自己的信息加入到结点中，元素自身的变化不影响库文件中的信息
	  * 
	  * <br>public Element creatElement(Element parent);
	  * <br> --创建新的结点，作为自己节点的孩子结点
	  * @param confElement 代表配置文件中的元素,根据函数的结果对其进行初始化
	  */
	public void initElement(Element confElement){
		// An absent attribute yields null. creatElement then omits it, so a missing attribute
		// stays missing after a save.
		actionKey = confElement.getAttributeValue(ACTION_KEY);
		actionTitle = confElement.getAttributeValue(ACTION_TITLE);		
		actionIcon = confElement.getAttributeValue(ACTION_ICON);		
		functionName = confElement.getAttributeValue(FUNCTION_NAME);		
		
		//获得对应得节点
		Element actionParamElement = confElement.getChild(BusiActionParam.BUSI_ACTION_PARAMS);
		// The wrapper is optional. The map is not cleared first, so repeated loads merge
		// parameters by name.
		if (actionParamElement != null){
			List actionParamList = actionParamElement.getChildren(BusiActionParam.BUSI_ACTION_PARAM);
			for (int i=0;i<actionParamList.size();i++){
				Element paramElement = (Element)actionParamList.get(i);
				BusiActionParam busiActionParam = new BusiActionParam();
				busiActionParam.initElement(paramElement);				
				// When two parameters share a param-name, the later one wins.
				actionParams.put(busiActionParam.getParamName(), busiActionParam);
			}
		}
	}
	/**
	  * 从模型libModels配置文件得到的结点加载元素<br>
	  * 有以下几个函数: 
	  * 
	  * <br>public void initElement(Element confElement);
	  * <br> --初始化元素基本信息 
	  * 
	  * <br>public void addElement(Element confElement);   
	  * <br> --将他自己的信息加入到结点中，元素自身的变化不影响库文件中的信息
	  * 
	  * <br>public Element creatElement(Element parent);
	  * <br> --创建新的结点，作为自己节点的孩子结点
	  * @param confElement 代表配置文件中的元素,根据函数的结果对其进行初始化 
	  */		
	public void addElement(Element confElement){
		// creatElement ignores its argument. The built element goes to the end of confElement's
		// children.
		Element actionElement = this.creatElement(confElement);
		confElement.getChildren().add(actionElement);		
	}
	/**
	  * 从模型libModels配置文件得到的结点加载元素<br>
	  * 有以下几个函数: 
	  * 
	  * <br>public void initElement(Element confElement);
	  * <br> --初始化元素基本信息 
	  * 
	  * <br>public void addElement(Element confElement);   
	  * <br> --将他自己的信息加入到结点中，元素自身的变化不影响库文件中的信息
	  * 
	  * <br>public Element creatElement(Element parent);
	  * <br> --创建新的结点，作为自己节点的孩子结点
	  * @param parent 代表配置文件中的父元素,根据函数的结果对其进行初始化
	  * @return Element 返回的元素  
	  */	
	public Element creatElement(Element parent){
		Element actionElement = new Element(BUSI_ACTION_MODEL);
		// Each attribute is set only when non-null. For example, an action with only a key and a
		// title produces an element with exactly those two attributes.
		if ( actionKey != null){
			actionElement.setAttribute(ACTION_KEY, actionKey);
		}
		if ( actionTitle != null){
			actionElement.setAttribute(ACTION_TITLE, actionTitle);
		}
		if (actionIcon != null){
			actionElement.setAttribute(ACTION_ICON, actionIcon);
		}
		if (functionName != null){
			actionElement.setAttribute(FUNCTION_NAME, functionName);
		}
		// The wrapper is written only for at least one parameter, so a parameter-less action
		// writes no empty busi-action-params child.
		if (actionParams.size() > 0){
			Element actionParamElement = new Element(BusiActionParam.BUSI_ACTION_PARAMS);
			actionElement.getChildren().add(actionParamElement);
			
			Iterator actionParamIterator = actionParams.values().iterator();
			while (actionParamIterator.hasNext()){
				BusiActionParam busiActionParam = (BusiActionParam)actionParamIterator.next();
				// Each parameter appends its own busi-action-param element into the wrapper, in
				// map order.
				busiActionParam.addElement(actionParamElement);
			}
		}
		return actionElement;
	}

	//空实现,不做任何处理
	public void addActionParam(BusiActionParam actionParam){
	}

	public void addBusiActionParam(BusiActionParam busiActionParam){
		// Stores the parameter by its name at the time of the call; renaming it later does not
		// re-key the map.
		this.actionParams.put(busiActionParam.getParamName(), busiActionParam);
	}
	
	public void updateBusiActionParam(BusiActionParam busiActionParam){
		// This is the same put as addBusiActionParam, so an update with a new name adds a second
		// entry instead of replacing the old one.
		this.actionParams.put(busiActionParam.getParamName(), busiActionParam);
	}
	
	public BusiActionParam getActionParam(String paramName){
		// Returns null when no parameter has this name.
		return (BusiActionParam)this.actionParams.get(paramName);
	}
	
	public java.util.Iterator getBusiActionParamIterator(){
		
		// The iterator is a live view; removing through it deletes the parameter.
		return this.actionParams.values().iterator();
	}
	
	public boolean haveBusiActionParams(){
		if (actionParams.size() > 0){
			return true;
		}
		return false;
	}	
	
	public void deleteBusiActionParam(String paramName){
		// Removing an unknown name changes nothing.
		this.actionParams.remove(paramName);
	}
	

	public String getActionIcon(){
		return actionIcon;
	}
	
	public void setActionIcon(String actionIcon)
	{
		this.actionIcon = actionIcon;
	}
	
	public String getActionKey(){
		return actionKey;
	}
	
	/**
	 * BusiActionGroup keys this action by its key at the time it was put, so changing the key
	 * afterwards leaves the group holding it under the old key.
	 */
	public void setActionKey(String actionKey)
	{
		this.actionKey = actionKey;
	}
	
	public String getActionTitle(){
		return actionTitle;
	}
	
	public void setActionTitle(String actionTitle)
	{
		this.actionTitle = actionTitle;
	}
	
	public String getFunctionName(){
		return functionName;
	}
	
	public void setFunctionName(String functionName)
	{
		this.functionName = functionName;
	}
	

}
