/*
 * Describes one report display, with its cell file, bands and display blocks, and converts it to
 * and from a JDOM report-disp element. initElement reads the report-bands and report-disp-blocks
 * containers and builds a ReportBand for each band child and a ReportDispBlock for each block
 * child. createElement writes both containers back and lets each stored object append its own
 * element. Bands are keyed by band name and blocks by block id, each kept in first-insertion
 * order.
 */
package ces.cbc.report.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

public class ReportDispModel {

	
	//报表显示对象
	public final static String REPORT_DISP_MODEL="report-disp";//单个报表显示配置
	public final static String REPORT_DISP_MODELS="report-disps";//报表显示集合配置
	
	//报表显示标识号
	public final static String DISP_NAME="disp-name";//报表显示标识号
	//报表显示标识号标题
	public final static String DISP_TITLE="disp-title";//报表显示标题
	
	//报表单元文件名称
	public final static String REPORT_CELL_FILE_NAME="report-cell-file-name";//报表单元文件名称
	
	private String dispName;
	private String dispTitle;

	private String reportCellFileName;
	
	
	//报表分带类型
	private Map reportBands=new LinkedHashMap();
	
	
	//报表显示块对象
	private Map dispBlocks=new LinkedHashMap();
	

	public ReportDispModel() {
		
	}
	/**
	 * 获得初始化参数信息
	 */
	public void initElement(Element confElement) {
		dispName=confElement.getAttributeValue(DISP_NAME);
		dispTitle=confElement.getAttributeValue(DISP_TITLE);
		
		reportCellFileName=confElement.getAttributeValue(REPORT_CELL_FILE_NAME);
		//带子类
		if(true){
			// Bands are read before blocks. The early return in the block section below means a
			// missing report-disp-blocks element skips any step placed after it.
			Element reportBandsElement=confElement.getChild("report-bands");
			if(reportBandsElement!=null){
				// Every child of report-bands is read as a band whatever its element name, and
				// existing bands are not cleared first.
				List reportBandList=reportBandsElement.getChildren();
				ReportBand reportBand=null;
				for(int i=0;i<reportBandList.size();i++){
					Element reportBandElement=(Element)reportBandList.get(i);
					reportBand=new ReportBand();
					reportBand.initElement(reportBandElement);
					this.addReportBand(reportBand);
				}
			}
		}
		
		
		//显示块
		if(true){
			Element dispBlocksElement=confElement.getChild(ReportDispBlock.REPORT_DISP_BLOCKS);
			// A missing report-disp-blocks container ends initialisation and leaves existing
			// blocks untouched.
			if(dispBlocksElement==null){
				return;
			}
			List dispBlockList=dispBlocksElement.getChildren();
			ReportDispBlock dispBlock=null;
			for(int i=0;i<dispBlockList.size();i++){
				Element dispBlockElement=(Element)dispBlockList.get(i);
				dispBlock=new ReportDispBlock();
				dispBlock.initElement(dispBlockElement);
				this.addDispBlock(dispBlock);
			}
		}
		
		
		
	}
	/**
	 * 添加该节点下的节点
	 * @param parentElement
	 */
	public void addElement(Element parentElement){
		Element dispModelElement=createElement(parentElement);
		parentElement.getChildren().add(dispModelElement);
	}
	/**
	 * 创建节点
	 * @param parentElement
	 */
	public Element createElement(Element parentElement){
		Element dispModelElement=new Element(REPORT_DISP_MODEL);
		// disp-name is written with no null check; the title and cell file name are written only
		// when set.
		dispModelElement.setAttribute(DISP_NAME,dispName);
		
		if(dispTitle!=null){
			dispModelElement.setAttribute(DISP_TITLE,dispTitle);
		}
		
		if(reportCellFileName!=null){
			dispModelElement.setAttribute(REPORT_CELL_FILE_NAME,reportCellFileName);
		}
		
		if(true){
			// Both containers are written even when empty, bands first and then blocks, matching
			// the order initElement reads them.
			Element reportBandsElement=new Element("report-bands");
			dispModelElement.getChildren().add(reportBandsElement);
			Iterator reportBandIterator=this.reportBands.values().iterator();
			ReportBand reportBand=null;
			while(reportBandIterator.hasNext()){
				reportBand=(ReportBand)reportBandIterator.next();
				reportBand.addElement(reportBandsElement);
			}
			
		}
		
		
		if(true){
			//显示块集合
			Element dispBlocksElement=new Element(ReportDispBlock.REPORT_DISP_BLOCKS);
			dispModelElement.getChildren().add(dispBlocksElement);
			//开始添加显示块节点
			ReportDispBlock dispBlock=null;
			Iterator dispBlockIterator=this.dispBlocks.values().iterator();
			while(dispBlockIterator.hasNext()){
				dispBlock=(ReportDispBlock)dispBlockIterator.next();
				dispBlock.addElement(dispBlocksElement);
			}
			
		}
		
	
		return dispModelElement;
		
	}
	
