/*
 * Holds one report condition and its nested sub-conditions, and converts them to and from a JDOM
 * report-cond element. initElement copies attributes and the optional cond-content text into
 * fields, then builds a new model for each nested report-cond child and fills it recursively.
 * createElement walks the same tree the other way: it writes non-null fields back as attributes,
 * writes the description as CDATA, and has each child append itself through addElement. Children
 * are kept in insertion order, keyed by their condition id.
 */
package ces.cbc.report.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.CDATA;
import org.jdom.Element;

public class ReportCondModel {

	
	//报表条件对象
	public final static String REPORT_COND_MODEL="report-cond";//单个报表条件配置 
	public final static String REPORT_COND_MODELS="report-conds";//报表条件集合配置

	//报表条件标识号
	public final static String COND_ID="cond-id";//报表条件标识号
	//报表条件标题
	public final static String COND_TITLE ="cond-title";//报表条件标题
	//字段名称
	public final static String FIELD_NAME ="field-name";//字段名称
		//比较运算符号
	public final static String COMPARE_OP ="compare-op";//比较运算符号
	//报表条件描述
	public final static String COND_CONTENT ="cond-content";//报表条件描述
			//比较值类型
	public final static String COMPARE_VALUE_KIND ="compare-value-kind";//比较值类型
	//固值内容
	public final static String COMPARE_VALUE_CONSTANT ="compare-value-constant";//固值内容
	//变量取值路径
	public final static String COMPARE_VALUE_PATH ="comapre-value-path";//变量取值路径
	//比较值类型
	public final static String COMPARE_MAX_VALUE_KIND ="compare-value-kind";//比较值类型
	//固值内容
	public final static String COMPARE_MAX_VALUE_CONSTANT ="compare-value-constant";//固值内容
	//变量取值路径
	public final static String COMPARE_MAX_VALUE_PATH ="comapre-value-path";//变量取值路径
	
	private String condId;
	private String condTitle;
	private String fieldName;
	
	private String compareOp;
	private String condContent;
	
	private String compareValueKind;
	private String compareValueConstant;
	private String compareValuePath;
	
	private String compareMaxValueKind;
	private String compareMaxValueConstant;
	private String compareMaxValuePath;

	/**
	 * Sub-conditions keyed by cond-id. The LinkedHashMap keeps first-insertion order, so
	 * createElement writes children in the order they were read. A later child with the same id
	 * replaces the earlier one but keeps its position: reading ids a, b, a leaves two children,
	 * the second a followed by b.
	 */
	private Map childConds=new LinkedHashMap();
	
