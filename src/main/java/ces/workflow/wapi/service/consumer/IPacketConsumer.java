package ces.workflow.wapi.service.consumer;

import ces.workflow.wapi.WFException;
import ces.workflow.wapi.service.IPacket;

import java.net.Socket;

/**
 * Handles the requests of one packet type of CoflowService.
 */
public interface IPacketConsumer {

	/** Whether this consumer handles packets of the type. */
	boolean isSupport(int type);

	/**
	 * Reads the request's body from the socket and writes the answer.
	 *
	 * @return -1 when the exchange is finished; anything else makes the service call
	 *         comsumeResponse next
	 */
	int comsumeRequest(IPacket packet, Socket socket) throws WFException;

	int comsumeResponse(IPacket packet, Socket socket) throws WFException;
}
