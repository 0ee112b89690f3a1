/*
 * Streams page.xml from the CES home as type byte 8, the file length as an 8-byte long, then the
 * raw bytes, and flushes. It ignores the packet, always returns -1 and claims only type 8.
 */
package ces.workflow.core.service.consumer;

import ces.workflow.util.Globals;
import ces.workflow.wapi.WFException;
import ces.workflow.wapi.service.IPacket;
import ces.workflow.wapi.service.consumer.IPacketConsumer;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.Socket;

public class GetPageConsummer implements IPacketConsumer{
    public int comsumeRequest(IPacket packet, Socket socket)throws WFException
    {
        try{
			File file=new File(Globals.getCesHome()+File.separator+"page.xml");
			DataOutputStream out=new DataOutputStream(socket.getOutputStream());
			out.write(8);
			// The length is taken before the file is opened, so a missing file sends length 0, and
			// the open then throws into the catch.
			out.writeLong(file.length());
			InputStream in=new FileInputStream(file);
			try{
				while(in.available()>0){
					out.write(in.read());
				}
			}finally{
				in.close();
			}
			out.flush();
			return -1;
		}catch(Exception e){
			e.printStackTrace();
		}
        return -1;
    }
    
    public int comsumeResponse(IPacket packet, Socket socket)throws WFException
    {
        return -1;
    }
    
    public boolean isSupport(int type)
    {
        if(type==8)
            return true;
        return false;
    }
}