	public ReportCondModel() {
		
	}
	/**
	 * 获得初始化参数信息
	 */
	public void initElement(Element confElement) {
		// getAttributeValue yields null for a missing attribute, so absent attributes leave these
		// fields null and createElement omits them on output.
		condId=confElement.getAttributeValue(COND_ID);
		condTitle=confElement.getAttributeValue(COND_TITLE);
		fieldName=confElement.getAttributeValue(FIELD_NAME);
		
		compareOp=confElement.getAttributeValue(COMPARE_OP);

		//条件内容设置
		Element condContentElement=confElement.getChild(COND_CONTENT);
		// With no cond-content child the field keeps whatever it held before, so re-initialising a
		// reused model does not clear an earlier description.
		if(condContentElement!=null){
			condContent=condContentElement.getText();
		}
		
		compareValueKind=confElement.getAttributeValue(COMPARE_VALUE_KIND);
		compareValueConstant=confElement.getAttributeValue(COMPARE_VALUE_CONSTANT);
		compareValuePath=confElement.getAttributeValue(COMPARE_VALUE_PATH);
		
		compareMaxValueKind=confElement.getAttributeValue(COMPARE_MAX_VALUE_KIND);
		compareMaxValueConstant=confElement.getAttributeValue(COMPARE_MAX_VALUE_CONSTANT);
		compareMaxValuePath=confElement.getAttributeValue(COMPARE_MAX_VALUE_PATH);
		
		// Only direct children named report-cond are read, and each becomes a recursively filled
		// model, so XML nesting maps one-to-one onto the model tree. The map is not cleared first,
		// so a second initElement merges into the existing children.
		List childCondList=confElement.getChildren(REPORT_COND_MODEL);
		ReportCondModel reportCond=null; 
		for(int i=0;i<childCondList.size();i++){
			Element condElement=(Element)childCondList.get(i);
			reportCond = new ReportCondModel();
			reportCond.initElement(condElement);
			this.addChildCond(reportCond);
		}
	}
	/**
	 * 添加该节点下的节点
	 * @param parentElement
	 */
	public void addElement(Element parentElement){
		// Builds the element for this condition and its whole subtree, then appends it as the last
		// child of parentElement.
		Element condElement=createElement(parentElement);
		parentElement.getChildren().add(condElement);
	}
	/**
	 * 创建节点
	 * @param parentElement
	 */
	public Element createElement(Element parentElement){
		// cond-id is set with no null check, unlike the other attributes. The remaining attributes
		// and the content element appear only when their field is non-null.
		Element condElement=new Element(REPORT_COND_MODEL);
		condElement.setAttribute(COND_ID,condId);
		if(condTitle!=null){
			condElement.setAttribute(COND_TITLE,condTitle);	
		}	
		if(fieldName!=null){
			condElement.setAttribute(FIELD_NAME,fieldName);
		}
		if(compareOp!=null){
			condElement.setAttribute(COMPARE_OP,compareOp);	
		}	
		//添加条件内容信息
		if(condContent!=null){
			// The description goes into a cond-content child as CDATA, so markup characters are
			// kept as text; initElement reads it back through getText.
			Element condContentElement=new Element(COND_CONTENT);
			condElement.getChildren().add(condContentElement);
			CDATA cdata = new CDATA(condContent);    
			condContentElement.addContent(cdata);
		}
		if(compareValueKind!=null){
			condElement.setAttribute(COMPARE_VALUE_KIND,compareValueKind);
		}
		if(compareValueConstant!=null){
			condElement.setAttribute(COMPARE_VALUE_CONSTANT,compareValueConstant);	
		}	
		if(compareValuePath!=null){
			condElement.setAttribute(COMPARE_VALUE_PATH,compareValuePath);
		}
		
		if(compareMaxValueKind!=null){
			condElement.setAttribute(COMPARE_MAX_VALUE_KIND,compareMaxValueKind);	
		}	
		if(compareMaxValueConstant!=null){
			condElement.setAttribute(COMPARE_MAX_VALUE_CONSTANT,compareMaxValueConstant);
		}
		if(compareMaxValuePath!=null){
			condElement.setAttribute(COMPARE_MAX_VALUE_PATH,compareMaxValuePath);
		}
		//添加子配置信息
		Iterator childCondIterator=this.childConds.values().iterator();
		// Children are written after the attributes and content, in map order. Each one's
		// addElement recurses into its own children, and an empty map yields no nested report-cond
		// elements.
		while(childCondIterator.hasNext()){
			ReportCondModel reportCond=(ReportCondModel)childCondIterator.next();
			reportCond.addElement(condElement);
		}
		return condElement;
		
	}
	
	
	/**
	 * 添加子报表条件配置
	 * @param childCond
	 */
	public void addChildCond(ReportCondModel childCond){
		// Keyed by the child's cond-id at the time of the call. Changing that id later through
		// setCondId does not rekey the map, so getChildCond and deleteChildCond must use the old
		// id.
		this.childConds.put(childCond.getCondId(), childCond);
	}
	/**
	 * 更新子报表条件配置
	 * @param childCond
	 */
	public void updateChildCond(ReportCondModel childCond){
		// Same put as addChildCond: an existing id is replaced in place, and a new id is appended
		// at the end.
		this.childConds.put(childCond.getCondId(), childCond);
	}
	/**
	 * 获取子报表条件配置的循环器
	 * @return
	 */
	public Iterator getChildCondIterator(){
		// Iterates the live map values in order; removing through this iterator removes the child
		// from this model.
		return this.childConds.values().iterator();
	}
	/**
	 * 根据编号子报表获取配置条件
	 * @param condId
	 * @return
	 */
	public ReportCondModel getChildCond(String condId){
		// Returns null when no direct child has this id.
		ReportCondModel childCond=(ReportCondModel)childConds.get(condId);
		return childCond;
	}
	/**
	 * 删除子报表条件配置
	 * @param condId
	 */
	public void deleteChildCond(String condId){
		// Removes only a direct child; deeper descendants are reached through that child's own
		// methods. Unknown ids change nothing.
		this.childConds.remove(condId);
	}
	
	
	public String getCompareMaxValueConstant() {
		return compareMaxValueConstant;
	}
	public void setCompareMaxValueConstant(String compareMaxValueConstant) {
		this.compareMaxValueConstant = compareMaxValueConstant;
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
	public String getCompareValueConstant() {
		return compareValueConstant;
	}
	public void setCompareValueConstant(String compareValueConstant) {
		this.compareValueConstant = compareValueConstant;
	}
	public String getCompareValueKind() {
		return compareValueKind;
	}
	public void setCompareValueKind(String compareValueKind) {
		this.compareValueKind = compareValueKind;
	}
	public String getCompareValuePath() {
		return compareValuePath;
	}
	public void setCompareValuePath(String compareValuePath) {
		this.compareValuePath = compareValuePath;
	}
	public String getCondContent() {
		return condContent;
	}
	public void setCondContent(String condContent) {
		this.condContent = condContent;
	}
	public String getCondId() {
		return condId;
	}
	public void setCondId(String condId) {
		this.condId = condId;
	}
	public String getCondTitle() {
		return condTitle;
	}
	public void setCondTitle(String condTitle) {
		this.condTitle = condTitle;
	}
	public String getFieldName() {
		return fieldName;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	
}
