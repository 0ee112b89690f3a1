/*
 * Generates a query-page JSP from a QueryModel with the Velocity template workitem.vm. deployQuery
 * configures Velocity through init and turns the model's business actions, column count, process
 * key, condition fields and display fields into template variables, including an HTML table of
 * condition inputs built by initQueryTable. It then merges the template into the file named by the
 * DeployContext, creating that file's directory if needed, and any failure reaches the caller as
 * DeployException. calcQueryForm lays out the same condition fields as RowModel objects with a
 * similar row-wrapping rule, but produces no HTML.
 */
package ces.workflow.app.manager;

import ces.coral.file.CesGlobals;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.querydefine.CellModel;
import ces.workflow.wapi.querydefine.DataField;
import ces.workflow.wapi.querydefine.QueryModel;
import ces.workflow.wapi.querydefine.RowModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import org.apache.velocity.io.VelocityWriter;

/**
 * 查询定义部署引擎
 * @package ces.workflow.app.manager
 */
public class QueryDeployEngine {
	
	public static final boolean templateInit=false;
	protected Log log = LogFactory.getLog(QueryDeployEngine.class);
	public boolean deployQuery(DeployContext deployContext) throws DeployException{
		try{
			init();
			String dirWorkItem = "workitem.vm";
			// Loads workitem.vm as UTF-8 from the loader path that init sets to the CES home
			// directory.
			Template template = Velocity.getTemplate(dirWorkItem,"utf-8");
			VelocityContext context = new VelocityContext();
			String busiAct = deployContext.getQueryModel().getBusiActionNames();
			System.out.println(" busiAct = " + busiAct);
			// Comma-separated action names become a String array. Blank input, or input such as
			// ",," whose split yields no elements, gives an empty array, so the template always
			// finds actionBusi.
			if(busiAct!=null&&busiAct.trim().length()>0){
				String[] actionBusi = busiAct.split(",");
				if(actionBusi!=null&&actionBusi.length>0){
					context.put("actionBusi", actionBusi);
				}else{
					context.put("actionBusi", new String[0]);
				}
				
			}else{
				context.put("actionBusi", new String[0]);
			}
			// Column count for the condition table is the trimmed value when numeric, otherwise 2:
			// "3" or " 3 " gives 3, and "abc" gives 2.
			int colunm = 2;
			String colun = deployContext.getQueryModel().getColumnCount();
			if(colun!=null&&colun.trim().length()>0){
				try{
					colunm = Integer.parseInt(colun.trim());
				}catch(Exception e){
					colunm = 2;
				}
			}
			context.put("columnCount",String.valueOf(colunm));
			// The query key is read as packageId,packageVersion,processId. "pkg,1.0,proc" splits
			// into those three values, while any other number of parts leaves all three as empty
			// strings.
			String processInfo = deployContext.getQueryModel().getQueryKey();
			String packageId="";
			String packageVersion="";
			String processId="";
			if(processInfo!=null){
				String[] pi = processInfo.split(",");
				if(pi.length==3){
					packageId=pi[0];
					packageVersion=pi[1];
					processId=pi[2];
				}
			}
			context.put("packageId", packageId);
			context.put("processId", processId);
			context.put("packageVersion", packageVersion);
			List condFields = deployContext.getQueryModel().getCondFields();
			List dispFields = deployContext.getQueryModel().getDispFields();
			
			// Runs after colunm is parsed, because that value sets how many columns each row of
			// the table holds.
			String condFieldsTableStr = initQueryTable(condFields,colunm);
			
			context.put("condFieldsTableStr", condFieldsTableStr);
			context.put("condFields", condFields);
			context.put("dispFields", dispFields);
			
			//读取列数，作为列表显示字段的上限
			String column = deployContext.getQueryModel().getColumnCount();
			// This parse does not trim, so " 3 " falls back to 8 here while colunm above becomes
			// 3.
			int col = 8;
			if(column!=null&&column.trim().length()>0){
				try{
					col = Integer.parseInt(column);
				}catch(Exception e){
					col = 8;
				}
				
			}
			// Two leading &nbsp; heads come before the field titles. With col 8 and titles A and
			// B, the result is "&nbsp;,&nbsp;,A,B". listTitleHeads holds the names of the first
			// col fields only.
			String titleHeads="&nbsp;,&nbsp;,";
			// headSize caps the array at col entries, and fields beyond the first col are left out
			// of both the array and titleHeads.
			if(dispFields!=null&&dispFields.size()>0){
				int headSize = 0;
				if(dispFields.size()>col){
					headSize = col;
				}else{
					headSize = dispFields.size();
				}
				String[] listTitleHeads = new String[headSize];
				for(int i=0;i<dispFields.size();i++){
					if(i<col){
						listTitleHeads[i]=((DataField)dispFields.get(i)).getFieldName();
						titleHeads+=((DataField)dispFields.get(i)).getFieldTitle()+",";
					}
				}
				context.put("listTitleHeads", listTitleHeads);
			
			}
			// titleHeads always starts with the two &nbsp; heads, so this branch always runs and
			// strips the trailing comma. With no display fields the result is "&nbsp;,&nbsp;" and
			// listTitleHeads is not put in the context.
			if(titleHeads!=null&&titleHeads.trim().length()>0){
				titleHeads = titleHeads.substring(0, titleHeads.length()-1);
			}
			context.put("titleHeads", titleHeads);
			
			context.put("dirWorkItem", dirWorkItem);
			String queryJspFileName = deployContext.getDeployJspFileName();
			File file = new File(queryJspFileName);
			// Creates the JSP's parent directory before the stream is opened, since
			// FileOutputStream fails when that directory is absent.
			File deployDir =file.getParentFile();
			if(!deployDir.exists()){
				deployDir.mkdirs();
			}
			OutputStream bos = new FileOutputStream(queryJspFileName);
			try {
			OutputStreamWriter outWriter = new OutputStreamWriter(bos, "utf-8");
	        // VelocityWriter buffers 1024 characters and is flushed before closing so that all
	        // merged output reaches the UTF-8 file. The finally block closes the stream even if
	        // merging throws.
	        VelocityWriter writer = new VelocityWriter(outWriter, 1024,true);
	        if (template != null) {  
	        	template.merge(context, writer);   
	        	}
	        writer.flush();
	        writer.clear();
	        writer.close();
	        bos.flush();
	        bos.close();
	        template = null;
	        writer = null;
			} finally {
				bos.close();
			}
	        file = null;
	        return true;
		}catch (IOException ioE) {
			DeployException deployE = new DeployException(ioE);
			throw deployE;
		}catch (Exception genE) {
			log.error(genE,genE);
			DeployException deployE = new DeployException(genE);
			throw deployE;
		}
		
	}
	
