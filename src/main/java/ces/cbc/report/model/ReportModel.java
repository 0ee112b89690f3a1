/*
 * Holds one report definition (name, title, kind, page size and three name-keyed collections of
 * condition fields, data sources and display models) and converts it to and from a JDOM element
 * tree. initElement fills the model from a report element and hands each child of the cond-fields,
 * report-data-sources and report-disps sections to a new ReportCondField, ReportDataSource or
 * ReportDispModel. createElement writes the same attribute and section names back, so initElement
 * can read its output again. Between the two, the add, update, get, delete and iterator methods
 * edit the collections in place.
 */
package ces.cbc.report.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * 报表模型
 * 报表主对象，管理了报表数据，报表显示容器，条件字段
 * @package ces.cbc.report.model
 */
public class ReportModel {
	/**
	 * Element and attribute names shared by initElement and createElement, so changing one changes
	 * both the XML that is read and the XML that is written.
	 */
	public static final String REPORT_MODEL="report-model";
	public static final String REPORT_NAME="report-name";
	public static final String REPORT_TITLE="report-title";
	public static final String REPORT_KIND="report-kind";	
	public static final String PAGE_WIDTH="page-width";
	public static final String PAGE_HEIGHT="page-height";
	

	private String reportName;
	private String reportTitle;
	private String reportKind;
	/**
	 * Page size stays 0 unless it is set directly or read from the page-width and page-height
	 * attributes.
	 */
	private int pageWidth;
	private int pageHeight;
	/**
	 * Each map is keyed by the item's own name and keeps insertion order, which createElement uses
	 * as output order. Putting an item whose name is already present replaces the old value but
	 * keeps its original position.
	 */
	private Map condFields=new LinkedHashMap();
	private Map dataSources=new LinkedHashMap();
	private Map dispModels=new LinkedHashMap();
	

	
	/**
	 * Missing page-size attributes leave the current values unchanged, and non-numeric ones make
	 * Integer.parseInt throw NumberFormatException. Items are added to the existing maps rather
	 * than replacing them, so calling this twice merges both configurations.
	 */
	public void initElement(Element confElement){
		this.reportName=confElement.getAttributeValue(REPORT_NAME);
		this.reportTitle=confElement.getAttributeValue(REPORT_TITLE);	
		this.reportKind=confElement.getAttributeValue(REPORT_KIND);
		String pageWidthStr=confElement.getAttributeValue(PAGE_WIDTH);	
		if(pageWidthStr!=null){
			this.pageWidth=Integer.parseInt(pageWidthStr);
		}
		String pageHeightStr=confElement.getAttributeValue(PAGE_HEIGHT);
		if(pageHeightStr!=null){
			this.pageHeight=Integer.parseInt(pageHeightStr);
		}
		Element condFieldsElement=confElement.getChild("cond-fields");
		if(condFieldsElement!=null){
			// Every child element counts as one condition field, whatever its tag name.
			List condFieldList=condFieldsElement.getChildren();
			for(int i=0;i<condFieldList.size();i++){
				Element condFieldElement=(Element)condFieldList.get(i);
				ReportCondField condField=new ReportCondField();
				condField.initElement(condFieldElement);
				this.addCondField(condField);
			}	
		}
		Element dataSourcesElement=confElement.getChild("report-data-sources");
		if(dataSourcesElement!=null){
			List dataSourceList=dataSourcesElement.getChildren();
			for(int i=0;i<dataSourceList.size();i++){
				Element dataSourceElement=(Element)dataSourceList.get(i);
				ReportDataSource reportDataSource=new ReportDataSource();
				reportDataSource.initElement(dataSourceElement);
				this.addDataSource(reportDataSource);
			}
		}
		Element dispModelsElement=confElement.getChild("report-disps");
		if(dispModelsElement!=null){
			List dispModelList=dispModelsElement.getChildren();
			for(int i=0;i<dispModelList.size();i++){
				Element dispModelElement=(Element)dispModelList.get(i);
				ReportDispModel reportDispModel=new ReportDispModel();
				reportDispModel.initElement(dispModelElement);	
				this.addDispModel(reportDispModel);
			}
		}	
	}
	
	
	/**
	 * Builds the report element and appends it to parentElement's children.
	 */
	public void addElement(Element parentElement){
		Element reportElement=this.createElement(parentElement);
		parentElement.getChildren().add(reportElement);
	}
	
