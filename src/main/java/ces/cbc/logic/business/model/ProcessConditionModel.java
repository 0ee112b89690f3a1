/*
 * Holds one process condition as a tree. Each node keeps its own name, title, kind and text body,
 * plus a bean-style comparison: an entity alias, a field, an operator, and a compared value and an
 * upper value, each given as kind, content and path. initElement fills a node and builds its
 * children recursively from nested process-condition elements. popElement writes the same shape
 * back out, calling addElement on each child. Children sit in an insertion-ordered map keyed by
 * condition name, so output keeps the configured order and a repeated name keeps only the last
 * node.
 */
package ces.cbc.logic.business.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.CDATA;
import org.jdom.Element;

/**
 * 处理条件模型定义，表达为处理动作逻辑流转动作的数据结构
 * 能被递归到
 */
public class ProcessConditionModel {
	//配置属性信息定义
	public static final String PROCESS_CONDITION_MODEL = "process-condition";
	/**
	 * Attribute names that initElement reads and popElement writes.
	 */
	public static final String COND_NAME           = "cond-name";
	public static final String COND_TITLE          = "cond-title";
	public static final String COND_KIND           = "cond-kind";
	/**
	 * This key is used as a child element name rather than an attribute, so the condition text can
	 * be written back as CDATA.
	 */
	public static final String COND_CONTENT        = "cond-content";
	//bean
	public static final String ENTITY_ALIAS        = "entity-alias";
	public static final String FIELD_NAME          = "field-name";
	public static final String COMPARE_OP          = "compare-op";
	public static final String COMPARE_VALUE_KIND  = "compare-value-kind";
	public static final String COMPARE_VALUE_CONTENT = "compare-value-content";
	public static final String COMPARE_VALUE_PATH  = "compare-value-path";
	public static final String COMPARE_MAX_VALUE_KIND = "compare-max-value-kind";
	public static final String COMPARE_MAX_VALUE_CONTENT = "compare-max-value-content";
	public static final String COMPARE_MAX_VALUE_PATH = "compare-max-value-path";
	//业务属性定义
	private String  condName;           //条件名称      
	private String  condTitle;          //条件标题   
	private String  condKind;           //条件类型
	private String  condContent;        //条件内容
	//bean
	private String  entityAlias;        //实体别名
	private String  fieldName;          //属性名称
	private String  compareOp;          //比较关系
	private String  compareValueKind;          //比较值类型
	private String  compareValueContent;       //比较内容
	private String  compareValuePath;          //比较值路径
	private String  compareMaxValueKind;       //最大比较值类型
	private String  compareMaxValueContent;    //最大比较内容
	private String  compareMaxValuePath;       //最大比较值路径
	//嵌套关系的处理
	private ProcessConditionModel parentCondition; //父亲条件
	/**
	 * Keyed by getCondName(). The LinkedHashMap keeps first-insertion order, and putting an
	 * existing name again replaces the node while keeping its old position.
	 */
	private Map     childConds = new LinkedHashMap();       //能追加子条件
	
	/**
	 * 采用配置对象完成条件模型的初始化
	 * @param confElement
	 */
	public void initElement(Element confElement)
	{
		//主字段信息生成
		condName        = confElement.getAttributeValue(COND_NAME);
		condTitle       = confElement.getAttributeValue(COND_TITLE);
		condKind        = confElement.getAttributeValue(COND_KIND);
		// getChild returns only the first cond-content element. If there is none, condContent
		// keeps its current value, which is null on a new object.
		Element contentElement = confElement.getChild(COND_CONTENT);
		if (contentElement != null)
		{
		   condContent     = contentElement.getText();
		}
		//bean
		entityAlias             = confElement.getAttributeValue(ENTITY_ALIAS);
		fieldName               = confElement.getAttributeValue(FIELD_NAME);
		compareOp               = confElement.getAttributeValue(COMPARE_OP);
		compareValueKind        = confElement.getAttributeValue(COMPARE_VALUE_KIND);
		compareValueContent     = confElement.getAttributeValue(COMPARE_VALUE_CONTENT);
		compareValuePath        = confElement.getAttributeValue(COMPARE_VALUE_PATH);
		compareMaxValueKind     = confElement.getAttributeValue(COMPARE_MAX_VALUE_KIND);
		compareMaxValueContent  = confElement.getAttributeValue(COMPARE_MAX_VALUE_CONTENT); 
		compareMaxValuePath     = confElement.getAttributeValue(COMPARE_MAX_VALUE_PATH); 
		//单个子条件的配置信息生成
		List condList = confElement.getChildren(PROCESS_CONDITION_MODEL);
		for(int i=0;i<condList.size();i++)
		{
			Element condElement = (Element)condList.get(i);
			ProcessConditionModel childCond = new ProcessConditionModel();
			childCond.initElement(condElement);
			// A child with the same cond-name as an earlier sibling overwrites it. A child with no
			// cond-name goes under the null key, and a second such child replaces the first.
			childConds.put(childCond.getCondName(),childCond);
		}
	}
	
