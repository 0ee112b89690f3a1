/*
 * Serves one file-sync request for a path under the CES home directory. It reads a length-prefixed
 * file name and a length-prefixed decimal timestamp from the client, then looks the name up in
 * Repository.xml and derives a publish status code. If the resolved file exists inside the CES
 * home, it receives an upload when the client's timestamp is newer and otherwise offers the server
 * copy. Any other case gets a single 0xFF byte. The request handler always returns -1, and
 * isSupport claims only packet type 3.
 */
package ces.workflow.core.service.consumer;

import ces.workflow.util.Globals;
import ces.workflow.wapi.WFException;
import ces.workflow.wapi.define.DefineXmlFile;
import ces.workflow.wapi.define.WFDefineConstant;
import ces.workflow.wapi.service.IPacket;
import ces.workflow.wapi.service.consumer.IPacketConsumer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.digester.Digester;

public class GetFileConsumer implements IPacketConsumer{
    public int comsumeRequest(IPacket packet, Socket socket)throws WFException
    {
        try{
			// Each of the two fields is one length byte read straight from the socket, followed by
			// readFully of that many bytes through this wrapper, so they must be read in this
			// order.
			DataInputStream socketIn=new DataInputStream(socket.getInputStream());
			int filenamelen=socket.getInputStream().read();
			if(filenamelen>255)
				return -1;
			byte[] filename=new byte[filenamelen];
			socketIn.readFully(filename);
			String filenameStr=new String(filename);
			int retlen=0;
			long timeFile=-1;
			retlen=socket.getInputStream().read();
			byte[] fileret=new byte[retlen];
			socketIn.readFully(fileret);
			String fileStr=new String(fileret);
			// The timestamp arrives as decimal text; for example, the text "-1" parses to -1,
			// which later forces the download branch.
			timeFile=Long.parseLong(fileStr);
			boolean is=false;
			int status=0;
			List defineXmlFiles = new ArrayList();
			Digester digester = new Digester();
			digester.push(defineXmlFiles);
			digester.setValidating(false);
			digester.setFeature("http://xml.org/sax/features/external-general-entities", false);
			digester.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			final String pattern = "Repository/DefineXmlFiles/DefineXmlFile";
			digester.addObjectCreate(pattern, DefineXmlFile.class);
			digester.addSetProperties(pattern);
			digester.addBeanPropertySetter(pattern + "/Name", "packageName");
			digester.addBeanPropertySetter(pattern + "/Author", "author");
			digester.addBeanPropertySetter(pattern + "/Status", "status");
			digester.addBeanPropertySetter(pattern + "/CreatedDate", "createdDate");
			digester.addBeanPropertySetter(pattern + "/FileName", "fileName");
			digester.addSetNext(pattern, "add");
			InputStreamReader reader = new InputStreamReader(new FileInputStream(Globals.getCesHome() + File.separator + "Repository.xml"), "utf-8");
			try {
				digester.parse(reader);
			} finally {
				reader.close();
			}
			for (int i = 0; i < defineXmlFiles.size(); i++) {
				DefineXmlFile xmlfile = (DefineXmlFile) defineXmlFiles.get(i);
				// Names match case-insensitively and the first match wins; status stays 0 when the
				// entry's status equals none of the four constants.
				if (xmlfile.getFileName().equalsIgnoreCase(filenameStr)) {
					is = true;
					if (WFDefineConstant.PUBLISH_STATUS_RUNNING.getValue().equalsIgnoreCase(xmlfile.getStatus())) {
						status = 1;
					} else if (WFDefineConstant.PUBLISH_STATUS_STOPED.getValue().equalsIgnoreCase(
							xmlfile.getStatus())) {
						status = 2;
					} else if (WFDefineConstant.PUBLISH_STATUS_UPDATED.getValue().equalsIgnoreCase(
							xmlfile.getStatus())) {
						status = 3;
					} else if (WFDefineConstant.PUBLISH_STATUS_UNREGIST.getValue().equalsIgnoreCase(
							xmlfile.getStatus())) {
						status = 4;
					}
					break;
				}
			}
			File file=new File(Globals.getCesHome()+File.separator+filenameStr);
			DataOutputStream out=new DataOutputStream(socket.getOutputStream());
			InputStream in=null;
			// Containment is checked on canonical paths, so a name such as ../x that resolves
			// outside the CES home falls through to the 0xFF reply.
			if(isInsideDirectory(new File(Globals.getCesHome()+File.separator), file) && file.exists()){
				if(timeFile>-1&&timeFile>file.lastModified()){//客户端文件较新，接收客户端上传的文件
					// Replies 33 then 1 to ask for the upload; the client then sends a length
					// byte, the byte count as decimal text, and the raw file bytes.
					out.write(33);
					out.write(1);
					int len=socket.getInputStream().read();
					byte[] lenBy=new byte[len];
					socketIn.readFully(lenBy);
					String lenStr=new String(lenBy);
					long lenFile=Long.parseLong(lenStr);
					byte[] buff=new byte[1024];
					int readLen=socket.getInputStream().read(buff,0,buff.length);
					FileOutputStream fileOutputStream=new FileOutputStream(file);
					try{
					long total=0;
					int temp ;
					while(readLen>0){
						fileOutputStream.write(buff,0,readLen);
						total+=readLen;
						if(total>=lenFile)
							break;
						temp=buff.length;
						// Later reads are capped at the bytes still owed. For 2500 bytes the reads
						// are 1024, 1024, then 452, so data after the file is not consumed.
						if(total<lenFile && (total+temp)>lenFile){
							temp =new Integer(lenFile-total+"");
						}
						readLen=socket.getInputStream().read(buff,0,temp);
					}
					fileOutputStream.flush();
					}finally{
					fileOutputStream.close();
					}
				}else{//客户端文件不比服务器端新，将服务器文件传给客户端
					in=new FileInputStream(file);
					try{
					// Sends type 3 and the server timestamp, then waits for one byte; only a reply
					// of 1 makes it send the 8-byte length and the file body.
					out.write(3);
					out.writeLong(file.lastModified());
					if(socket.getInputStream().read()==1){
						out.writeLong(file.length());
						while(in.available()>0){
							out.write(in.read());
						}
					}
					}finally{
					in.close();
					}
				}
			}else{
				out.write(-1);
			}
			if(in!=null)
				in.close();
			return -1;
		}catch(Throwable e){
			e.printStackTrace();
		}
        return -1;
    }
    
    public int comsumeResponse(IPacket packet, Socket socket)throws WFException
    {
        return 0;
    }

    /**
     * Adding a trailing separator stops a sibling such as /opt/ces2 from passing as inside
     * /opt/ces; canonical paths also resolve .. and symbolic links.
     */
    private static boolean isInsideDirectory(File base, File file) throws IOException
    {
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator))
            basePath += File.separator;
        return file.getCanonicalPath().startsWith(basePath);
    }
    
    public boolean isSupport(int type)
    {
        if(3==type)
            return true;
        return false;
    }
}
