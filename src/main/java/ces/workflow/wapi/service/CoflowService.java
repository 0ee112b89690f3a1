package ces.workflow.wapi.service;

import ces.workflow.core.service.consumer.GetFileConsumer;
import ces.workflow.core.service.consumer.GetFileModifiedConsumer;
import ces.workflow.core.service.consumer.GetOrganizationConsummer;
import ces.workflow.core.service.consumer.GetPageConsummer;
import ces.workflow.core.service.consumer.GetStructureConsumer;
import ces.workflow.core.service.consumer.StatusControlPacketConsumer;
import ces.workflow.core.service.consumer.SynchronizeDataFieldTableConsumer;
import ces.workflow.core.service.consumer.UpdateFileConsumer;
import ces.workflow.util.WFTransaction;
import ces.workflow.wapi.service.consumer.IPacketConsumer;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The designer service: a socket server on the given port of this machine's loopback address. One request
 * per connection, framed as (java.io.DataOutputStream forms):
 *
 * <pre>
 * int    packet type (1 organisation, 2 repository, 3 get/put file, 4 file modified,
 *                     5 upload package, 6 status control, 7 relevant-data table, 8 page.xml)
 * UTF    user name  (SERVER "username"; "" when not configured)
 * UTF    password   (SERVER "password"; "" when not configured)
 * ...    the request body, read by the consumer whose isSupport(type) holds
 * </pre>
 *
 * A wrong user name or password, or a type no consumer supports, is answered with the single
 * byte -1 (0xFF). The connection is closed after the consumer is done. Each request runs in one
 * WFTransaction: committed when the consumer returns, rolled back when it throws or leaves a
 * begin() of its own unmatched.
 */
public class CoflowService {

	private static final Log log = LogFactory.getLog(CoflowService.class);

	private final InetAddress address = InetAddress.getLoopbackAddress();

	private final int port;

	private final String username;

	private final String password;

	/** IPacketConsumer, asked in order. */
	private final List consumers = new ArrayList();

	private ServerSocket serverSocket;

	public CoflowService(int port, String username, String password) {
		this.port = port;
		this.username = username == null ? "" : username;
		this.password = password == null ? "" : password;
		consumers.add(new GetOrganizationConsummer());
		consumers.add(new GetStructureConsumer());
		consumers.add(new GetFileConsumer());
		consumers.add(new GetFileModifiedConsumer());
		consumers.add(new UpdateFileConsumer());
		consumers.add(new StatusControlPacketConsumer());
		consumers.add(new SynchronizeDataFieldTableConsumer());
		consumers.add(new GetPageConsummer());
	}

	/** Opens the port and serves it on a daemon thread; does nothing when already started. */
	public synchronized void start() throws IOException {
		if (serverSocket != null) {
			return;
		}
		final ServerSocket server = new ServerSocket(port, 50, address);
		serverSocket = server;
		Thread acceptor = new Thread(new Runnable() {
			public void run() {
				accept(server);
			}
		}, "CoflowService-" + port);
		acceptor.setDaemon(true);
		acceptor.start();
		log.info("CoflowService listening on " + address.getHostAddress() + ":" + port);
	}

	/** Closes the port; does nothing when not started. */
	public synchronized void stop() throws IOException {
		if (serverSocket == null) {
			return;
		}
		ServerSocket server = serverSocket;
		serverSocket = null;
		server.close();
	}

	private void accept(ServerSocket server) {
		while (!server.isClosed()) {
			final Socket socket;
			try {
				socket = server.accept();
			} catch (IOException e) {
				if (!server.isClosed()) {
					log.error(e.getMessage(), e);
				}
				continue;
			}
			Thread worker = new Thread(new Runnable() {
				public void run() {
					serve(socket);
				}
			}, "CoflowService-request");
			worker.setDaemon(true);
			worker.start();
		}
	}

	private void serve(Socket socket) {
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			final int type = in.readInt();
			String user = in.readUTF();
			String pass = in.readUTF();
			IPacketConsumer consumer = null;
			if (username.equals(user) && password.equals(pass)) {
				for (int i = 0; i < consumers.size() && consumer == null; i++) {
					IPacketConsumer c = (IPacketConsumer) consumers.get(i);
					if (c.isSupport(type)) {
						consumer = c;
					}
				}
			} else {
				log.warn("CoflowService: wrong user or password from " + socket.getInetAddress());
			}
			if (consumer == null) {
				socket.getOutputStream().write(-1);
				return;
			}
			IPacket packet = new IPacket() {
				public int getType() {
					return type;
				}
			};
			consume(consumer, packet, socket);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				log.error(e.getMessage(), e);
			}
		}
	}

	/** Runs the consumer in one transaction (the consumers' own begin() calls join it). */
	private void consume(IPacketConsumer consumer, IPacket packet, Socket socket) throws Exception {
		WFTransaction transaction = WFTransaction.begin();
		try {
			if (consumer.comsumeRequest(packet, socket) != -1) {
				consumer.comsumeResponse(packet, socket);
			}
			if (WFTransaction.getTransactionFromThread() == transaction) {
				transaction.commit();
			}
		} finally {
			// still bound: the consumer threw, or began without committing
			if (WFTransaction.getTransactionFromThread() == transaction) {
				transaction.rollback();
			}
		}
	}
}
