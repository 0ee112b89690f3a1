/*
 * Describes one display block of a report, with its placement, paging and shown fields, and
 * converts it to and from a JDOM report-disp-block element. initElement reads attributes into
 * fields and parses the row count to an int. It then turns each child of a disp-field-binds
 * element into a DispFieldBind, kept in a map keyed by field name in first-insertion order.
 * createElement writes the attributes back and has each stored DispFieldBind add its own element
 * under a fresh disp-field-binds child.
 */
package ces.cbc.report.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

public class ReportDispBlock {

	
	
	//报表显示块对象
	public final static String REPORT_DISP_BLOCK="report-disp-block";//单个报表显示块配置
	public final static String REPORT_DISP_BLOCKS="report-disp-blocks";//报表显示块集合配置
	//显示块标识号
	public final static String BLOCK_ID="block-id";//显示块标识号
	//显示块标识号标题
	public final static String BLOCK_TITLE="block-title";//显示块显示标题
	//报表数据源名称
	public final static String REPORT_DATA_SOURCE_NAME="report-data-source-name";//报表数据源名称
	//布局类型
	public final static String LAYOUT_KIND="layout-kind";//布局类型
	//页面行数
	public final static String PAGE_ROW_COUNT="page-row-count";//页面行数
	//左边位置类型
	public final static String LEFT_POSITION_KIND="left-position-kind";//左边位置类型
	//左边位置配置
	public final static String LEFT_POSITION="left-position";//左边位置配置
	//顶部位置类型
	public final static String TOP_POSITION_KIND="top-position-kind";//顶部位类型
	//定部位置配置
	public final static String TOP_POSITION="top-position";//顶部位置配置
	
	private String blockId;
	private String blockTitle;
	private String reportDataSourceName;
	
	private String layoutKind;
	/**
	 * Left unchanged when the page-row-count attribute is absent, so a new block holds 0.
	 * createElement always writes it, so such a block is written back with page-row-count="0".
	 */
	private int pageRowCount;
	
	private String leftPositionKind;
	private String leftPosition;
	
	private String topPositionKind;
	private String topPosition;
	
	//显示字段配置
	private Map fieldBinds=new LinkedHashMap();
	
