/*
 * Sends Repository.xml, the registry the other consumers parse, as type byte 2, an 8-byte length
 * and the raw bytes, with no flush. It ignores the packet, always returns -1 and claims only type
 * 2.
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

public class GetStructureConsumer implements IPacketConsumer{
    public int comsumeRequest(IPacket packet, Socket socket)throws WFException
    {
        try{
			File file=new File(Globals.getCesHome()+File.separator+"Repository.xml");
			DataOutputStream out=new DataOutputStream(socket.getOutputStream());
			out.write(2);
			out.writeLong(file.length());
			InputStream in=new FileInputStream(file);
			try{
				// Each byte goes straight to the socket stream in its own call, since
				// DataOutputStream adds no buffer of its own.
				while(in.available()>0){
					out.write(in.read());
				}
			}finally{
				in.close();
			}
			return -1;
		}catch(Throwable e){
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
        if(2==type)
            return true;
        return false;
    }
}
