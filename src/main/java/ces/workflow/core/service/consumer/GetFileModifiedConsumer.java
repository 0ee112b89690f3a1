/*
 * Answers a query about one registered definition file. It reads a length-prefixed name, parses
 * Repository.xml into DefineXmlFile entries, and finds the first entry whose file name matches
 * case-insensitively. Unregistered names, files outside the CES home and missing files get a
 * single 0xFF byte. Otherwise the reply is type byte 4, the file's last-modified time as an 8-byte
 * long and a one-byte status code. Every path returns -1, and isSupport claims only type 4.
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
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.digester.Digester;

public class GetFileModifiedConsumer implements IPacketConsumer{
    public int comsumeRequest(IPacket packet, Socket socket)throws WFException
    {
        try{
			int filenamelen=socket.getInputStream().read();
			// Rejects end of stream (-1) and an empty name before the buffer is allocated.
			if(filenamelen>255||filenamelen<1)
				return -1;
			byte[] filename=new byte[filenamelen];
			new DataInputStream(socket.getInputStream()).readFully(filename);
			String filenameStr=new String(filename);
			boolean is=false;
			int status=0;
			// Each matching DefineXmlFile element becomes a bean appended to this list by the add
			// rule; external entities are turned off during the parse.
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
				if (xmlfile.getFileName().equalsIgnoreCase(filenameStr)) {
					is = true;
					// Running maps to 1, stopped to 2, updated to 3 and unregistered to 4; any
					// other text leaves 0, which is still sent below.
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
			DataOutputStream out=new DataOutputStream(socket.getOutputStream());
			if(!is){
				out.write(-1);
				return -1;
			}
			File file=new File(Globals.getCesHome()+File.separator+new String(filename));
			// Canonical containment keeps a name like ../x from reaching outside the CES home.
			if(isInsideDirectory(new File(Globals.getCesHome()+File.separator), file) && file.exists()){
				out.write(4);
				out.writeLong(file.lastModified());
				out.write(status);
				return -1;
			}
			out.write(-1);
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
     * Adding a trailing separator before the prefix test stops a sibling directory whose name
     * starts with the home's name from counting as inside it.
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
        if(4==type)
            return true;
        return false;
    }
}
