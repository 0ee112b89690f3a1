/*
 * Exercises the designer socket service end to end with DesignerClient. It covers fetching the
 * organization, repository and page files, refusing a bad password, file download and upload, the
 * modified-time query, package upload, publishing and relevant-data table sync. start() writes the
 * package files and their Repository.xml entries into CES home before Engine.start(), so the
 * service started with the engine finds them. Tests then read the files on disk to compare them
 * with what the service sent or stored. Requests and answers use single bytes, length-prefixed
 * short strings and big-endian longs, as DesignerClient writes and reads them.
 */
package ces.workflow.wapi.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import ces.workflow.core.define.repository.zeus.DefineXmlFile;
import ces.workflow.core.define.repository.zeus.RepositoryUnmarshaller;
import ces.workflow.engine.Engine;
import ces.workflow.util.WFTransaction;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.config.CoflowConfig;
import ces.workflow.wapi.service.util.DBField;

/**
 * The designer service as the program starts it (DefineManagerImpl's static block, from the SERVER
 * settings), one request per packet type through a socket on localhost. CES home: the harness's
 * copy, plus page.xml and the package leave.xml listed as running (leave.xml) and unregist
 * (pub.xml, id "pub").
 */
public class CoflowServiceTest {

	/**
	 * CES home of the engine harness, shared by all tests and changed by them (put.xml, up.xml and
	 * the statuses in Repository.xml).
	 */
	static File home;
	static DesignerClient client;
	static int port;

	@BeforeClass
	public static void start() throws Exception {
		home = Engine.home();
		String leave = read(new File("src/test/resources/ces/workflow/wapi/service/leave.xml"));
		write(new File(home, "leave.xml"), leave);
		// pub.xml is leave.xml with only its package id changed, so the same definition can be
		// listed under another id and status.
		write(new File(home, "pub.xml"), leave.replace("id=\"leave\"", "id=\"pub\""));
		File repository = new File(home, "Repository.xml");
		// The two entries go in just before the closing DefineXmlFiles tag, so the entries already
		// there are kept.
		write(repository, read(repository).replace("</DefineXmlFiles>",
				entry("leave", "running", "leave.xml") + entry("pub", "unregist", "pub.xml") + "</DefineXmlFiles>"));
		write(new File(home, "page.xml"), "<conf><module name=\"root\" title=\"Root\"/></conf>");
		// Started only after the files above exist.
		Engine.start();
		port = Integer.parseInt(CoflowConfig.getConfigElement("SERVER").getParameter("port"));
		client = new DesignerClient("localhost", port, "admin", "admin");
	}

	static String entry(String id, String status, String file) {
		// Values are pasted in unescaped, so ids and file names must not hold XML special
		// characters; every entry gets packageVersion 1.
		return "<DefineXmlFile packageId=\"" + id + "\" packageVersion=\"1\"><Name>" + id + "</Name><Author>a</Author><Status>"
				+ status + "</Status><CreatedDate>2024</CreatedDate><FileName>" + file + "</FileName></DefineXmlFile>";
	}

	static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	static void write(File f, String s) throws Exception {
		Files.write(f.toPath(), s.getBytes("UTF-8"));
	}

	/** The Status of the Repository.xml entry for the file. */
	static String status(String fileName) throws Exception {
		// Repository.xml is parsed anew on each call, so statuses written by the service are seen;
		// null comes back when no entry names the file.
		List files = RepositoryUnmarshaller.unmarshal(new File(home, "Repository.xml"), false).getDefineXmlFiles().getDefineXmlFileList();
		for (int i = 0; i < files.size(); i++) {
			DefineXmlFile f = (DefineXmlFile) files.get(i);
			if (fileName.equals(f.getFileName())) return f.getStatus();
		}
		return null;
	}

	@Test
	public void organisation() throws Exception {
		assertArrayEquals(Files.readAllBytes(new File(home, "organization.xml").toPath()), client.fetch(1));
	}

	@Test
	public void repository() throws Exception {
		assertArrayEquals(Files.readAllBytes(new File(home, "Repository.xml").toPath()), client.fetch(2));
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		// The server answers the single byte 0xFF, then closes its side, which read() shows by
		// returning -1.
		try (Socket s = new DesignerClient("localhost", port, "admin", "x").send(2, new byte[0])) {
			assertEquals(0xFF, s.getInputStream().read());
			assertEquals(-1, s.getInputStream().read());
		}
	}

