/*
 * Handles a status-control request that moves one process definition between registered, running,
 * updated and stopped states in the Repository.xml file under the CES home directory. The request
 * is one code byte, one length byte and that many bytes of definition file name. The file is
 * parsed, the named entry is split from the rest, and the chosen operation may change statuses,
 * check for running instances or drop relevant-data tables. The file is then rewritten and the
 * definition manager refreshed. Every path answers with two bytes: the packet type 6, then a
 * result code.
 */
package ces.workflow.core.service.consumer;

import ces.workflow.core.WorkflowContext;
import ces.workflow.core.define.repository.zeus.DefineXmlFileImpl;
import ces.workflow.core.define.repository.zeus.DefineXmlFiles;
import ces.workflow.core.define.repository.zeus.DefineXmlFilesImpl;
import ces.workflow.core.define.repository.zeus.Repository;
import ces.workflow.core.define.repository.zeus.RepositoryImpl;
import ces.workflow.util.Globals;
import ces.workflow.util.WFTransaction;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.WFException;
import ces.workflow.wapi.WFFilter;
import ces.workflow.wapi.WFQuery;
import ces.workflow.wapi.define.DefineXmlFile;
import ces.workflow.wapi.define.WFDefineConstant;
import ces.workflow.wapi.define.WorkflowProcess;
import ces.workflow.wapi.service.IPacket;
import ces.workflow.wapi.service.consumer.IPacketConsumer;
import ces.workflow.wapi.status.WFStatus;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.digester.Digester;

/**
 * Consumer for packet type 6; each reply is 6 followed by 0 on success, 1 when the entry is
 * missing, in the wrong state, the code is unknown or an error occurs, 2 when running instances
 * block a stop, and 3 when a stop is asked from a state other than running or updated.
 */
