/*
 * Checks the org lookups behind Coflow.getOrgAccess against the sample's people, roles and
 * departments. It then exports the organization to organization.xml in the engine home with
 * update() and parses it back. The shipped file is parsed first and holds one role. After update()
 * the same path is parsed again, and its departments, users and roles are compared as formatted
 * strings.
 */
package ces.workflow.engine;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import ces.workflow.core.org.SDKOrgAdaptor;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.org.Department;
import ces.workflow.wapi.org.Organization;
import ces.workflow.wapi.org.Role;
import ces.workflow.wapi.org.User;
import ces.workflow.wapi.org.WFOrgAccess;
import ces.workflow.wapi.org.WFUser;

/** Org lookups through the configured adaptor; organization.xml written and read back. */
public class OrganizationTest {

	@BeforeClass
	public static void start() throws Exception {
		Engine.start();
	}

	/**
	 * Collects the ids of the WFUser entries and sorts them, so the result compares as a fixed
	 * string such as [101, 104] whatever order the adaptor returns them in.
	 */
	private static String ids(List users) {
		List ids = new ArrayList();
		for (int i = 0; i < users.size(); i++) {
			ids.add(((WFUser) users.get(i)).getId());
		}
		Collections.sort(ids);
		return ids.toString();
	}

	@Test
	public void lookupsAndTheXmlExport() throws Exception {
		WFOrgAccess org = Coflow.getOrgAccess();
		// The adaptor class is checked first, so every expected name below comes from
		// SDKOrgAdaptor lookups.
		assertEquals(SDKOrgAdaptor.class, org.getClass());
		assertEquals("Bob", org.getUserById("101").getName());
		assertEquals("[101, 104]", ids(org.getUsersOfRole("10")));
		assertEquals("[102, 103]", ids(org.getUsersOfDept("3")));
		// Department 2 together with role 10 narrows role 10's users, 101 and 104, down to 101.
		assertEquals("[101]", ids(org.getUsersOfDeptRole("2", "10")));
		assertEquals("Manager", org.getRoleById("10").getName());

		Organization back;
		// Both reads use try-with-resources on the same path in the engine home: one before
		// update() and one after it.
		try (InputStream in = new FileInputStream(new File(Engine.home(), "organization.xml"))) {
			assertEquals("shipped with the sample's role", 1, org.parser(in).getRoleList().size());
		}
		org.update();
		try (InputStream in = new FileInputStream(new File(Engine.home(), "organization.xml"))) {
			back = org.parser(in);
		}
		List departments = new ArrayList();
		for (int i = 0; i < back.getDepartmentList().size(); i++) {
			Department d = (Department) back.getDepartmentList().get(i);
			// Each department becomes "id name in parentId", so names and parent links are
			// compared in one string: -1 sits under 0000, and 2 and 3 sit under -1.
			departments.add(d.getId() + " " + d.getName() + " in " + d.getParentId());
		}
		assertEquals("[-1 Head office in 0000, 2 Sales in -1, 3 HR in -1]", departments.toString());
		assertEquals("[100, 101, 102, 103, 104]", ids(back.getUserList()));
		Role manager = (Role) back.getRoleList().get(0);
		assertEquals("1 role: 10 Manager", back.getRoleList().size() + " role: " + manager.getId() + " " + manager.getName());
		for (int i = 0; i < back.getUserList().size(); i++) {
			User u = (User) back.getUserList().get(i);
			// Only Ann's entry is checked for its department list, which holds department 2.
			if (u.getId().equals("100")) assertEquals("Ann in [2]", u.getName() + " in " + u.getOwnDeptList());
		}
	}
}
