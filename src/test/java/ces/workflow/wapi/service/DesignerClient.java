package ces.workflow.wapi.service;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;

import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.define.DataField;
import ces.workflow.wapi.define.WFPackage;
import ces.workflow.wapi.define.WorkflowProcess;
import ces.workflow.wapi.service.util.DBField;
import ces.workflow.wapi.service.util.DBTable;

/**
 * The README's example: plays the process designer's part against a running CoflowService.
 * Arguments: host port user password package-file. Fetches Repository.xml, uploads the package
 * (as the file of that name in CES home, version 1), publishes it, sends its relevant-data tables and
 * fetches it back.
 */
public class DesignerClient {

	private final String host;
	private final int port;
	private final String user;
	private final String password;

	public DesignerClient(String host, int port, String user, String password) {
		this.host = host;
		this.port = port;
		this.user = user;
		this.password = password;
	}

	/** Connects and sends, in one write, the service's header (type, user, password) and the body. */
	public Socket send(int type, byte[] body) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		out.writeInt(type);
		out.writeUTF(user);
		out.writeUTF(password);
		out.write(body);
		Socket socket = new Socket(host, port);
		socket.getOutputStream().write(b.toByteArray());
		return socket;
	}

	/** The consumers' short strings: one length byte, then the bytes. */
	public static byte[] str(String s) {
		byte[] b = s.getBytes();
		byte[] r = new byte[b.length + 1];
		r[0] = (byte) b.length;
		System.arraycopy(b, 0, r, 1, b.length);
		return r;
	}

	static byte[] cat(byte[]... parts) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int i = 0; i < parts.length; i++) {
			b.write(parts[i], 0, parts[i].length);
		}
		return b.toByteArray();
	}

	static byte[] longBytes(long v) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		new DataOutputStream(b).writeLong(v);
		return b.toByteArray();
	}

	/** Types 1, 2, 8: organization.xml, Repository.xml, page.xml (answer: type, long length, bytes). */
	public byte[] fetch(int type) throws IOException {
		try (Socket s = send(type, new byte[0])) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			if (in.read() != type) {
				throw new IOException("refused");
			}
			byte[] b = new byte[(int) in.readLong()];
			in.readFully(b);
			return b;
		}
	}

	/** Type 3, download: the file (path in CES home); the answer is 3, its time, then on request its bytes. */
	public byte[] getFile(String name) throws IOException {
		try (Socket s = send(3, cat(str(name), str("-1")))) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			if (in.read() != 3) {
				throw new IOException("no such file");
			}
			in.readLong();
			s.getOutputStream().write(1);
			byte[] b = new byte[(int) in.readLong()];
			in.readFully(b);
			return b;
		}
	}

	/** Type 5: uploads a package file; answers 5 when stored (and listed as unregist). */
	public int upload(String name, String version, String author, byte[] content, long time) throws IOException {
		byte[] body = cat(str(name), str(""), str(version), str(""), str(author), new byte[] { 0 },
				longBytes(time), longBytes(content.length), content);
		try (Socket s = send(5, body)) {
			return s.getInputStream().read();
		}
	}

	/**
	 * Type 6: request 1 publish, 2 stop, 3 restart, 4 delete; answers 0 when done. The answer comes
	 * before the definitions are reloaded; the service closes the connection after that.
	 */
	public int control(int request, String name) throws IOException {
		try (Socket s = send(6, cat(new byte[] { (byte) request }, str(name)))) {
			InputStream in = s.getInputStream();
			in.read();
			int answer = in.read();
			while (in.read() != -1) {
			}
			return answer;
		}
	}

	/** Type 7: the relevant-data table of a process created, or given its missing columns; answers "" when done. */
	public String syncTable(String packageId, String processId, DBField[] fields) throws IOException {
		DBTable table = new DBTable();
		table.setPackageId(packageId);
		table.setProcessId(processId);
		table.setFields(fields);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(b);
		out.writeObject(table);
		out.flush();
		try (Socket s = send(7, b.toByteArray())) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			if (in.read() != 7) {
				throw new IOException("refused");
			}
			return in.readUTF();
		}
	}

	/** As the designer does after publishing: type 7 for each process of the package, with its data fields. */
	public void syncTables(File pkg) throws Exception {
		WFPackage p = Coflow.getDefineXmlParser().parse(pkg);
		for (int i = 0; i < p.getWorkflowProcesses().size(); i++) {
			WorkflowProcess process = (WorkflowProcess) p.getWorkflowProcesses().get(i);
			DBField[] fields = new DBField[process.getDataFields().size()];
			for (int j = 0; j < fields.length; j++) {
				DataField d = (DataField) process.getDataFields().get(j);
				fields[j] = new DBField();
				fields[j].setId(d.getId());
				fields[j].setType(d.getDataType());
			}
			String answer = syncTable(p.getId(), process.getId(), fields);
			System.out.println("relevant-data table of " + process.getId() + ": " + ("".equals(answer) ? "done" : answer));
		}
	}

	public static void main(String[] args) throws Exception {
		DesignerClient c = new DesignerClient(args[0], Integer.parseInt(args[1]), args[2], args[3]);
		File pkg = new File(args[4]);
		byte[] content = Files.readAllBytes(pkg.toPath());
		System.out.println(new String(c.fetch(2), "UTF-8"));
		System.out.println("upload " + pkg.getName() + ": " + c.upload(pkg.getName(), "1", "designer", content, pkg.lastModified()) + " (5: stored)");
		System.out.println("publish: " + c.control(1, pkg.getName()) + " (0: done)");
		c.syncTables(pkg);
		System.out.println("fetched back the same bytes: " + Arrays.equals(content, c.getFile(pkg.getName())));
		System.out.println(new String(c.fetch(2), "UTF-8"));
	}
}