	public ReportDispBlock() {
		
	}
	/**
	 * 获得初始化参数信息
	 */
	public void initElement(Element confElement) {
		blockId=confElement.getAttributeValue(BLOCK_ID);
		blockTitle=confElement.getAttributeValue(BLOCK_TITLE);
		reportDataSourceName=confElement.getAttributeValue(REPORT_DATA_SOURCE_NAME);
		
		layoutKind=confElement.getAttributeValue(LAYOUT_KIND);
		String pageRowCountStr=confElement.getAttributeValue(PAGE_ROW_COUNT);
		// Integer.parseInt throws NumberFormatException for text such as "" or "20 rows", ending
		// initialisation after the attributes above are already set; "20" gives 20.
		if(pageRowCountStr!=null){
			pageRowCount=Integer.parseInt(pageRowCountStr);
		}
		leftPositionKind=confElement.getAttributeValue(LEFT_POSITION_KIND);
		leftPosition=confElement.getAttributeValue(LEFT_POSITION);
		topPositionKind=confElement.getAttributeValue(TOP_POSITION_KIND);
		topPosition=confElement.getAttributeValue(TOP_POSITION);
		
		Element fieldBindsElement=confElement.getChild("disp-field-binds");
		//显示字段
		if(fieldBindsElement==null){
			// Without a disp-field-binds child the method stops here, and existing bindings stay
			// as they were.
			return;
		}
		// Every child element is read as a field binding whatever its element name. The map is not
		// cleared first, so re-initialising merges into it.
		List fieldBindList=fieldBindsElement.getChildren();
		DispFieldBind fieldBind=null;
		for(int i=0;i<fieldBindList.size();i++){
			Element fieldBindElement=(Element)fieldBindList.get(i);
			fieldBind=new DispFieldBind();
			fieldBind.initElement(fieldBindElement);
			this.addFieldBind(fieldBind);
		}
		
	}
	/**
	 * 添加该节点下的节点
	 * @param parentElement
	 */
	public void addElement(Element parentElement){
		Element blockElement=createElement(parentElement);
		parentElement.getChildren().add(blockElement);
	}
	/**
	 * 创建节点
	 * @param parentElement
	 */
	public Element createElement(Element parentElement){
		Element blockElement=new Element(REPORT_DISP_BLOCK);
		blockElement.setAttribute(BLOCK_ID,blockId);
		
		if(blockTitle!=null){
		blockElement.setAttribute(BLOCK_TITLE,blockTitle);
		}
		
		if(reportDataSourceName!=null){
			blockElement.setAttribute(REPORT_DATA_SOURCE_NAME,reportDataSourceName);
		}
		
		if(layoutKind!=null){
			blockElement.setAttribute(LAYOUT_KIND,layoutKind);
		}
		
		// Being an int, the row count is always written; for example, 15 becomes the attribute
		// value "15".
		blockElement.setAttribute(PAGE_ROW_COUNT,String.valueOf(pageRowCount));
		
		// These four position attributes are set with no null check, unlike the title, data source
		// name and layout kind above.
		blockElement.setAttribute(LEFT_POSITION_KIND,leftPositionKind);
		blockElement.setAttribute(LEFT_POSITION,leftPosition);
		blockElement.setAttribute(TOP_POSITION_KIND,topPositionKind);
		blockElement.setAttribute(TOP_POSITION,topPosition);
		
		
		//配置表格字段
		Element fieldBindsElement=new Element("disp-field-binds");
		blockElement.getChildren().add(fieldBindsElement);
		Iterator fieldBindIterator=this.fieldBinds.values().iterator();
		DispFieldBind fieldBind=null;
		while(fieldBindIterator.hasNext()){
			fieldBind=(DispFieldBind)fieldBindIterator.next();
			fieldBind.addElement(fieldBindsElement);
		}
		
		return blockElement;
		
	}
	/**
	 * 添加字段配置
	 * @param fieldBind
	 */
	public void addFieldBind(DispFieldBind fieldBind){
		// Keyed by the binding's field name at call time, so renaming the binding later leaves it
		// under the old key. A second binding with the same field name replaces the first but
		// keeps the first one's position in output order.
		this.fieldBinds.put(fieldBind.getFieldName(), fieldBind);
	}
	/**
	 * 更新字段配置
	 * @param fieldBind
	 */
	public void updateFieldBind(DispFieldBind fieldBind){
		// Same put as addFieldBind: an existing field name is replaced in place, and a new one is
		// appended.
		this.fieldBinds.put(fieldBind.getFieldName(), fieldBind);
	}
	/**
	 * 获取字段配置的循环器
	 * @return
	 */
	public Iterator getFieldBindIterator(){
		return this.fieldBinds.values().iterator();
	}
	/**
	 * 根据编号获取字段配置
	 * @param fieldName
	 * @return
	 */
	public DispFieldBind getFieldBind(String fieldName){
		DispFieldBind fieldBind=(DispFieldBind)this.fieldBinds.get(fieldName);
		return fieldBind;
	}
	/**
	 * 删除字段配置
	 * @param fieldName
	 */
	public void deleteFieldBind(String fieldName){
		this.fieldBinds.remove(fieldName);
	}
	
	
	public String getBlockId() {
		return blockId;
	}
	public void setBlockId(String blockId) {
		this.blockId = blockId;
	}
	public String getBlockTitle() {
		return blockTitle;
	}
	public void setBlockTitle(String blockTitle) {
		this.blockTitle = blockTitle;
	}
	/**
	 * Returns the live map, so changes made through it change what createElement writes.
	 */
	public Map getFieldBinds() {
		return fieldBinds;
	}
	/**
	 * The given map is used directly by every add, get and delete call and by createElement, so it
	 * must not be null, and its iteration order becomes the output order.
	 */
	public void setFieldBinds(Map fieldBinds) {
		this.fieldBinds = fieldBinds;
	}
	public String getLayoutKind() {
		return layoutKind;
	}
	public void setLayoutKind(String layoutKind) {
		this.layoutKind = layoutKind;
	}
	public String getLeftPosition() {
		return leftPosition;
	}
	public void setLeftPosition(String leftPosition) {
		this.leftPosition = leftPosition;
	}
	public String getLeftPositionKind() {
		return leftPositionKind;
	}
	public void setLeftPositionKind(String leftPositionKind) {
		this.leftPositionKind = leftPositionKind;
	}
	public int getPageRowCount() {
		return pageRowCount;
	}
	public void setPageRowCount(int pageRowCount) {
		this.pageRowCount = pageRowCount;
	}
	public String getReportDataSourceName() {
		return reportDataSourceName;
	}
	public void setReportDataSourceName(String reportDataSourceName) {
		this.reportDataSourceName = reportDataSourceName;
	}
	public String getTopPosition() {
		return topPosition;
	}
	public void setTopPosition(String topPosition) {
		this.topPosition = topPosition;
	}
	public String getTopPositionKind() {
		return topPositionKind;
	}
	public void setTopPositionKind(String topPositionKind) {
		this.topPositionKind = topPositionKind;
	}
	
	
	
	
	
}