	@Test
	public void fileGetAndPut() throws Exception {
		assertArrayEquals(Files.readAllBytes(new File(home, "leave.xml").toPath()), client.getFile("leave.xml"));

		File put = new File(home, "put.xml");
		write(put, "<old/>");
		byte[] content = "<new/>".getBytes();
		// The time sent with the name is one minute (60000 ms) after the file's own modification
		// time.
		String newer = String.valueOf(put.lastModified() + 60000);
		try (Socket s = client.send(3, DesignerClient.cat(DesignerClient.str("put.xml"), DesignerClient.str(newer)))) {
			assertEquals(33, s.getInputStream().read());
			assertEquals(1, s.getInputStream().read());
			// After the server's two answer bytes, the client sends the length as a decimal short
			// string, for example "6" for the six bytes of <new/>, then the bytes themselves.
			s.getOutputStream().write(DesignerClient.cat(DesignerClient.str("" + content.length), content));
			// -1 shows the server closed the connection after taking the content, so the file is
			// complete when it is read back.
			assertEquals(-1, s.getInputStream().read());
		}
		assertEquals("<new/>", read(put));
	}

	@Test
	public void fileModified() throws Exception {
		try (Socket s = client.send(4, DesignerClient.str("leave.xml"))) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			assertEquals(4, in.read());
			assertEquals(new File(home, "leave.xml").lastModified(), in.readLong());
			assertEquals(1, in.read()); // running
		}
	}

	@Test
	public void uploadPackage() throws Exception {
		// The uploaded package is leave.xml with the id "up", so its id differs from both listed
		// packages.
		byte[] up = read(new File(home, "leave.xml")).replace("id=\"leave\"", "id=\"up\"").getBytes("UTF-8");
		assertEquals(5, client.upload("up.xml", "1", "ann", up, 1000000000000L));
		assertArrayEquals(up, Files.readAllBytes(new File(home, "up.xml").toPath()));
		// The time sent with the upload becomes the stored file's modification time, in
		// milliseconds.
		assertEquals(1000000000000L, new File(home, "up.xml").lastModified());
		assertEquals("unregist", status("up.xml"));
		// a file already listed in another status is refused
		assertEquals(0xFF, client.upload("leave.xml", "2", "ann", up, 0));
	}

	@Test
	public void publish() throws Exception {
		assertEquals(0, client.control(1, "pub.xml"));
		assertEquals("running", status("pub.xml"));
		// The define service now serves the package under its id "pub".
		assertNotNull(Coflow.getDefineService().getPackage("pub"));
		// as the README's client: the tables sent after publishing, then the process starts
		client.syncTables(new File(home, "pub.xml"));
		assertTrue(((Long) Engine.tx(() -> new Long(Coflow.getClientAPI("100").startProcessInstance("pub", "apply", "up")))) > 0);
	}

	@Test
	public void relevantDataTable() throws Exception {
		// the start made the table of leave/apply with rddays and rdreason; the designer adds fields,
		// a BOOLEAN one as text as when the table is created ('true'/'false')
		sync(field("days", "INTEGER"), field("reason", "STRING"), field("note", "STRING"), field("paid", "BOOLEAN"));
		// Reads the table's columns from the database catalogue inside a transaction. Each field
		// id shows up upper-cased with the RD prefix, and ORDER BY 1 gives the alphabetical order
		// of the expected list. Only RDPAID carries its data type, so the BOOLEAN field's text
		// type is checked without tying the test to the other types.
		List columns = (List) Engine.tx(() -> {
			ResultSet rs = WFTransaction.getTransactionFromThread().getConnection().createStatement().executeQuery(
					"SELECT c.COLUMN_NAME, c.DATA_TYPE FROM T_WF_RELEVANTDATA_TABLENAME n, USER_TAB_COLUMNS c"
					+ " WHERE n.PACKAGE_ID='leave' AND n.PROCESS_ID='apply' AND c.TABLE_NAME=UPPER(n.TABLE_NAME) ORDER BY 1");
			List names = new ArrayList();
			while (rs.next()) names.add(rs.getString(1) + (rs.getString(1).equals("RDPAID") ? " " + rs.getString(2) : ""));
			return names;
		});
		assertEquals("[PROCESS_INSTANCE_ID, RDDAYS, RDNOTE, RDPAID CHARACTER VARYING, RDREASON]", columns.toString());
	}

	static DBField field(String id, String type) {
		DBField f = new DBField();
		f.setId(id);
		f.setType(type);
		return f;
	}

	/** Type 7: a serialized DBTable for leave/apply; the answer is 7 and a UTF message ("" when done). */
	static void sync(DBField... fields) throws Exception {
		// Any non-empty message from the service fails the test.
		assertEquals("", client.syncTable("leave", "apply", fields));
	}

	@Test
	public void page() throws Exception {
		assertArrayEquals(Files.readAllBytes(new File(home, "page.xml").toPath()), client.fetch(8));
	}
}
