/*
 * Runs the engine with CesOrgAdaptor in place of SDKOrgAdaptor and checks org lookups and the
 * performers the adaptor resolves for the sample leave process. The configure call must come
 * before Engine.start, because it only edits coflow-config.xml and the engine reads the settings
 * once.
 */
package ces.workflow.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import ces.coral.dbo.ERDBOperationFactory;
import ces.workflow.core.org.CesOrgAdaptor;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.Workitem;
import ces.workflow.wapi.org.User;

/** Org lookups and a process start with CesOrgAdaptor (over the platform's org classes) configured. */
public class CesOrgAdaptorTest {

	@BeforeClass
	public static void start() throws Exception {
		Engine.configure("ces.workflow.core.org.SDKOrgAdaptor", "ces.workflow.core.org.CesOrgAdaptor");
		Engine.start();
	}

	@Test
	public void roleAndDepartmentPerformers() throws Exception {
		assertEquals(CesOrgAdaptor.class, Coflow.getOrgAccess().getClass());
		assertEquals("Carol", Coflow.getOrgAccess().getUserById("102").getName());
		// User 100 starts the process. Completing a_apply creates workitems on a_approve and a_hr,
		// whose owners come from the adaptor's role and department lookups; Engine.owners sorts
		// them.
		long pid = ((Long) Engine.tx(() -> new Long(Coflow.getClientAPI("100")
				.startProcessInstance("demo", "leave", "Ann's leave")))).longValue();
		Engine.complete((Workitem) Engine.open(pid, "a_apply").get(0));
		assertEquals(Arrays.asList("101", "104"), Engine.owners(pid, "a_approve"));
		assertEquals(Arrays.asList("102", "103"), Engine.owners(pid, "a_hr"));
		// the closing activity: the creator, and the sales manager (department 2 with role 10)
		Engine.complete((Workitem) Engine.open(pid, "a_approve").get(0));
		Engine.complete((Workitem) Engine.open(pid, "a_hr").get(0));
		assertEquals(Arrays.asList("100", "101"), Engine.owners(pid, "a_close"));
		assertTrue(Coflow.getOrgAccess().hasRole("104", "10"));
		// Department membership alone does not grant the role: user 100 lacks role 10, while 104
		// holds it.
		assertFalse(Coflow.getOrgAccess().hasRole("100", "10"));
	}

	@Test
	public void aMemberOfADepartmentComesWithHisEmail() throws Exception {
		// get(0) relies on Carol being the first member that department 3 returns.
		User carol = (User) Coflow.getOrgAccess().getUsersOfDept("3").get(0);
		assertEquals("102", carol.getId());
		assertEquals("carol@example.com", carol.getEmail());
	}

	@Test
	public void aDepartmentWithoutMembersIsFound() throws Exception {
		// The row is inserted through the connection of the system DB operation. The finally block
		// deletes it again, so the other tests see the table as it was.
		try (Connection con = new ERDBOperationFactory().createDBOperation("system").getConnection()) {
			con.createStatement().executeUpdate("INSERT INTO T_ORG_DEPT (DEPT_ID, DEPT_NAME, PARENT_ID) VALUES (9, 'Legal', -1)");
			try {
				assertEquals("Legal", Coflow.getOrgAccess().getDepartmentById("9").getName());
			} finally {
				con.createStatement().executeUpdate("DELETE FROM T_ORG_DEPT WHERE DEPT_ID = 9");
			}
		}
	}

	@Test
	public void roleById() throws Exception {
		assertEquals("Manager", Coflow.getOrgAccess().getRoleById("10").getName());
		// An unknown role id gives null rather than an exception.
		assertNull(Coflow.getOrgAccess().getRoleById("99"));
	}
}