	/**
	 * 添加报表显示块
	 * @param dispBlock
	 */
	public void addDispBlock(ReportDispBlock dispBlock){
		// Keyed by the block id at call time, so changing it later with setBlockId leaves the
		// block under the old key. A duplicate id replaces the earlier block but keeps its
		// position in output order.
		this.dispBlocks.put(dispBlock.getBlockId(), dispBlock);
	}
	/**
	 * 更新报表显示块
	 * @param dispBlock
	 */
	public void updateDispBlock(ReportDispBlock dispBlock){
		this.dispBlocks.put(dispBlock.getBlockId(), dispBlock);
	}
	/**
	 * 获取显示块的循环器
	 * @return
	 */
	public Iterator getDispBlockIterator(){
		return this.dispBlocks.values().iterator();
	}
	/**
	 * 根据编号获取显示块
	 * @param blockId
	 * @return
	 */
	public ReportDispBlock getDispBlock(String blockId){
		ReportDispBlock dispBlock=(ReportDispBlock)this.dispBlocks.get(blockId);
		return dispBlock;
	}
	/**
	 * 删除显示块
	 * @param blockId
	 */
	public void deleteDispBlock(String blockId){
		this.dispBlocks.remove(blockId);
	}
	/**
	 * 添加ReportBand配置
	 * @param reportBand
	 */
	public void addReportBand(ReportBand reportBand){
		// Bands follow the same rule, keyed by getBandName(). getReportBand returns null for an
		// unknown name, and deleteReportBand then changes nothing.
		this.reportBands.put(reportBand.getBandName(), reportBand);
	}
	/**
	 * 更新ReportBand配置
	 * @param reportBand
	 */
	public void updateReportBand(ReportBand reportBand){
		this.reportBands.put(reportBand.getBandName(), reportBand);
	}
	/**
	 * 根据带类型名称获取ReportBand的配置信息
	 * @param bandName
	 * @return
	 */
	public ReportBand getReportBand(String bandName){
		ReportBand reportBand=(ReportBand)this.reportBands.get(bandName);
		return reportBand;
	}
	/**
	 * 获取ReportBand配置的循环器
	 * @return
	 */
	public Iterator getReportBandIterator(){
		return this.reportBands.values().iterator();
	}
	/**
	 * 删除ReportBand的配置信息
	 * @param bandName 带类型名称
	 */
	public void deleteReportBand(String bandName){
		this.reportBands.remove(bandName);
	}
	
	
	
	
	public String getDispName() {
		return dispName;
	}
	public void setDispName(String dispName) {
		this.dispName = dispName;
	}
	public String getDispTitle() {
		return dispTitle;
	}
	public void setDispTitle(String dispTitle) {
		this.dispTitle = dispTitle;
	}
	public String getReportCellFileName() {
		return reportCellFileName;
	}
	public void setReportCellFileName(String reportCellFileName) {
		this.reportCellFileName = reportCellFileName;
	}
	
	
}
