package ces.workflow.wapi.service;

/**
 * A request received by CoflowService; the consumer reads the rest of it from the socket.
 */
public interface IPacket {

	/** The packet type the request was sent with. */
	int getType();
}
