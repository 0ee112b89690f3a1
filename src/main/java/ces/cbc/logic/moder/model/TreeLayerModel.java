/*
 * Models one layer of a tree as a JDOM tree-layer element. A layer has a name, title, value and
 * parent-layer values, the table and the value and text fields with their formats, node and status
 * fields, an optional content condition, and a set of tree styles. initElement reads these from
 * the attributes and from the content-cond and tree-style-models children, building a
 * TreeStyleModel for each style element. createElement writes them back in the same shape, and
 * addElement appends the result to a parent. TreeModel builds one instance per child of its
 * tree-layers element and keys it by layer name.
 */
package ces.cbc.logic.moder.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.CDATA;
import org.jdom.Element;

/*
树的分层信息
 */
public class TreeLayerModel {
	public static final String TREE_LAYER_MODEL = "tree-layer";
	public static final String TREE_LAYER_MODELS = "tree-layers";
	public static final String LAYER_NAME = "layer-name";
	public static final String LAYER_TITLE = "layer-title";
	public static final String LAYER_VALUE = "layer-value";
	public static final String SUPER_LAYER_VALUES = "super-layer-values";
	public static final String LAYER_TABLE_NAME = "layer-table-name";
	public static final String VALUE_FIELDS = "value-fields";
	public static final String VALUE_FIELD_FORMAT = "value-field-format";
	public static final String TEXT_FIELDS = "text-fields";
	public static final String TEXT_FIELD_FORMAT = "text-field-format";
	public static final String CONTENT_COND = "content-cond";
	public static final String NODE_VALUE_FIELD = "node-value-field";
	public static final String STATUS_VALUE_FIELD = "status-value-field";

	private String layerName;  //逻辑节点名
	private String layerTitle; //逻辑节点标题
	private String layerValue; //逻辑节点值
	/**
	 * superLayerValues is kept as a single string; this class does not split or check it.
	 */
	private String superLayerValues;  //对父节点值
	private String layerTableName; //逻辑表名
	private String valueFields; //值字段
	private String valueFieldFormat; //值字段格式
	private String textFields;    //文本字段
	private String textFieldFormat;//文本字段格式
	private String nodeValueField; //节点值字段
	private String statusValueField;//状态值字段
	private String contentCond;  //内容条件

	/**
	 * Styles are keyed by TreeStyleModel.getKey() and kept in insertion order, so createElement
	 * writes them in the order they were read or added.
	 */
	private Map treeStyles = new LinkedHashMap();//存放相应树风格的集合(对象)

	public TreeLayerModel(){

	}


	/*
	初始化元素
	 */

	public void initElement(Element confElement){
		// Each attribute missing from the element leaves its field null; createElement then skips
		// it, except layer-name, which is always written.
		layerName = confElement.getAttributeValue(LAYER_NAME);
		layerTitle = confElement.getAttributeValue(LAYER_TITLE);
		layerValue = confElement.getAttributeValue(LAYER_VALUE);
		superLayerValues = confElement.getAttributeValue(SUPER_LAYER_VALUES);
		layerTableName = confElement.getAttributeValue(LAYER_TABLE_NAME);
		valueFields = confElement.getAttributeValue(VALUE_FIELDS);
		valueFieldFormat = confElement.getAttributeValue(VALUE_FIELD_FORMAT);
		textFields = confElement.getAttributeValue(TEXT_FIELDS);
		textFieldFormat =  confElement.getAttributeValue(TEXT_FIELD_FORMAT);
		nodeValueField = confElement.getAttributeValue(NODE_VALUE_FIELD);
		statusValueField = confElement.getAttributeValue(STATUS_VALUE_FIELD);

		// Without a content-cond child, contentCond keeps its previous value, which is null on a
		// fresh object.
		Element contentCondElement = confElement.getChild(CONTENT_COND);
		if(contentCondElement != null){
			contentCond = contentCondElement.getText();
		}


		// This tag name is a literal here, in createElement and in TreeModel; reading and writing
		// both depend on the same spelling for styles to round-trip.
		Element treeStylesElement = confElement.getChild("tree-style-models");
		if(treeStylesElement != null){
			// Each child element is parsed as a style, whatever its tag, and added to the existing
			// map, so calling initElement twice merges the styles.
			List treeStyleList = treeStylesElement.getChildren();
			for(int i=0; i<treeStyleList.size(); i++){
				Element treeStyleElement = (Element)treeStyleList.get(i);
				TreeStyleModel treeStyle = new TreeStyleModel();
				treeStyle.initElement(treeStyleElement);
				addTreeStyle(treeStyle);
			}

		}


	}


	public void addElement(Element parentElement){

		Element layerElement = createElement(parentElement);
		parentElement.getChildren().add(layerElement);
	}


