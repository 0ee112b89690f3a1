/*
 * Exercises the menu-resource actions through the real Struts servlet on the engine harness's CES
 * home. A resource is added under the root parent -1, seen in the list and the tree, opened on its
 * add and edit pages, renamed and deleted. Each list row is a String[] of id, name and url.
 */
package ces.workflow.menu.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import ces.workflow.engine.Engine;
import ces.workflow.web.StrutsWeb;

/** Menu resources in the SDK stand-in's tables. */
public class ResourceActionTest {

	@BeforeClass
	public static void start() throws Exception {
		// Only the home is prepared; the engine is not started. The rule's initializer reads
		// Engine.home when JUnit creates the test instance, which happens after this method.
		Engine.home();
	}

	@Rule
	public StrutsWeb web = new StrutsWeb(Engine.home);

	private List list(String parentId) throws Exception {
		return (List) web.call("/resourceAction.do", "method", "listResource", "parentId", parentId, "processInfo", "")
				.getAttribute("listResource");
	}

	@Test
	public void addEditAndDeleteAResource() throws Exception {
		web.call("/resourceAction.do", "method", "save", "parentId", "-1", "id", "sys", "name", "System", "url", "/sys.jsp",
				"processInfo", "demo,1,leave");
		assertEquals("/WEB-INF/jsp/workflow/resourceAdd.jsp", web.forward());
		// The root list is expected to be empty beforehand, so the new resource is row 0 and its
		// id comes from the list.
		String[] added = (String[]) list("-1").get(0);
		assertEquals("System /sys.jsp", added[1] + " " + added[2]);
		web.call("/resourceAction.do", "method", "createTree", "isParent", "true", "processInfo", "");
		// createTree writes its nodes into the response body, each with the resource's id as value
		// and its name as text.
		assertTrue(web.response.getContentAsString().contains("value='" + added[0] + "' text='System'"));

		// the add and edit pages get the processInfo the tree and the list send
		MockHttpServletRequest r = web.call("/resourceAction.do", "method", "displayAdd", "parentId", added[0],
				"processInfo", "demo,1,leave");
		// The add page gets the processInfo value back as a request attribute, so it can pass it
		// on.
		assertEquals("demo,1,leave", r.getAttribute("procesInfo"));
		r = web.call("/resourceAction.do", "method", "displayUpdate", "id", added[0], "parentId", "-1", "processInfo", "demo,1,leave");
		assertEquals("/WEB-INF/jsp/workflow/resourceUpdate.jsp", web.forward());
		assertEquals("demo,1,leave", r.getAttribute("procesInfo"));

		web.call("/resourceAction.do", "method", "updateSave", "id", added[0], "parentId", "-1", "name", "Admin", "url", "/a.jsp");
		assertEquals("Admin", ((String[]) list("-1").get(0))[1]);
		web.call("/resourceAction.do", "method", "deleteResource", "id", added[0], "parentId", "-1");
		assertEquals("/WEB-INF/jsp/workflow/resourceList.jsp", web.forward());
		// After the delete the root list is empty again, leaving the tables as the test found
		// them.
		assertEquals(0, list("-1").size());
	}
}