public class StatusControlPacketConsumer implements IPacketConsumer {
	public int comsumeRequest(IPacket packet, Socket socket) throws WFException{
		Repository repository;
		try {
			// Operation code: 1 register, 2 stop, 3 restart, 4 delete; end of stream gives -1,
			// which matches no branch and ends in the generic reply 6,1.
			int request = socket.getInputStream().read();
			DefineXmlFiles defineXmlFilesz = new DefineXmlFilesImpl();
			String flowname = "";
			// The name length is one unsigned byte, so names are at most 255 bytes; they are
			// decoded with the platform default charset.
			int len =socket.getInputStream().read();
			if (len < 0) throw new EOFException();
			byte[] fnt = new byte[len];
			new DataInputStream(socket.getInputStream()).readFully(fnt);
			flowname = new String(fnt);
			boolean is = false;
			int status = 0;
			List<DefineXmlFile> defineXmlFiles = new ArrayList<DefineXmlFile>();
			Digester digester = new Digester();
			// The list is pushed first so the addSetNext rule below appends each parsed entry to
			// it with add.
			digester.push(defineXmlFiles);
			digester.setValidating(false);
			String pattern = "Repository/DefineXmlFiles/DefineXmlFile";
			digester.addObjectCreate(pattern, DefineXmlFile.class);
			digester.addSetProperties(pattern);
			digester.addBeanPropertySetter(pattern+"/Name","packageName");
			digester.addBeanPropertySetter(pattern+"/Author","author");
			digester.addBeanPropertySetter(pattern+"/Status","status");
			digester.addBeanPropertySetter(pattern+"/CreatedDate","createdDate");
			digester.addBeanPropertySetter(pattern+"/FileName","fileName");
			digester.addSetNext(pattern,"add");
			InputStreamReader reader = new InputStreamReader(new FileInputStream(Globals.getCesHome()+File.separator+"Repository.xml"),"utf-8");
			try {
				digester.parse(reader);
			} finally {
				reader.close();
			}
			DefineXmlFile defineXmlFile = null;
			ces.workflow.core.define.repository.zeus.DefineXmlFile defineXmlFileSrc = null;
			// Splits the entries: a match on file name, ignoring case, is copied into
			// defineXmlFileSrc and every other entry into defineXmlFilesz. With duplicate matches
			// only the last is kept, and the earlier ones go into neither.
			for (int i = 0; i < defineXmlFiles.size(); i++) {
				defineXmlFile = (DefineXmlFile) defineXmlFiles.get(i);
				if (defineXmlFile.getFileName().equalsIgnoreCase(flowname)){
					is = true;
					defineXmlFileSrc = new DefineXmlFileImpl();
					defineXmlFileSrc.setAuthor(defineXmlFile.getAuthor());
					defineXmlFileSrc.setCreatedDate(defineXmlFile.getCreatedDate());
					defineXmlFileSrc.setFileName(defineXmlFile.getFileName());
					defineXmlFileSrc.setName(defineXmlFile.getPackageName());
					defineXmlFileSrc.setPackageId(defineXmlFile.getPackageId());
					defineXmlFileSrc.setPackageVersion(defineXmlFile.getPackageVersion());
					defineXmlFileSrc.setStatus(defineXmlFile.getStatus());
				}else{
					DefineXmlFileImpl defineXmlFileSrc2 = new DefineXmlFileImpl();
					defineXmlFileSrc2.setAuthor(defineXmlFile.getAuthor());
					defineXmlFileSrc2.setCreatedDate(defineXmlFile.getCreatedDate());
					defineXmlFileSrc2.setFileName(defineXmlFile.getFileName());
					defineXmlFileSrc2.setName(defineXmlFile.getPackageName());
					defineXmlFileSrc2.setPackageId(defineXmlFile.getPackageId());
					defineXmlFileSrc2.setPackageVersion(defineXmlFile.getPackageVersion());
					defineXmlFileSrc2.setStatus(defineXmlFile.getStatus());
					defineXmlFilesz.addDefineXmlFile(defineXmlFileSrc2);
				}
			}
			// No matching entry: reply 6,1 and leave the file untouched.
			if (!is){
				socket.getOutputStream().write(6);
				socket.getOutputStream().write(1);
				return -1;
			}
			if(request == 1){
				// Registering is only allowed from the unregistered state. Other entries with the
				// same package id that are running become updated, so one version of a package
				// stays running.
				if(defineXmlFileSrc.getStatus().equals(WFDefineConstant.PUBLISH_STATUS_UNREGIST.getValue())){
					for (int i = 0; i < defineXmlFilesz.getDefineXmlFileList().size(); i++) {
						ces.workflow.core.define.repository.zeus.DefineXmlFile filetem  = (ces.workflow.core.define.repository.zeus.DefineXmlFile) defineXmlFilesz.getDefineXmlFileList().get(i);
						if(defineXmlFileSrc.getPackageId().equals(filetem.getPackageId())){
							if(filetem.getStatus().equals(WFDefineConstant.PUBLISH_STATUS_RUNNING.getValue())){
								filetem.setStatus(WFDefineConstant.PUBLISH_STATUS_UPDATED.getValue());
							}
						}
					}
					defineXmlFileSrc.setStatus(WFDefineConstant.PUBLISH_STATUS_RUNNING.getValue());
					// The target was held out of defineXmlFilesz, so it must be added back here or
					// the rewrite would drop it.
					defineXmlFilesz.addDefineXmlFile(defineXmlFileSrc);
					repository = new RepositoryImpl();
					repository.setDefineXmlFiles(defineXmlFilesz);
					repository.setOutputEncoding("utf-8");
					repository.marshal(new File(Globals.getCesHome() + File.separator + "Repository.xml"));
					// The reply is written before the definition manager reloads from the new
					// file.
					socket.getOutputStream().write(6);
					socket.getOutputStream().write(0);
					Coflow.getDefineManager().refresh();
					return -1;
				}else{
					socket.getOutputStream().write(6);
					socket.getOutputStream().write(1);
					return -1;
				}
			}else if(request == 2){
				// Stopping is allowed only from updated or running, and only when no running
				// process instance uses this package id and version.
				if(defineXmlFileSrc.getStatus().equals(WFDefineConstant.PUBLISH_STATUS_UPDATED.getValue()) 
						|| defineXmlFileSrc.getStatus().equals(WFDefineConstant.PUBLISH_STATUS_RUNNING.getValue())){
					WFTransaction.getTransactionFromThread();
					WFTransaction.begin();
					// Three conditions on the process instance view: running status, this package
					// id and this package version. They are combined pairwise with operator code 8
					// into one filter.
					WFQuery t = new WFQuery("m.STATUS",1,WFStatus.PROCESS_INSTANCE_RUNNING.getValue());
					WFQuery t1 = new WFQuery("m.PACKAGE_ID",1,defineXmlFileSrc.getPackageId());
					WFQuery t2 = new WFQuery("m.PACKAGE_VERSION",1,defineXmlFileSrc.getPackageVersion());
					WFQuery query = new WFQuery(t, 8, t1);
					WFQuery query1 = new WFQuery(t2, 8, query);
					WFFilter filter = new WFFilter(query1);
					List ls = WorkflowContext.getEngineInstance().listProcessInstances(filter);
					// Any running instance blocks the stop with reply 6,2; the read-only
					// transaction is still committed before returning.
					if(ls.size()>0){
						socket.getOutputStream().write(6);
						socket.getOutputStream().write(2);
						WFTransaction.getTransactionFromThread().commit();
						return -1;
					}else{
						WFTransaction.getTransactionFromThread().commit();
					}
					defineXmlFileSrc.setStatus(WFDefineConstant.PUBLISH_STATUS_STOPED.getValue());
					defineXmlFilesz.addDefineXmlFile(defineXmlFileSrc);
					repository = new RepositoryImpl();
					repository.setDefineXmlFiles(defineXmlFilesz);
					repository.setOutputEncoding("utf-8");
					repository.marshal(new File(Globals.getCesHome() + File.separator + "Repository.xml"));
					socket.getOutputStream().write(6);
					socket.getOutputStream().write(0);
					Coflow.getDefineManager().refresh();
					return -1;
				}else{
					socket.getOutputStream().write(6);
					socket.getOutputStream().write(3);
					return -1;
				}
			}else if(request == 3){
				// Restart works like register, but only from the stopped state: running siblings
				// of the same package become updated and the target becomes running.
				if(defineXmlFileSrc.getStatus().equals(WFDefineConstant.PUBLISH_STATUS_STOPED.getValue())){
					for (int i = 0; i < defineXmlFilesz.getDefineXmlFileList().size(); i++) {
						ces.workflow.core.define.repository.zeus.DefineXmlFile filetem  = (ces.workflow.core.define.repository.zeus.DefineXmlFile) defineXmlFilesz.getDefineXmlFileList().get(i);
						if(defineXmlFileSrc.getPackageId().equals(filetem.getPackageId())){
							if(filetem.getStatus().equals(WFDefineConstant.PUBLISH_STATUS_RUNNING.getValue())){
								filetem.setStatus(WFDefineConstant.PUBLISH_STATUS_UPDATED.getValue());
							}
						}
					}
					defineXmlFileSrc.setStatus(WFDefineConstant.PUBLISH_STATUS_RUNNING.getValue());
					defineXmlFilesz.addDefineXmlFile(defineXmlFileSrc);
					repository = new RepositoryImpl();
					repository.setDefineXmlFiles(defineXmlFilesz);
					repository.setOutputEncoding("utf-8");
					repository.marshal(new File(Globals.getCesHome() + File.separator + "Repository.xml"));
					socket.getOutputStream().write(6);
					socket.getOutputStream().write(0);
					Coflow.getDefineManager().refresh();
					return -1;
				}else{
					socket.getOutputStream().write(6);
					socket.getOutputStream().write(1);
					return -1;
				}
			}else if(request == 4){
				WFTransaction tran = WFTransaction.getTransactionFromThread();
				try{
					WFTransaction.begin();
	                List workFlowProcessList = Coflow.getDefineService().getPackage(defineXmlFileSrc.getPackageId(),defineXmlFileSrc.getPackageVersion()).getWorkflowProcesses();
	                for (int i = 0; i < workFlowProcessList.size(); i++) {
	                    WorkflowProcess workFlowProcess = (WorkflowProcess) workFlowProcessList.get(i);
	                    String tableName = null;
	                    try{
	                        // Table cleanup runs only when looking up the package by id alone
	                        // returns null. Then each process's relevant-data table is cleared,
	                        // its name mapping row deleted and the table dropped.
	                        if (Coflow.getDefineService().getPackage(defineXmlFileSrc.getPackageId()) == null){
	                            tableName = Coflow.getDefineManager().getReventDatetablename(defineXmlFileSrc.getPackageId(),"",workFlowProcess.getId());
		                        Coflow.getDefineManager().clearReventDateTable(defineXmlFileSrc.getPackageId(),"",workFlowProcess.getId());
			                    PreparedStatement ps = tran.getConnection().prepareStatement("delete T_WF_RELEVANTDATA_TABLENAME where PACKAGE_ID=? and PROCESS_ID=?");
			                    try{
			                    ps.setString(1, defineXmlFileSrc.getPackageId());
			                    ps.setString(2, workFlowProcess.getId());
			                    ps.execute();
			                    }finally{
			                    ps.close();
			                    }
			                    Statement st = tran.getConnection().createStatement();
			                    try{
			                    st.execute("drop table "+tableName);
			                    }finally{
			                    st.close();
			                    }
	                        }
	                    }catch(Exception e){
	                        tableName = null;
	                    }
	                }
				    tran.commit();
				}catch(Exception genE){
					tran.rollback();
					genE.printStackTrace();
				}
                repository = new RepositoryImpl();
				repository.setDefineXmlFiles(defineXmlFilesz);
				repository.setOutputEncoding("utf-8");
				repository.marshal(new File(Globals.getCesHome() + File.separator + "Repository.xml"));
				socket.getOutputStream().write(6);
				socket.getOutputStream().write(0);
				Coflow.getDefineManager().refresh();
				return -1;
			}
		} catch (Throwable e1) {
			e1.printStackTrace();
		}
		try {
			socket.getOutputStream().write(6);
		    socket.getOutputStream().write(1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return -1;
	}

	public int comsumeResponse(IPacket packet, Socket socket) throws WFException {
		return -1;
	}

	public boolean isSupport(int type) {
		if (6 == type)
			return true;
		return false;
	}

}
