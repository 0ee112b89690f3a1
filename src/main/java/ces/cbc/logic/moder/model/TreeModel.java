/*
 * Models a whole tree definition as a JDOM tree-model element: a name, a title, display flags, and
 * three ordered collections of layers, styles and actions. initElement reads the attributes, then
 * the tree-layers, tree-style-models and tree-actions children. It hands each child element to
 * TreeLayerModel, TreeStyleModel or TreeAction and stores the result through the matching add
 * method. createElement writes the same structure back in that order, and addElement appends it to
 * a parent. The styles here belong to the whole tree and are separate from the styles each layer
 * holds.
 */
package ces.cbc.logic.moder.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 *定义树模型的信息
 */
public class TreeModel {
	public static final String TREE_MODEL = "tree-model";
	public static final String TREE_MODELS = "tree-models";
	public static final String TREE_NAME = "tree-name";
	public static final String TREE_TITLE = "tree-title";
	public static final String DROP_TREE = "drop-tree";
	public static final String DLG_TREE = "drop-tree";
	public static final String PANEL_TREE = "panel-tree";

	public static final String TRUE_VALUE = "true-value";

	private String treeName;
	private String treeTitle;
	private boolean dropTree; //是活动下拉树
	private boolean dlgTree; //是对话框树
	private boolean panelTree; //是面板树

	/**
	 * Layers are keyed by layer name, styles by TreeStyleModel.getKey() and actions by action key;
	 * each LinkedHashMap keeps insertion order, which createElement follows when writing.
	 */
	private Map treeLayers = new LinkedHashMap();                  //树分层
	private Map treeStyles = new LinkedHashMap();                  //树风格
	private Map treeActions = new LinkedHashMap();                 //树动作


	/*
	初始化元素
	 */
	public void initElement(Element confElement){
		// A missing attribute leaves its field null. Flags are true only when the attribute equals
		// TRUE_VALUE or "true", ignoring case.
		treeName = confElement.getAttributeValue(TREE_NAME);
		treeTitle = confElement.getAttributeValue(TREE_TITLE);
		dropTree = isTrueValue(confElement.getAttributeValue(DROP_TREE));
		dlgTree = isTrueValue(confElement.getAttributeValue(DROP_TREE));
		panelTree = isTrueValue(confElement.getAttributeValue(PANEL_TREE));


		// A missing wrapper element is skipped and leaves its collection as it was. For a wrapper
		// that is present, every child is parsed and added to the existing entries, so repeated
		// initElement calls merge.
		Element treeLayersElement = confElement.getChild(TreeLayerModel.TREE_LAYER_MODELS);
		if(treeLayersElement != null){
			List treeLayerList = treeLayersElement.getChildren();
			for(int i=0; i<treeLayerList.size(); i++){
				Element treeLayerElement = (Element)treeLayerList.get(i);
				TreeLayerModel treeLayerModel = new TreeLayerModel();
				treeLayerModel.initElement(treeLayerElement);
				addTreeLayer(treeLayerModel);
			}

		}

		Element treeStylesElement = confElement.getChild("tree-style-models");
		if(treeStylesElement != null){
			List treeStyleList = treeStylesElement.getChildren();
			for(int i=0; i<treeStyleList.size(); i++){
				Element treeStyleElement = (Element)treeStyleList.get(i);
				TreeStyleModel treeStyle = new TreeStyleModel();
				treeStyle.initElement(treeStyleElement);
				addTreeStyle(treeStyle);

			}
		}

		Element treeActionsElement = confElement.getChild(TreeAction.TREE_ACTIONS);

		if(treeActionsElement != null){
			List treeActionList = treeActionsElement.getChildren();
			for(int i=0; i<treeActionList.size(); i++){
				Element treeActionElement = (Element)treeActionList.get(i);
				TreeAction treeAction = new TreeAction();
				treeAction.initElement(treeActionElement);
				addTreeAction(treeAction);
			}
		}
	}

	/**
	 * Returns true for "true-value" or "true" in any letter case, such as "TRUE" or "True-Value";
	 * null, "yes" or "1" all give false.
	 */
	private static boolean isTrueValue(String value){
		return TRUE_VALUE.equalsIgnoreCase(value) || Boolean.valueOf(value).booleanValue();
	}

	public void addElement(Element parentElement){
		Element treeElement = createElement(parentElement);
		parentElement.getChildren().add(treeElement);
	}