	/**
	 * Returns a new report-model element without attaching it. Title and kind are written only
	 * when set, while page width and height are always written, as 0 when unset. All three section
	 * elements are always emitted, empty when their map is empty, and each item writes itself
	 * through its own addElement in map order.
	 */
	public Element createElement(Element parentElement){
		Element reportElement=new Element(REPORT_MODEL);
		reportElement.setAttribute(REPORT_NAME, this.reportName);
		if(this.reportTitle!=null)
			reportElement.setAttribute(REPORT_TITLE, this.reportTitle);
		if(this.reportKind!=null)
			reportElement.setAttribute(REPORT_KIND, this.reportKind);
		reportElement.setAttribute(PAGE_WIDTH,String.valueOf(pageWidth));
		reportElement.setAttribute(PAGE_HEIGHT, String.valueOf(pageHeight));
		
		Element condFieldsElement=new Element("cond-fields");
		reportElement.getChildren().add(condFieldsElement);
		Iterator condFieldIterator=condFields.values().iterator();
		while(condFieldIterator.hasNext()){
			ReportCondField condField=(ReportCondField)condFieldIterator.next();
			condField.addElement(condFieldsElement);
		}
		
		Element dataSourcesElement=new Element("report-data-sources");
		reportElement.getChildren().add(dataSourcesElement);
		Iterator dataSourceIterator=dataSources.values().iterator();
		while(dataSourceIterator.hasNext()){
			ReportDataSource dataSource=(ReportDataSource)dataSourceIterator.next();
			dataSource.addElement(dataSourcesElement);
		}
		
		Element dispModelsElement=new Element("report-disps");
		reportElement.getChildren().add(dispModelsElement);
		Iterator dispModelIterator=dispModels.values().iterator();
		while(dispModelIterator.hasNext()){
			ReportDispModel dispModel=(ReportDispModel)dispModelIterator.next();
			dispModel.addElement(dispModelsElement);
		}
		return reportElement;
	}
	
	
	/**
	 * add and update both put by name, so either one inserts a new item or replaces the one with
	 * the same name.
	 */
	public void addCondField(ReportCondField condField){
		condFields.put(condField.getFieldName(),condField);
	}
	
	public void updateCondField(ReportCondField condField){
		condFields.put(condField.getFieldName(),condField);
	}
	
	
	/**
	 * Returns null when no condition field has that name.
	 */
	public ReportCondField getCondField(String fieldName){
		ReportCondField condField=(ReportCondField)condFields.get(fieldName);
		return condField;
	}
	
	/**
	 * The iterator runs over the live map values, so removing through it removes from the model,
	 * and changing the map during iteration makes the iterator throw
	 * ConcurrentModificationException.
	 */
	public Iterator getCondFieldIterator(){	
		return condFields.values().iterator();
	}
	
	public void deleteCondField(String fieldName){
		condFields.remove(fieldName);
	}
	
	public void addDataSource(ReportDataSource reportDataSource){
		dataSources.put(reportDataSource.getReportDataName(), reportDataSource);
	}
	
	public void udpateDataSource(ReportDataSource reportDataSource){
		dataSources.put(reportDataSource.getReportDataName(), reportDataSource);
	}
	
	public Iterator getDataSourceIterator(){
		return dataSources.values().iterator();
	}
	
	public ReportDataSource getDataSource(String reportDataName){
		ReportDataSource reportDataSource=(ReportDataSource)dataSources.get(reportDataName);
		return reportDataSource;
	}
	
	public void deleteDataSource(String reportDataName){
		dataSources.remove(reportDataName);
	}
	
	
	public void addDispModel(ReportDispModel dispModel){
		dispModels.put(dispModel.getDispName(), dispModel);
	}
	
	public void updateDispModel(ReportDispModel dispModel){
		dispModels.put(dispModel.getDispName(), dispModel);
	}
	
	public ReportDispModel getDispModel(String dispName){
		ReportDispModel dispModel=(ReportDispModel)dispModels.get(dispName);
		return dispModel;
	}
	
	public Iterator getDispModelIterator(){
		return dispModels.values().iterator();
	}
	
	public void deleteDispModel(String dispName){
		dispModels.remove(dispName);
	}
	
	public int getPageHeight() {
		return pageHeight;
	}
	public void setPageHeight(int pageHeight) {
		this.pageHeight = pageHeight;
	}
	public int getPageWidth() {
		return pageWidth;
	}
	public void setPageWidth(int pageWidth) {
		this.pageWidth = pageWidth;
	}
	
	public String getReportName() {
		return reportName;
	}
	public void setReportName(String reportName) {
		this.reportName = reportName;
	}
	/**
	 * Reads and writes the same reportTitle field as getReportTitle and setReportTitle.
	 */
	public String getReprotTitle() {
		return reportTitle;
	}
	public void setReprotTitle(String reprotTitle) {
		this.reportTitle = reprotTitle;
	}

	public String getReportKind() {
		return reportKind;
	}

	public void setReportKind(String reportKind) {
		this.reportKind = reportKind;
	}

	public String getReportTitle() {
		return reportTitle;
	}

	public void setReportTitle(String reportTitle) {
		this.reportTitle = reportTitle;
	}


}