	/**
	 * Loads template.properties from the CES home directory, then overrides
	 * file.resource.loader.path with that directory so that template names such as workitem.vm
	 * resolve there. synchronized keeps concurrent calls on the same engine from initializing
	 * Velocity at the same time.
	 */
	public synchronized void init() throws DeployException{
		if (!templateInit) {
			try {
				String dirName = CesGlobals.getCesHome();
				Properties p = new Properties();
				String templateConfFileName = dirName + "/" + "template.properties";
				FileInputStream in = new FileInputStream(templateConfFileName);
				try {
					p.load(in);
				} finally {
					in.close();
				}
				p.setProperty("file.resource.loader.path", dirName);
				Velocity.init(p);
			}  catch (IOException ioE) {
                String errorMsg = "The conf/template.properties can be found!";
                DeployException deployException = new DeployException(errorMsg,ioE);
                throw deployException;
            }catch(Exception genE){
            	DeployException deployE = new DeployException(genE);
            	throw deployE;
            }
		}
	}
	
	/**
	 * 生成查询页面中查询条件输入部分的HTML表格
	 * @param condFields 查询条件字段
	 * @param maxCols 每行最大列数
	 * @return 表格HTML，无条件字段时为空串
	 */
	private String initQueryTable(List condFields,int maxCols){

        StringBuffer sb = new StringBuffer();
        if(condFields==null||condFields.isEmpty()){
			return sb.toString();
		}else{
			int len = condFields.size();
	        DataField field = null;
	        DataField tmpField = null;
	        // currentNum counts the columns used in the current row: one for each title cell plus
	        // that field's colspan.
	        int currentNum=0;
	        sb.append("<table cellpadding=\"1\" cellspacing=\"1\" border=\"0\" width=\"100%\" id=\"planTable\" name=\"planTable\"><tbody><tr>");
	        for( int i = 0; i < len ; i++){
                field = (DataField)condFields.get(i);
                sb.append("<td nowrap=\"nowrap\" align=\"right\">"+field.getFieldTitle()+"：</td>");
                currentNum += 1+field.getColumnCount();
                // The first UI-kind keyword found decides the control: 日期 gives a
                // begintime/endtime calendar pair, 下拉框 a combobox with a single 全部 option, 人员 and
                // 组织 a text box with an image, and anything else a plain text box.
                if(field.getUiKind().indexOf("日期") >-1){ 
                	sb.append("<td  align=\"left\" colspan=\""+field.getColumnCount()+"\" nowrap=\"nowrap\">" +
                			"<coral:calendar property=\"begintime\" value=\"\"></coral:calendar> " +
	                		"到 <coral:calendar property=\"endtime\" value=\"\"></coral:calendar>" +
	                		"</td>");
                }else if(field.getUiKind().indexOf("下拉框") >-1){
                	sb.append("<td  align=\"left\" colspan=\""+field.getColumnCount()+"\">" +
                			"<coral:combobox name=\"\" width=\"140\" property=\""+field.getFieldName()+"\" value=\"\" id=\""+field.getFieldName()+"\"  mapValue=\"true\" fixed=\"true\"   source=\"全部$=all\"></coral:combobox>" +
                			"</td>");
                }else if(field.getUiKind().indexOf("人员") >-1){
                	sb.append("<td  align=\"left\" colspan=\""+field.getColumnCount()+"\">" +
                			"<coral:text id=\""+field.getFieldName()+"\"  styleClass=\"editor\" size=\"20\" value=\"\"></coral:text>\t" +
                			"<img src='../styles/windowsXP/defaultSkin/images/010.gif' onclick=\"\">\t\t\t\t" +
                			"</td>");
                }else if(field.getUiKind().indexOf("组织") >-1){
                	sb.append("<td  align=\"left\" colspan=\""+field.getColumnCount()+"\">" +
                			"\t\t\t\t\t<coral:text property=\""+field.getFieldName()+"\"  styleClass=\"editor\" size=\"20\" value=\"\"></coral:text>" +
                			"<img src='../styles/windowsXP/defaultSkin/images/010.gif' onclick=\"\">" +
                			"</td>");
                }else{
                	sb.append("<td align=\"left\" colspan=\""+field.getColumnCount()+"\">" +
            			"<coral:text property=\""+field.getFieldName()+"\"  styleClass=\"editor\" size=\"20\" value=\"\"></coral:text>" +
            			"</td>");
                }
                // Before the next field, the row is closed when fewer than two columns remain or
                // when the next field's title plus colspan would not fit. Example with maxCols 4
                // and colspans 1, 1, 2: after the first field currentNum is 2 and the second still
                // fits; after the second it is 4, so the third starts a new row and brings it to
                // 3. The last field always closes its row.
                if( i+1 < len){
				    tmpField = (DataField)condFields.get(i+1);
				    if(currentNum + 2 > maxCols){
				    	currentNum = 0;
				    	sb.append("</tr><br><tr>");
				    }
				    else if(currentNum +1+ tmpField.getColumnCount() > maxCols){
				    	currentNum = 0;
				    	sb.append("</tr><br><tr>");
				    }
                }else{
                	currentNum = 0;
                	sb.append("</tr><br>");
                }
            }
            sb.append("</tbody></table>");
        
	        return sb.toString();
		}
    }
	
	
	