	//数据给出自己的配置格式
	public void addElement(Element parentElement)
	{
		//创建自已的节点
		Element condElement = createElement(parentElement);
		//将元素做为自己的参数
		parentElement.getChildren().add(condElement);
	}
		/**
		 * Builds a new, unattached process-condition element and fills it through popElement;
		 * addElement is the caller that attaches it to the parent.
		 */
		public Element createElement(Element parentElement)
		{
			//自行构建一个元素对象
			Element condElement = new Element(PROCESS_CONDITION_MODEL);
			//将属性归并到其中
			popElement(condElement);
			return condElement;
		}
		/**
		 * cond-name is always written, and every other attribute only when it is not null. The
		 * cond-content child comes next, then one nested element per child, so the text element
		 * comes before the child conditions.
		 */
		public void popElement(Element condElement)
		{
			//填充属性信息
			condElement.setAttribute(COND_NAME,condName);
			if (condTitle != null)
			{
				condElement.setAttribute(COND_TITLE,condTitle);			
			}
			if (condKind != null)
			{
			   condElement.setAttribute(COND_KIND,condKind);
			}
			//添加内容节点
			if (condContent != null)
			{
				// The text goes inside a CDATA section instead of being written as escaped
				// character data.
				Element contentElement = new Element(COND_CONTENT);
				condElement.getChildren().add(contentElement);
				contentElement.addContent(new CDATA(condContent));	
			}
			//属性添加
			if (entityAlias != null)
			{
				condElement.setAttribute(ENTITY_ALIAS,entityAlias);
			}
			if (fieldName != null)
			{
				condElement.setAttribute(FIELD_NAME,fieldName);
			}
			if (compareOp != null)
			{
				condElement.setAttribute(COMPARE_OP,compareOp);
			}
			if (compareValueKind != null)
			{
				condElement.setAttribute(COMPARE_VALUE_KIND,compareValueKind);
			}
			if (compareValueContent != null)
			{
				condElement.setAttribute(COMPARE_VALUE_CONTENT,compareValueContent);
			}
			if (compareValuePath != null)
			{
				condElement.setAttribute(COMPARE_VALUE_PATH,compareValuePath);
			}
			if (compareMaxValueKind != null)
			{
				condElement.setAttribute(COMPARE_MAX_VALUE_KIND,compareMaxValueKind);
			}
			if (compareMaxValueContent != null)
			{
				condElement.setAttribute(COMPARE_MAX_VALUE_CONTENT,compareMaxValueContent);
			}
			if (compareMaxValuePath != null)
			{
				condElement.setAttribute(COMPARE_MAX_VALUE_PATH,compareMaxValuePath);
			}
			//子条件递归输出
			Iterator childIter = childConds.values().iterator();
			while (childIter.hasNext())
			{
				((ProcessConditionModel)childIter.next()).addElement(condElement);
			}

		}
	/**
	 * The map key is the child's name at the time of the call. Renaming the child later with
	 * setCondName does not move it to a new key.
	 */
	public void addChildCond(ProcessConditionModel childCond)
	{
		childConds.put(childCond.getCondName(),childCond);
	}
	
	/**
	 * This is the same put as addChildCond. It replaces the entry with the same name, or appends
	 * the child if the name is new.
	 */
	public void updateChildCond(ProcessConditionModel childCond)
	{
		childConds.put(childCond.getCondName(),childCond);		
	}
	
	/**
	 * The iterator runs over the live map view in insertion order; calling remove on it deletes
	 * that child from this node.
	 */
	public Iterator getChildCondIterator()
	{
		return childConds.values().iterator();
	}
	
	/**
	 * 返回某一个子条件的定义
	 * @param condName
	 * @return
	 */
	public ProcessConditionModel  getChildCond(String condName)
	{
		// Returns null when no child has that name.
		ProcessConditionModel childCond = (ProcessConditionModel)childConds.get(condName);
		return childCond;
	}
	
	/**
	 * Removing a name that is not present has no effect.
	 */
	public void dleteChildCond(String condName)
	{
		childConds.remove(condName);
	}
	
	public String getCompareMaxValueContent() {
		return compareMaxValueContent;
	}
	public void setCompareMaxValueContent(String compareMaxValueContent) {
		this.compareMaxValueContent = compareMaxValueContent;
	}
	public String getCompareMaxValueKind() {
		return compareMaxValueKind;
	}
	public void setCompareMaxValueKind(String compareMaxValueKind) {
		this.compareMaxValueKind = compareMaxValueKind;
	}
	public String getCompareMaxValuePath() {
		return compareMaxValuePath;
	}
	public void setCompareMaxValuePath(String compareMaxValuePath) {
		this.compareMaxValuePath = compareMaxValuePath;
	}
	public String getCompareOp() {
		return compareOp;
	}
	public void setCompareOp(String compareOp) {
		this.compareOp = compareOp;
	}
	public String getCompareValueContent() {
		return compareValueContent;
	}
	public void setCompareValueContent(String compareValueContent) {
		this.compareValueContent = compareValueContent;
	}
	public String getCompareValueKind() {
		return compareValueKind;
	}
	public void setCompareValueKind(String compareValueKind) {
		this.compareValueKind = compareValueKind;
	}
	public String getCondContent() {
		return condContent;
	}
	public void setCondContent(String condContent) {
		this.condContent = condContent;
	}
	public String getCondKind() {
		return condKind;
	}
	public void setCondKind(String condKind) {
		this.condKind = condKind;
	}
	public String getCondName() {
		return condName;
	}
	/**
	 * If this node is already in a parent's map, it stays under its old key after a rename.
	 */
	public void setCondName(String condName) {
		this.condName = condName;
	}
	public String getCondTitle() {
		return condTitle;
	}
	public void setCondTitle(String condTitle) {
		this.condTitle = condTitle;
	}
	public String getEntityAlias() {
		return entityAlias;
	}
	public void setEntityAlias(String entityAlias) {
		this.entityAlias = entityAlias;
	}
	public String getFieldName() {
		return fieldName;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public ProcessConditionModel getParentCondition() {
		return parentCondition;
	}
	public void setParentCondition(ProcessConditionModel parentCondition) {
		this.parentCondition = parentCondition;
	}	

}
