/*
 * Receives a workflow definition package file over a socket, saves it under the CES home directory
 * and records it in the define repository. comsumeRequest reads length-prefixed metadata and looks
 * up the file name in Repository.xml. It then reads a timestamp, a length and the file bytes, and
 * parses the saved file as a package. It either registers a new unregistered entry or refreshes
 * the define manager, and writes one status byte back to the socket.
 */
package ces.workflow.core.service.consumer;

import ces.workflow.core.define.zeus.PackageImpl;
import ces.workflow.util.Globals;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.WFException;
import ces.workflow.wapi.define.DefineXmlFile;
import ces.workflow.wapi.define.WFDefineConstant;
import ces.workflow.wapi.service.IPacket;
import ces.workflow.wapi.service.consumer.IPacketConsumer;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.digester.Digester;

public class UpdateFileConsumer implements IPacketConsumer {

	public UpdateFileConsumer() {}

	/**
	 * 更新定义文件请求处理
	 */
	public int comsumeRequest(IPacket requestPacket, Socket socket) throws WFException {
		try{
			
			DataInputStream dis = new DataInputStream(socket.getInputStream());
			byte[] btemp;
			// Each string field is preceded by a single unsigned length byte. A file name length
			// outside 1..254 skips all processing and returns -1 without writing any reply.
			int i = dis.read();	// 文件名长度
			if (i<255 && i>0){
				btemp=new byte[i];
				dis.readFully(btemp);	
				String fileName = new String(btemp);	//文件名
				i = dis.read();	// 文件ID长度
				btemp = new byte[i];
				dis.readFully(btemp);
				String pkgid = new String(btemp);	//包ID
				i = dis.read();	// 版本号长度
				btemp = new byte[i];
				dis.readFully(btemp);
				String pkgver = new String(btemp);
				i = dis.read();	// 包名称长度
				btemp=new byte[i];
				dis.readFully(btemp);
				String pkgname = new String(btemp);
				i = dis.read();	// 作者长度
				btemp=new byte[i];
				dis.readFully(btemp);
				String pkgauthor = new String(btemp);
				i = dis.read(); // check
				
				boolean is = false;
				int status = -1;
				
				List defineXmlFiles = new ArrayList();
				Digester digester = new Digester();
				digester.push(defineXmlFiles);
				digester.setValidating(false);
				// Each DefineXmlFile element in Repository.xml becomes a DefineXmlFile bean, and
				// its child elements are copied into the bean's properties before the bean is
				// added to defineXmlFiles.
				String prex = "Repository/DefineXmlFiles/DefineXmlFile";
				digester.addObjectCreate(prex, DefineXmlFile.class);
				digester.addSetProperties(prex);
				digester.addBeanPropertySetter(prex + "/Name","packageName");
				digester.addBeanPropertySetter(prex + "/Author","author");
				digester.addBeanPropertySetter(prex + "/Status","status");
				digester.addBeanPropertySetter(prex + "/CreatedDate","createdDate");
				digester.addBeanPropertySetter(prex + "/FileName","fileName");
				digester.addSetNext(prex, "add");
				InputStreamReader reader = new InputStreamReader(new FileInputStream(
						Globals.getCesHome() + File.separator + "Repository.xml"), "utf-8");
				try {
					digester.parse(reader);
				} finally {
					reader.close();
				}
				DefineXmlFile tempXmlFile = null;
				for(int x=0 ; x< defineXmlFiles.size() ; x++){
					tempXmlFile = (DefineXmlFile)defineXmlFiles.get(x);
					// The first entry whose file name matches, ignoring case, decides the outcome:
					// a running entry gives status 1, stopped 2, updated 3 and unregistered 4, and
					// any other value leaves status at -1.
					if(tempXmlFile.getFileName().equalsIgnoreCase(fileName)){
						is = true;
						if(WFDefineConstant.PUBLISH_STATUS_RUNNING.getValue().equalsIgnoreCase(tempXmlFile.getStatus())){
							status = 1;
						}else if(WFDefineConstant.PUBLISH_STATUS_STOPED.getValue().equalsIgnoreCase(tempXmlFile.getStatus())){
							status = 2;
						}else if(WFDefineConstant.PUBLISH_STATUS_UPDATED.getValue().equalsIgnoreCase(tempXmlFile.getStatus())){
							status = 3;
						}else if(WFDefineConstant.PUBLISH_STATUS_UNREGIST.getValue().equalsIgnoreCase(tempXmlFile.getStatus())){
							status = 4;
						}
						break;
					}
				}
				// A known file is accepted only while unregistered. For example, a running entry
				// gives status 1, so the reply is -1, which is sent as byte 0xFF.
				if(is && status!=4){
					//包已存在且不是未注册的状态
					socket.getOutputStream().write(-1);
					return -1;
				}
				
				// Two 8-byte big-endian longs follow the metadata: the modification time in
				// milliseconds, then the content length.
				long l = dis.readLong();	// 取时间
				long fileLen = dis.readLong();	// 文件长
				
				File f = new File(Globals.getCesHome() + File.separator + fileName);
				if(!isWithin(new File(Globals.getCesHome() + File.separator), f)){
					socket.getOutputStream().write(-1);
					return -1;
				}
				FileOutputStream fos = new FileOutputStream(f);
				
				try{
					// Copies exactly fileLen bytes, one byte per read.
					while(fileLen > 0){
					    fos.write(dis.read()); 
					    --fileLen;
					}
				}finally{
					fos.close();
				}
				
				PackageImpl p = (PackageImpl) PackageImpl.unmarshal(f, false);
				
				// For a new file, the package id parsed from the content is paired with the
				// version sent by the client. If that pair already exists, the reply is -111 and
				// the entry is not added.
				if(!is){
					if(Coflow.getDefineService().getPackage(p.getId(), pkgver)!=null){
						//包已存在且已版本号已存在,该包不能注册
						socket.getOutputStream().write(-111);
						return -1;
					}
					DefineXmlFile dxf = new DefineXmlFile();
					dxf.setAuthor(pkgauthor);
					dxf.setCreatedDate((new Date()).toString());
					dxf.setFileName(fileName);
					dxf.setPackageId(p.getId());
					dxf.setPackageName(p.getName());
					dxf.setPackageVersion(pkgver);
					dxf.setStatus(WFDefineConstant.PUBLISH_STATUS_UNREGIST.getValue());
					Coflow.getDefineManager().addDefineXmlFile(dxf);
				}else{
					Coflow.getDefineManager().refresh();
				}
	
				fos.close();
				
				f.setLastModified(l);
	
				// A reply byte of 5 signals success.
				socket.getOutputStream().write(5);
	
				return -1;
			}
		}catch(Throwable t){
			t.printStackTrace();
			try{
				socket.getOutputStream().write(-1);
			}catch(IOException e){
				e.printStackTrace();
			}
		}
		
		return -1;
	}

	/**
	 * The separator is appended so that a sibling such as /opt/cesX does not pass as being inside
	 * /opt/ces.
	 */
	private static boolean isWithin(File base, File target) throws IOException {
		String basePath = base.getCanonicalPath();
		if(!basePath.endsWith(File.separator)){
			basePath = basePath + File.separator;
		}
		return target.getCanonicalPath().startsWith(basePath);
	}

	public int comsumeResponse(IPacket requestPacket, Socket socket) throws WFException {
		
		return -1;
	}

	/**
	 * Only packet type 5 is handled by this consumer.
	 */
	public boolean isSupport(int type) {

		if(type == 5) return true;
		return false;
	}

}