	/**
	 * Each field adds a title cell and an input cell spanning its column count, and a new row
	 * starts when 1 plus that count would pass formColCount. Example with 4 columns and counts 1,
	 * 1, 2: the first two fields fill row one (currentCol 2, then 4), and the third needs 3 more
	 * columns, so it opens row two.
	 */
	public List calcQueryForm(QueryModel queryModel){
		List formRows = new LinkedList ();
		String formColCountStr = queryModel.getColumnCount();
		int formColCount=4;
		// Default is 4. Unlike in deployQuery, a non-numeric count is not caught here, so
		// Integer.parseInt throws NumberFormatException.
		if(formColCountStr!=null&&formColCountStr.trim().length()>0){
			formColCount = Integer.parseInt(formColCountStr);
		}
		int currentCol=0;
		List condFields = queryModel.getCondFields();
		// The first row is added before the loop, so it stays empty only if the first field alone
		// needs more than formColCount columns, in which case that field goes to the second row.
		RowModel rowModel = new RowModel();
		formRows.add(rowModel);
		CellModel cellModel = new CellModel();
		for(int i=0;i<condFields.size();i++){
			DataField dataField = (DataField)condFields.get(i);
			
			if(currentCol+1+dataField.getColumnCount()>formColCount){
				rowModel = new RowModel();
				formRows.add(rowModel);
				currentCol=0;
			}
			CellModel titleCellModel = new CellModel();
			titleCellModel.setCellId(dataField.getFieldName()+"title");
			titleCellModel.setCellTitle(dataField.getFieldTitle());
			titleCellModel.setDataField(dataField);
			rowModel.addCell(titleCellModel);

			cellModel = new CellModel();
			cellModel.setColSpans(dataField.getColumnCount());
			cellModel.setCellId(dataField.getFieldName());
			cellModel.setCellTitle(dataField.getFieldTitle());
			cellModel.setDataField(dataField);
			rowModel.addCell(cellModel);
			currentCol =currentCol+1+ dataField.getColumnCount();
		}
		return formRows;
	}
	
	
	
	
	public static void main(String[] args) throws Exception{
		QueryModel queryModel = null;
		String packageId = "samplepkg";
		String packageVersion = "2.0";
		String processId ="test";
		QueryDeployEngine deployEngine= new QueryDeployEngine();
		DeployContext deployContext = new DeployContext();
		// Builds the JSP path from the app root, the flow JSP directory and
		// packageId_packageVersion_processId.jsp, here samplepkg_2.0_test.jsp.
		String deployJspFileName=CesGlobals.getAppRoot()+"/"+Coflow.getPageXmlAccess().getFlowJspDirName()+"/"+packageId+"_"+packageVersion+"_"+processId+".jsp";
		deployContext.setDeployJspFileName(deployJspFileName);
		deployContext.setQueryModel(queryModel);
		deployEngine.deployQuery(deployContext);
		
	}
}
