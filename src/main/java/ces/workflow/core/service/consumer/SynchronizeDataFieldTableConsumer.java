/*
 * Creates or extends the database table that holds a process's relevant-data fields, from a table
 * description sent over a socket. The request is one serialized table description, read through an
 * object stream limited to a small set of class names. checkDataField selects Oracle or SQL Server
 * column types from the configured JDBC driver. It creates the table and records its name the
 * first time, and on later calls adds only the columns it lacks. The reply is byte 7 followed by a
 * UTF string, empty on success or holding the error message.
 */
package ces.workflow.core.service.consumer;

import ces.workflow.core.WorkflowContext;
import ces.workflow.core.dao.model.WFRelevantdataTablename;
import ces.workflow.util.WFDBException;
import ces.workflow.util.WFTransaction;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.WFException;
import ces.workflow.wapi.config.CoflowConfig;
import ces.workflow.wapi.config.ConfigElement;
import ces.workflow.wapi.define.WorkflowProcess;
import ces.workflow.wapi.service.IPacket;
import ces.workflow.wapi.service.consumer.IPacketConsumer;
import ces.workflow.wapi.service.util.DBField;
import ces.workflow.wapi.service.util.DBTable;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.Socket;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: 同步流程对应的数据字段表</p>
 */
public class SynchronizeDataFieldTableConsumer implements IPacketConsumer {
	public int comsumeRequest(IPacket packet, Socket socket) throws WFException {
	    DataOutputStream out = null;
		try {
			// A DataOutputStream adds no buffering, so the raw 7 written below reaches the socket
			// before the UTF string.
			out = new DataOutputStream(socket.getOutputStream());
			ObjectInputStream in = createTableInputStream(
					socket.getInputStream());
			DBTable table = (DBTable) in.readObject();
			checkDataField(table);
			socket.getOutputStream().write(7);
            out.writeUTF("");
		} catch (Throwable e) {
			e.printStackTrace();
			try {
				socket.getOutputStream().write(7);
			    if(out != null){
			        // A failure with a null message still sends an empty string, so an empty reply
			        // does not prove success; for a failure before out exists, only the byte 7 is
			        // sent.
			        out.writeUTF(e.getMessage()==null?"":e.getMessage());
			    }
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}finally{
		    try {
                if(out != null){
                    // Closing the wrapper also closes the socket's output stream.
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
		}
		return -1;
	}

	/**
	 * Every class named in the stream must pass isAllowedTableClass before it is loaded, and
	 * dynamic proxy classes are refused outright.
	 */
	private static ObjectInputStream createTableInputStream(InputStream input) throws IOException {
		return new ObjectInputStream(input) {
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				if (!isAllowedTableClass(desc.getName())) {
					throw new InvalidClassException(desc.getName(), "Unsupported class in table data");
				}
				return super.resolveClass(desc);
			}

			protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
				throw new InvalidClassException("Proxy classes are not supported in table data");
			}
		};
	}

	/**
	 * Strips array brackets first. A primitive array name such as "[I" leaves one letter and is
	 * accepted, while "[Ljava.lang.String;" is unwrapped to java.lang.String. Names in DBTable's
	 * package or any subpackage are accepted. Otherwise the package must be exactly java.lang,
	 * java.util or java.math, so java.util.concurrent.X is refused.
	 */
	private static boolean isAllowedTableClass(String name) {
		String n = name;
		boolean array = false;
		while (n.startsWith("[")) {
			n = n.substring(1);
			array = true;
		}
		if (array) {
			if (n.length() == 1) {
				return true;
			}
			if (n.startsWith("L") && n.endsWith(";")) {
				n = n.substring(1, n.length() - 1);
			}
		}
		if (n.startsWith(DBTable.class.getPackage().getName() + ".")) {
			return true;
		}
		int dot = n.lastIndexOf('.');
		String pkg = dot >= 0 ? n.substring(0, dot) : "";
		return "java.lang".equals(pkg) || "java.util".equals(pkg) || "java.math".equals(pkg);
	}

	private static String checkFieldId(String id) throws Exception {
		// Column ids are pasted into DDL, so only one or more letters, digits, underscores, dollar
		// signs or hash signs are accepted; null is refused.
		if (id == null || !id.matches("[\\p{L}\\p{N}_$#]+")) {
			throw new Exception("不合法的数据字段标识" + id);
		}
		return id;
	}

	public void checkDataField(DBTable table) throws Exception {
	    // 1: Oracle, 2: SQL Server
	    int dstype = 1;
	    ConfigElement element = CoflowConfig.getConfigElement("DBMS");
	    if(element == null){
            throw new WFException("DBMS配置项没有找到！");
	    }else{
	        String driver = element.getParameter("driver");
	        if(driver.indexOf("oracle.jdbc.driver.OracleDriver")>=0){
	            dstype = 1;
	        }else if(driver.indexOf("com.microsoft.jdbc.sqlserver.SQLServerDriver")>=0){
	            dstype = 2;
	        }
	    }
		WFTransaction tran = WFTransaction.getTransactionFromThread();
		try {
			WFTransaction.begin();
			String packageId = table.getPackageId();
			String processId = table.getProcessId();
			// The process must already be registered before its table can be built.
			WorkflowProcess process = WorkflowContext.getDefineServiceInstance().getProcess(packageId, processId);
			if(process == null){
				throw new Exception("流程" + processId + "还没有注册，不可以刷新相关数据表！");
			}
			String tableName = null;
			// A failed lookup is treated the same as no recorded table and leads to creation.
			try{
				tableName = Coflow.getDefineManager().getReventDatetablename(packageId,"",processId);
			}catch(Exception e){
				tableName = null;
			}
			if(tableName == null){
				tableName = "t_wf_" + packageId + "_" + processId;
				int index = 0;
				// Trims leading characters from both ids until the name is under 30 characters.
				// With 12-character ids the name is 5+12+1+12=30: the pass with index 0 rebuilds
				// the same name, and the pass with index 1 gives 5+11+1+11=28, ending the loop.
				// Math.min keeps substring in range, so the name shrinks to at most "t_wf__" and
				// the loop ends.
				while(tableName.length()>=30){
					tableName = "t_wf_" + packageId.substring(Math.min(index, packageId.length())) + "_"+processId.substring(Math.min(index, processId.length()));
					index ++;
				}
				String sql = "create table " + tableName;
				DBField[] fields = table.getFields();
				String fieldsql = "";
				if(dstype == 2){
				    // Every table starts with a process-instance id column, followed by one "rd"
				    // plus id column per field.
				    fieldsql = "(PROCESS_INSTANCE_ID numeric";
				}else{
				    fieldsql = "(PROCESS_INSTANCE_ID number";
				}
				for(int i=0;i<fields.length;i++){
				    String dbtype = "";
				    if("STRING".equals(fields[i].getType())){
				        if(dstype == 2){
				            dbtype = "nvarchar(200)";
				        }else{
				            dbtype = "VARCHAR2(200)";
				        }
				    }else if("FLOAT".equals(fields[i].getType())){
                        if(dstype == 2){
                            dbtype = "float";
                        }else{
                            dbtype = "float";
                        }
                    }else if("BOOLEAN".equals(fields[i].getType())){
                        if(dstype == 2){
                            dbtype = "nvarchar(10)";
                        }else{
                            dbtype = "VARCHAR2(10)";
                        }
                    }else if("INTEGER".equals(fields[i].getType()) 
                    		|| "LONG".equals(fields[i].getType())){
                        if(dstype == 2){
                            dbtype = "numeric";
                        }else{
                            dbtype = "number";
                        }
                    }else if("DATETIME".equals(fields[i].getType())){
                        if(dstype == 2){
                            dbtype = "datetime";
                        }else{
                            dbtype = "timestamp(9)";
                        }
                    }else{
                        // An unknown field type aborts the whole create, which rolls back in the
                        // catch below.
                        throw new Exception("不支持的数据字段类型" + fields[i].getType());
                    }
					fieldsql += ",rd" + checkFieldId(String.valueOf(fields[i].getId())) + " " + dbtype;
				}
				Connection dbConn = tran.getConnection();
				sql += " " +fieldsql +")";
				Statement st = dbConn.createStatement();
				try {
					st.execute(sql);
				} finally {
					st.close();
				}
				WFRelevantdataTablename tablename = new WFRelevantdataTablename();
				tablename.setPackageId(packageId);
				tablename.setProcessId(processId);
				tablename.setTableName(tableName);
				// Records the new table's name so later calls take the extend path instead of
				// creating it again.
				WorkflowContext.getDataAccessFactory().getWFRelevantTablenameDAO().create(tablename);
				tran.commit();
			}else{
				List v = new ArrayList();
                Connection dbConn = tran.getConnection();
                // Reads the existing column names from the catalog: USER_TAB_COLUMNS on Oracle,
                // sysobjects and syscolumns on SQL Server, matched on the upper-cased table name.
                String sql = "SELECT COLUMN_NAME,DATA_TYPE FROM USER_TAB_COLUMNS WHERE TABLE_NAME=?";
                if(dstype == 2){
                    sql = "SELECT syscolumns.name as COLUMN_NAME, systypes.name as DATA_TYPE FROM sysobjects,syscolumns,systypes where sysobjects.id = syscolumns.id and syscolumns.xtype = systypes.xtype and sysobjects.name=?";
                }
                PreparedStatement ps = dbConn.prepareStatement(sql);
                try {
                    ps.setString(1, tableName.toUpperCase());
                    ResultSet rs = ps.executeQuery();
                    try {
					    while (rs.next()) {
						    v.add(rs.getString(1));
					    }
                    } finally {
					    rs.close();
                    }
                } finally {
				    ps.close();
                }
	            DBField[] fields = table.getFields();
	            List externFields = new ArrayList();
	            for(int i=0;i<fields.length;i++){
	                boolean find = false;
	                for(int j=0;j<v.size();j++){
	                    // A field counts as present when "RD" plus its id equals a column name,
	                    // ignoring case.
	                    if(("RD" + fields[i].getId()).toUpperCase().equals(((String)v.get(j)).toUpperCase())){
	                        find = true;
	                        break;
	                    }
	                }
	                if(!find){
	                    externFields.add(fields[i]);
	                }
	            }
	            if(externFields.size() == 0){
	                // Nothing to add: returns before commit, having changed nothing.
	                return;
	            }else{
	                sql = "ALTER table " + tableName + " ";
	                String fieldsql = "";
	                for(int i=0;i<externFields.size();i++){
	                    DBField f = (DBField)externFields.get(i);
	                	String dbtype = "";
	    				if("STRING".equals(f.getType())){
	    					if(dstype == 2){
	    		                dbtype = "nvarchar(200)";
	    		            }else{
	    		                dbtype = "VARCHAR2(200)";
	    		            }
	    			    }else if("FLOAT".equals(f.getType())){
	    			    	dbtype = "float";
	    			    }else if("BOOLEAN".equals(f.getType())){
	    			        dbtype = dstype == 2 ? "nvarchar(10)" : "VARCHAR2(10)";
	    			    }else if("INTEGER".equals(f.getType()) 
	    			    		|| "LONG".equals(f.getType())){
	    			        if(dstype == 2){
	    			            dbtype = "numeric";
	    			        }else{
	    			            dbtype = "number";
	    			        }
	    			    }else if("DATETIME".equals(f.getType())){
	    			        if(dstype == 2){
	    		                dbtype = "datetime";
	    		            }else{
	    		                dbtype = "timestamp(9)";
	    		            }
	    		        }else{
	    		        	throw new Exception("不支持的数据字段类型" + f.getType());
	    		        }
	    				// Each missing column is added by its own ALTER statement, so a later
	    				// unsupported type stops after the earlier columns were issued.
	    				fieldsql = "add rd" + checkFieldId(String.valueOf(f.getId())) + " " +dbtype;
	    				Statement st = tran.getConnection().createStatement();
	    				try {
	    					st.execute(sql + fieldsql);
	    				} finally {
	    					st.close();
	    				}
	                }
	            }
	            tran.commit();
			}
		} catch (Exception e) {
			// Rolls back and rethrows, so comsumeRequest sends the message to the caller.
			if(tran != null){
				try {
					tran.rollback();
				} catch (WFDBException e1) {
					e1.printStackTrace();
				}
			}
			throw e;
		}
	}

	public int comsumeResponse(IPacket packet, Socket socket)
			throws WFException {
		return 0;
	}

	public boolean isSupport(int type) {
		if(7 == type){
			return true;
		}
		return false;
	}

}