	public Element createElement(Element parentElement){
		Element layerElement = new Element(TREE_LAYER_MODEL);

		// layerName is written unconditionally while every later attribute is guarded by a null
		// check, so absent values produce no attribute at all.
		layerElement.setAttribute(LAYER_NAME,layerName);
		if(layerTitle != null){
			layerElement.setAttribute(LAYER_TITLE,layerTitle);
		}
		if(layerValue != null){
			layerElement.setAttribute(LAYER_VALUE,layerValue);
		}
		if(superLayerValues != null){
			layerElement.setAttribute(SUPER_LAYER_VALUES,superLayerValues);
		}
		if(layerTableName != null){
			layerElement.setAttribute(LAYER_TABLE_NAME,layerTableName);
		}
		if(valueFields != null){
			layerElement.setAttribute(VALUE_FIELDS,valueFields);
		}

		if(valueFieldFormat != null){
			layerElement.setAttribute(VALUE_FIELD_FORMAT,valueFieldFormat);
		}

		if(textFields != null){
			layerElement.setAttribute(TEXT_FIELDS, textFields);
		}

		if(textFieldFormat != null){
			layerElement.setAttribute(TEXT_FIELD_FORMAT,textFieldFormat);
		}


		if(nodeValueField != null){
			layerElement.setAttribute(NODE_VALUE_FIELD,nodeValueField);
		}
		if(statusValueField != null){
			layerElement.setAttribute(STATUS_VALUE_FIELD,statusValueField);
		}

		// CDATA keeps markup characters in the condition text as written.
		if(contentCond != null){
			Element contentCondElement = new Element(CONTENT_COND);
			layerElement.getChildren().add(contentCondElement);
			contentCondElement.addContent(new CDATA(contentCond));
		}

		// The tree-style-models wrapper is emitted only when at least one style exists.
		if(treeStyles.size() > 0 ){
			Element treeStylesElement = new Element("tree-style-models");
			layerElement.getChildren().add(treeStylesElement);


			Iterator treeStyleIterator = treeStyles.values().iterator();
			while(treeStyleIterator.hasNext()){
				TreeStyleModel treeStyle = (TreeStyleModel)treeStyleIterator.next();
				treeStyle.addElement(treeStylesElement);
			}

		}

		return layerElement;

	}


	/*
	增加树风格
	 */
	public void addTreeStyle(TreeStyleModel treeStyle){
		// A style whose key already exists replaces the old one in place; addTreeStyle and
		// updateTreeStyle perform the same put.
		treeStyles.put(treeStyle.getKey(), treeStyle);
	}


	/*
	更新树风格
	 */
	public void updateTreeStyle(TreeStyleModel treeStyle){
		treeStyles.put(treeStyle.getKey(), treeStyle);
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
	public TreeStyleModel getTreeStyle(String nodeValue,String nodeStatus){
		// The lookup succeeds only when TreeStyleModel.createKey builds, from this value and
		// status, the same key that the stored style returns from getKey(); otherwise the result
		// is null.
		String key = TreeStyleModel.createKey(nodeValue,nodeStatus);
		TreeStyleModel treeStyle = (TreeStyleModel) treeStyles.get(key);
		return treeStyle;
	}

	/*
	删除树风格
	 */
	public void deleteTreeStyle(String nodeValue,String nodeStatus){
		// Removing a key that is not present leaves the map unchanged.
		String key = TreeStyleModel.createKey(nodeValue, nodeStatus);
		treeStyles.remove(key);
	}


	/*
	 返回节点内容条件
	 */
	public String getContentCond(){
		return contentCond;
	}

	/*
	设置节点内容条件
	 */
	public void setContentCond(String contentCond){
		this.contentCond = contentCond;
	}

	/*
	返回层名
	 */
	public String getLayerName(){
		return layerName;
	}

	/*
	设置层名
	 */
	public void setLayerName(String layerName){
		this.layerName = layerName;
	}

	/*
	返回层表名
	 */
	public String getLayerTableName(){
		return layerTableName;
	}

	/*
	设置层表名
	 */
	public void setLayerTableName(String layerTableName){
		this.layerTableName = layerTableName;
	}

	/*
	返回层标题
	 */
	public String getLayerTitle(){
		return layerTitle;
	}

	/*
	设置层标题
	 */
	public void setLayerTitle(String layerTitle){
		this.layerTitle = layerTitle;
	}

	/*
	返回节点值
	 */
	public String getNodeValue(){
		// getNodeValue and setNodeValue read and write layerValue, the same field as getLayerValue
		// and setLayerValue, so the two pairs are interchangeable.
		return layerValue;
	}
	/*
	设置节点值
	 */
	public void  setNodeValue(String nodeValue){
		this.layerValue = nodeValue;
	}

	/*
	返回层值
	 */
	public String getLayerValue(){
		return layerValue;
	}


	/*
	设置层值
	 */
	public void setLayerValue(String layerValue){
		this.layerValue = layerValue;
	}

	/*
	返回上层值集合
	 */
	public String getSuperLayerValues(){
		return superLayerValues;
	}

	/*
	设置上层值集合
	 */
	public void setSuperLayerValues(String superLayerValues){
		this.superLayerValues = superLayerValues;
	}

	/*
	返回文本字段集合
	 */
	public String getTextFields(){
		return textFields;
	}

	/*
	设置文本字段集合
	 */
	public void setTextFields(String textFields){
		this.textFields = textFields;
	}

	/*
	返回值字段集合
	 */
	public String getValueFields(){
		return valueFields;
	}
	/*
	设置值字段集合
	 */
	public void setValueFields(String valueFields){
		this.valueFields = valueFields;
	}

	/*
	返回文本字段格式
	 */
	public String getTextFieldFormat(){
		return textFieldFormat;
	}

	/*
	设置文本字段格式
	 */
	public void setTextFieldFormat(String textFieldFormat){
		this.textFieldFormat = textFieldFormat;
	}

	/*
	返回值字段格式
	 */
	public String getValueFieldFormat(){
		return valueFieldFormat;
	}

	/*
	设置值字段格式
	 */
	public void setValueFieldFormat(String valueFieldFormat){
		this.valueFieldFormat = valueFieldFormat;
	}

	/*
	返回节点值字段
	 */
	public String getNodeValueField(){
		return nodeValueField;
	}


	/*
	设置节点值字段
	 */
	public void setNodeValueField(String nodeValueField){
		this.nodeValueField = nodeValueField;
	}

	/*
	返回状态值字段
	 */
	public String getStatusValueField(){
		return statusValueField;
	}

	public void setStatusValueField(String statusValueField){
		this.statusValueField = statusValueField;
	}

}