	/**
	 * The title is written only when non-null, but treeName and the flags are always written; the
	 * flags appear as "true" or "false", which isTrueValue reads back unchanged.
	 */
	public Element createElement(Element parentElement){
		Element treeElement = new Element(TREE_MODEL);
		treeElement.setAttribute(TREE_NAME,treeName);
		if(treeTitle != null){
			treeElement.setAttribute(TREE_TITLE,treeTitle);
		}

		treeElement.setAttribute(DROP_TREE,String.valueOf(dropTree));
		treeElement.setAttribute(DROP_TREE,String.valueOf(dlgTree));
		treeElement.setAttribute(PANEL_TREE,String.valueOf(panelTree));

		// Each wrapper is emitted only when its collection is non-empty, so an empty collection
		// leaves no element behind.
		if(treeLayers.size() > 0){
			Element treeLayersElement = new Element(TreeLayerModel.TREE_LAYER_MODELS);
			treeElement.getChildren().add(treeLayersElement);

			Iterator treeLayerIterator = treeLayers.values().iterator();
			while(treeLayerIterator.hasNext()){
				TreeLayerModel treeLayer =  (TreeLayerModel)treeLayerIterator.next();
				treeLayer.addElement(treeLayersElement);

			}

		}

		if(treeStyles.size() > 0){
			Element treeStyleElement =  new Element("tree-style-models");
			treeElement.getChildren().add(treeStyleElement);

			Iterator treeStyleIterator = treeStyles.values().iterator();
			while(treeStyleIterator.hasNext()){
				TreeStyleModel treeStyle = (TreeStyleModel)treeStyleIterator.next();
				treeStyle.addElement(treeStyleElement);
			}

		}

		if(treeActions.size() > 0){
			Element treeActionsElement = new Element(TreeAction.TREE_ACTIONS);
			treeElement.getChildren().add(treeActionsElement);

			Iterator treeActionIterator = treeActions.values().iterator();
			while(treeActionIterator.hasNext()){
				TreeAction treeAction = (TreeAction)treeActionIterator.next();
				treeAction.addElement(treeActionsElement);

			}


		}

		return treeElement;
	}

	/*
	增加树风格
	 */
	public void addTreeStyle(TreeStyleModel treeStyle){
		treeStyles.put(treeStyle.getKey(),treeStyle);
	}

	/*
	更新树风格
	 */
	public void updateTreeStyle(TreeStyleModel treeStyle){
		treeStyles.put(treeStyle.getKey(),treeStyle);
	}

	/*
	返回树风格迭代器
	 */
	public Iterator getTreeStyleIterator(){
		return treeStyles.values().iterator();
	}

	/*
	获取树风格
	 */
	public TreeStyleModel getTreeStyle(String nodeValue, String nodeStatus){
		// Builds the lookup key from the value and status; the result is null unless a stored
		// style's getKey() equals that key.
		String key = TreeStyleModel.createKey(nodeValue,nodeStatus);
		TreeStyleModel treeStyle = (TreeStyleModel)treeStyles.get(key);
		return treeStyle;
	}

	/*
	删除树风格
	 */
	public void deleteTreeStyle(String nodeValue, String nodeStatus){
		String key = TreeStyleModel.createKey(nodeValue, nodeStatus);
		treeStyles.remove(key);
	}


	/*
	增加树分层
	 */
	public void addTreeLayer(TreeLayerModel treeLayer){
		// A second layer with the same name replaces the first in place, and a layer without a
		// name is stored under a null key; updateTreeLayer does the same put.
		treeLayers.put(treeLayer.getLayerName(),treeLayer);
	}

	/*
	更新树分层
	 */
	public void updateTreeLayer(TreeLayerModel treeLayer){
		treeLayers.put(treeLayer.getLayerName(),treeLayer);
	}

	/*
	返回树分层迭代器
	 */
	public Iterator getTreeLayerIterator(){
		return treeLayers.values().iterator();
	}
	/*
	获取树分层
	 */

	public TreeLayerModel getTreeLayer(String layerName){
		// Returns null when no layer has that name.
		TreeLayerModel treeLayer = (TreeLayerModel)treeLayers.get(layerName);
		return treeLayer;
	}


	/*
	删除树分层
	 */
	public void deleteTreeLayer(String layerName){
		// Deleting a name that is not present does nothing.
		treeLayers.remove(layerName);
	}

	/*
	增加树动作
	 */
	public void addTreeAction(TreeAction treeAction){
		// Duplicate action keys follow the same replace-in-place rule, and changing an action's
		// key after adding it does not move its entry.
		treeActions.put(treeAction.getActionKey(),treeAction);
	}

	/*
	更新树动作
	 */
	public void updateTreeAction(TreeAction treeAction){
		treeActions.put(treeAction.getActionKey(),treeAction);
	}

	/*
	返回树动作迭代器
	 */
	public Iterator getTreeActionIterator(){
		return treeActions.values().iterator();
	}

	/*
	获取树动作
	 */
	public TreeAction getTreeAction(String actionKey){
		TreeAction treeAction = (TreeAction)treeActions.get(actionKey);
		return treeAction;
	}

	/*
	删除树动作
	 */
	public void deleteTreeAction(String actionKey){
		treeActions.remove(actionKey);
	}

	/*
	返回对话框树
	 */
	public boolean isDlagTree(){
		return dlgTree;
	}

	/*
	设置对话框树
	 */
	public void setDlagTree(boolean dlagTree){
		this.dlgTree = dlagTree;
	}

	/*
	返回下拉显示树
	 */
	public boolean isDropTree(){
		return dropTree;
	}

	/*
	 设置下拉显示树
	 */

	public void setDropTree(boolean dropTree){
		this.dropTree = dropTree;
	}
	/*
	 返回面板树
	 */
	public boolean isPanelTree(){
		return panelTree;
	}

	/*
	设置面板树
	 */
	public void setPanelTree(boolean panelTree){
		this.panelTree  = panelTree;
	}
	/*
	返回树名
	 */
	public String getTreeName(){
		return treeName;
	}

	/*
	设置树名
	 */
	public void setTreeName(String treeName){
		this.treeName = treeName;
	}

	/*
	返回树标题
	 */
	public String getTreeTitle(){
		return treeTitle;
	}

	/*
	设置树标题
	 */
	public void setTreeTitle(String treeTitle){
		this.treeTitle = treeTitle;
	}
}
