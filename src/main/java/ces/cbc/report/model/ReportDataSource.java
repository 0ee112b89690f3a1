/*
 * Describes one report data source and converts it to and from a JDOM report-data-source element.
 * Its attributes and optional cond-content text are held as strings. Its top-level condition is
 * delegated to a ReportCondModel that carries the nested condition tree, and initElement and
 * createElement pass through to that model's own initElement and addElement.
 */
package ces.cbc.report.model;

import org.jdom.CDATA;
import org.jdom.Element;

public class ReportDataSource {

	//报表数据源对象
	public final static String REPORT_DATA_SOURCE="report-data-source";//单个报表数据源对象配置
	public final static String REPORT_DATA_SOURCES="report-data-sources";//报表数据源集合对象配置
	//报表数据源名称
	public final static String REPORT_DATA_NAME = "report-data-name";//报表数据源名称
	//报表数据源标题
	public final static String REPORT_DATA_TITLE = "report-data-title";//报表数据源标题
	//信息数据源类型
	public final static String INFO_DATA_KIND = "info-data-kind";//信息数据源类型配置
	//信息数据源名称
	public final static String INFO_DATA_NAME = "info-data-name";//信息数据源名称配置
	//子条件之间的逻辑运算符号
	public final static String LOGIC_OP = "logic-op";//子条件之间的逻辑运算符号
	//条件描述信息
	public final static String COND_CONTENT = "cond-content";//条件描述信息
	
	
	private String reportDataName;
	private String reportDataTitle;
	
	private String infoDataKind;
	private String infoDataName;
	
	private String logicOp;
	private String condContent;
	
	//主条件
	private ReportCondModel reportCond;
	
	/**
	 * The condition model exists from construction, so reportCond is non-null unless
	 * setReportCond(null) is called. initElement fills this instance in place rather than
	 * replacing it.
	 */
	public ReportDataSource() {
		reportCond=new ReportCondModel();
	}
	/**
	 * 获得初始化参数信息
	 */
	public void initElement(Element confElement) {
		
		reportDataName=confElement.getAttributeValue(REPORT_DATA_NAME);
		reportDataTitle=confElement.getAttributeValue(REPORT_DATA_TITLE);
		
		infoDataKind=confElement.getAttributeValue(INFO_DATA_KIND);
		infoDataName=confElement.getAttributeValue(INFO_DATA_NAME);
	
		
		logicOp=confElement.getAttributeValue(LOGIC_OP);
		
		
		//条件内容设置
		Element condContentElement=confElement.getChild(COND_CONTENT);
		// getChild looks only at direct children, so this reads the data source's own
		// cond-content, not the one inside its report-cond element, even though both share the
		// element name.
		if(condContentElement!=null){
			condContent=condContentElement.getText();
		}
		//条件设置
		Element reportCondElement=confElement.getChild(ReportCondModel.REPORT_COND_MODEL);
		// Only the first report-cond child is used. When there is none, the empty model from the
		// constructor stays in place.
		if(reportCondElement!=null){
			this.reportCond.initElement(reportCondElement);
		}
		
	}
	/**
	 * 添加该节点下的节点
	 * @param parentElement
	 */
	public void addElement(Element parentElement){
		Element reportDataElement=createElement(parentElement);
		parentElement.getChildren().add(reportDataElement);
	}
	/**
	 * 创建节点
	 * @param parentElement
	 */
	public Element createElement(Element parentElement){
		Element reportDataElement=new Element(REPORT_DATA_SOURCE);
		// report-data-name is written with no null check; the other attributes and the content
		// element are written only when set.
		reportDataElement.setAttribute(REPORT_DATA_NAME,reportDataName);
		
		if(reportDataTitle!=null){
			reportDataElement.setAttribute(REPORT_DATA_TITLE,reportDataTitle);
		}
		if(infoDataKind!=null){
		reportDataElement.setAttribute(INFO_DATA_KIND,infoDataKind);
		}
		if(infoDataName!=null){
			reportDataElement.setAttribute(INFO_DATA_NAME,infoDataName);
		}
		
	
		if(logicOp!=null){
			reportDataElement.setAttribute(LOGIC_OP,logicOp);	
		}	
		//添加条件内容信息
		if(condContent!=null){
			Element condContentElement=new Element(COND_CONTENT);
			reportDataElement.getChildren().add(condContentElement);
			CDATA cdata = new CDATA(condContent);    
			condContentElement.addContent(cdata);
		}
		//子配置信息
		if(this.reportCond!=null){
		  // Because the constructor always supplies a model, this runs for every instance not
		  // given null through setReportCond, so a report-cond element is written even for a
		  // source read without one.
		  reportCond.addElement(reportDataElement);
		}
		
		return reportDataElement;
		
	}
	
	
	
	
	public String getInfoDataKind() {
		return infoDataKind;
	}
	public void setInfoDataKind(String infoDataKind) {
		this.infoDataKind = infoDataKind;
	}
	public String getInfoDataName() {
		return infoDataName;
	}
	public void setInfoDataName(String infoDataName) {
		this.infoDataName = infoDataName;
	}
	public String getLogicOp() {
		return logicOp;
	}
	public void setLogicOp(String logicOp) {
		this.logicOp = logicOp;
	}
	public ReportCondModel getReportCond() {
		return reportCond;
	}
	/**
	 * Replaces the condition tree that createElement writes; with null, createElement emits no
	 * report-cond element.
	 */
	public void setReportCond(ReportCondModel reportCond) {
		this.reportCond = reportCond;
	}
	public String getReportDataName() {
		return reportDataName;
	}
	public void setReportDataName(String reportDataName) {
		this.reportDataName = reportDataName;
	}
	public String getReportDataTitle() {
		return reportDataTitle;
	}
	public void setReportDataTitle(String reportDataTitle) {
		this.reportDataTitle = reportDataTitle;
	}
	public String getCondContent() {
		return condContent;
	}
	public void setCondContent(String condContent) {
		this.condContent = condContent;
	}
	
	
}
