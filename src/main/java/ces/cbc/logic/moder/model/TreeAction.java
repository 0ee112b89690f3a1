/*
 * Models one tree action that is read from and written back to a JDOM tree-action element: an
 * action key, a business action, optional condition text, toolbar and menu display flags, and an
 * ordered set of named parameters. initElement fills the fields from the attributes and from the
 * cond-conent and params children, building a TreeActionParam for each params child. createElement
 * does the reverse, and addElement appends its result to a parent. The business action is neither
 * read from nor written to XML; only its setter sets it.
 */
package ces.cbc.logic.moder.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.CDATA;
import org.jdom.Element;

/*
是树的动作信息
*/

public class TreeAction {
	public static final String TREE_ACTIONS = "tree-actions";
	public static final String TREE_ACTION = "tree-action";

	public static final String ACTION_KEY = "action-key";      //动作KEY
	public static final String COND_CONTENT = "cond-conent";   //条件内容
	public static final String TOOL_DISP = "tool-disp";        //工具条显示
	public static final String MENU_DISP = "menu-disp";        //菜单显示

	public static final String TRUE_VALUE = "true-value";

	private String actionKey;
	private BusiActionModel busiAction;    //业务动作
	private String condContent;
	private boolean toolDisp;
	private boolean menuDisp;

	/**
	 * Parameters are keyed by param name, and the LinkedHashMap keeps first-insertion order, so
	 * createElement writes them in the order they were read or added.
	 */
	private Map actionParams = new LinkedHashMap();

	/*
	初始化元素
	 */
	public void initElement(Element confElement){
		// A missing attribute leaves the field null. Flags are true only when the attribute equals
		// TRUE_VALUE or "true", ignoring case; anything else or absence gives false.
		actionKey = confElement.getAttributeValue(ACTION_KEY);
		toolDisp = TRUE_VALUE.equalsIgnoreCase(confElement.getAttributeValue(TOOL_DISP))
				|| Boolean.valueOf(confElement.getAttributeValue(TOOL_DISP)).booleanValue();
		menuDisp = TRUE_VALUE.equalsIgnoreCase(confElement.getAttributeValue(MENU_DISP))
				|| Boolean.valueOf(confElement.getAttributeValue(MENU_DISP)).booleanValue();


		// The condition is optional; without this child, condContent keeps its previous value,
		// which is null on a fresh object.
		Element condElement = confElement.getChild(COND_CONTENT);
		if(condElement != null){
			condContent = condElement.getText();
		}

		// Every child of the params element is parsed as a parameter, whatever its tag, and added
		// to the existing map, so a second initElement call merges with earlier parameters instead
		// of replacing them.
		Element actionParamsElement = confElement.getChild(TreeActionParam.TREE_ACTION_PARAMS);

		if(actionParamsElement != null){
			List paramList = actionParamsElement.getChildren();
			for(int i=0;i<paramList.size(); i++){
				Element paramElement = (Element)paramList.get(i);
				TreeActionParam actionParam = new TreeActionParam();
				actionParam.initElement(paramElement);
				addActionParam(actionParam);
			}
		}
	}

	public void addElement(Element parentElement){
		Element treeActionElement = createElement(parentElement);
		parentElement.getChildren().add(treeActionElement);

	}

	public Element createElement(Element parentElement){
		Element treeActionElement = new Element(TREE_ACTION);
		treeActionElement.setAttribute(ACTION_KEY,actionKey);
		treeActionElement.setAttribute(TOOL_DISP,String.valueOf(toolDisp));
		treeActionElement.setAttribute(MENU_DISP,String.valueOf(menuDisp));


		// Wrapping the condition in CDATA keeps markup characters such as < and & in it as
		// written, and getText returns that text when it is read back.
		if(condContent != null){
			Element condElement = new Element(COND_CONTENT);
			treeActionElement.getChildren().add(condElement);
			condElement.addContent(new CDATA(condContent));

		}

		// The params wrapper is written only when at least one parameter exists, so an action
		// without parameters produces no empty params element.
		if(actionParams.size() > 0){
			Element actionParamsElement = new Element(TreeActionParam.TREE_ACTION_PARAMS);
			treeActionElement.getChildren().add(actionParamsElement);

			Iterator actionParamIteator = actionParams.values().iterator();
			while(actionParamIteator.hasNext()){
				TreeActionParam actionParam = (TreeActionParam)actionParamIteator.next();
				actionParam.addElement(actionParamsElement);
			}

		}
		return treeActionElement;

	}

	/*
	增加动作参数
	 */
	public void  addActionParam(TreeActionParam actionParam){
		// A parameter whose name is already present replaces the old entry but keeps its position;
		// for params named a, b, a the map holds two entries, with the second a in first place.
		actionParams.put(actionParam.getParamName(),actionParam);
	}

	/*
	更新动作参数
	 */
	public void upateActionParam(TreeActionParam actionParam){
		// Does the same put as addActionParam: it inserts when the name is new and replaces the
		// entry otherwise.
		actionParams.put(actionParam.getParamName(),actionParam);
	}


	/*
	返回动作参数迭代器
	 */
	public Iterator getActionParamIterator(){
		return actionParams.values().iterator();
	}

	/*
	获取动作参数
	 */
	public TreeActionParam getActionParam(String paramName){
		TreeActionParam actionParam = (TreeActionParam) actionParams.get(paramName);
		return actionParam;
	}


	/*
	删除动作参数
	 */

	public void deleteActionParam(String  paramName){
		actionParams.remove(paramName);
	}


	/*
	获取动作键值
	 */
	public String getActionKey(){
		return actionKey;
	}

	/*
	设置动作键值
	 */
	public void setActionKey(String actionKey){
		this.actionKey = actionKey;
	}

	/*
	返回业务动作
	 */
	public BusiActionModel getBusiAction(){
		return busiAction;
	}

	/*
	设置业务动作
	 */

	public void setBusiAction(BusiActionModel busiAction){
		this.busiAction = busiAction;
	}

	/*
	返回菜单显示否
	 */
	public boolean isMenuDisp(){
		return menuDisp;
	}

	/*
	设置菜单显示否
	 */
	public void setMenuDisp(boolean menuDisp){
		this.menuDisp = menuDisp;
	}

	/*
	返回工具条显示否
	 */
	public boolean isToolDisp(){
		return toolDisp;
	}

	/*
	设置工具条显示否
	 */
	public void setToolDisp(boolean toolDisp){
		this.toolDisp = toolDisp;
	}

	/*
	返回条件内容
	 */
	public String getCondContent(){
		return condContent;
	}

	/*
	设置条件内容
	 */
	public void setCondContent(String condContent){
		this.condContent = condContent;
	}

}
