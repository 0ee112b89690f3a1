/*
 * Holds a named, titled group of business actions and converts it to and from a JDOM configuration
 * tree. initElement reads the action-name and action-title attributes, then builds one
 * BusiActionModel for each busi-action-model child of an optional busi-action-models wrapper.
 * addElement writes the group back: creatElement makes the busi-action-group element with its two
 * attributes, the actions are nested under a new wrapper, and the result is appended to the given
 * parent. Between loading and saving, callers edit the group through add, update and delete calls
 * that key each action by its getActionKey value.
 */
package ces.cbc.logic.moder.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

//----------------------------------------------------------
//
// 处理逻辑:业务过程动作组模型
//
//----------------------------------------------------------
public class BusiActionGroup{
    //集合名
	public static final String BUSI_ACTION_GROUPS = "busi-action-groups";
    //单元名
	public static final String BUSI_ACTION_GROUP  = "busi-action-group";	
	//属性名
	public static final String ACTION_NAME  = "action-name";
	public static final String ACTION_TITLE = "action-title";
	
	//------------------------------------------------------
	//缺省数据
	private String actionName  = null;
	private String actionTitle = null;
	
	/**
	 * Maps action key to BusiActionModel. Insertion order is the order addElement writes the
	 * actions. Putting an existing key replaces the value but keeps its original position.
	 */
	private Map busiActions = new LinkedHashMap();
	
		
	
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
		actionName = confElement.getAttributeValue(ACTION_NAME);
		actionTitle = confElement.getAttributeValue(ACTION_TITLE);
		//获得相应得节点
		Element actionElement = confElement.getChild(BusiActionModel.BUSI_ACTION_MODELS);		
		// The wrapper is optional. initElement never clears busiActions, so loading into an
		// instance that already holds actions merges the two sets.
		if (actionElement != null){
			List actionList = actionElement.getChildren(BusiActionModel.BUSI_ACTION_MODEL);
			for (int i=0;i<actionList.size();i++){
				Element busiActionElement = (Element)actionList.get(i);
				BusiActionModel busiActionModel = new BusiActionModel();
				busiActionModel.initElement(busiActionElement);				
				// If two children share an action-key, the later one replaces the earlier, and the
				// entry keeps the first one's position.
				busiActions.put(busiActionModel.getActionKey(), busiActionModel);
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
		Element busiActionGroupElement = this.creatElement(confElement);
		busiActionGroupElement.setAttribute(ACTION_NAME ,this.actionName);
		busiActionGroupElement.setAttribute(ACTION_TITLE,this.actionTitle);
	
		//动作
		if (this.busiActions.size() > 0){
			Element actionModleElement = new Element(BusiActionModel.BUSI_ACTION_MODELS);
			// The wrapper is attached before the loop, and each BusiActionModel.addElement appends
			// its element into it in map order.
			busiActionGroupElement.getChildren().add(actionModleElement);			
			Iterator actionModelIterator = this.busiActions.values().iterator();
			while (actionModelIterator.hasNext()){
				BusiActionModel actionModel = (BusiActionModel)actionModelIterator.next();
				actionModel.addElement(actionModleElement);		
			}
		}
		confElement.getChildren().add(busiActionGroupElement); 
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
		// The parent argument is not used, and actions are not included here; only addElement
		// nests them.
		Element actionGroupElement = new Element(BUSI_ACTION_GROUP);
		actionGroupElement.setAttribute(ACTION_NAME ,this.actionName);
		actionGroupElement.setAttribute(ACTION_TITLE,this.actionTitle);
		return actionGroupElement;
	}
	
	public void addActionModel(BusiActionModel actionModel){
		// This is the same put as updateActionModel, so adding an action whose key already exists
		// replaces that action.
		this.busiActions.put(actionModel.getActionKey(), actionModel);
	}	
	
	public void updateActionModel(BusiActionModel actionModel){
		this.busiActions.put(actionModel.getActionKey(), actionModel);
	}

	public void deleteActionModel(String actionModelKey) {
		// Removing a key that is not present changes nothing.
		this.busiActions.remove(actionModelKey);
	}
	
	public java.util.Iterator getActionModelIterator(){
		// The iterator is a live view of the map, so Iterator.remove deletes the action from the
		// group.
		return this.busiActions.values().iterator();
	}
	
	public BusiActionModel getActionModel(String actionModelKey){
		// Returns null when no action has this key.
		BusiActionModel actionModel = (BusiActionModel)this.busiActions.get(actionModelKey);
		return actionModel;
	}
	
	public boolean haveActionModel(){
		if (busiActions.size() > 0){
			return true;
		}
		return false;
	}
	
	public String getActionName()
	{
		return actionName;
	}
	
	public void setActionName(String actionName)
	{
		this.actionName = actionName;
	}
	
	public String getActionTitle()
	{
		return actionTitle;
	}
	
	public void setActionTitle(String actionTitle)
	{
		this.actionTitle = actionTitle;
	}
	

}
