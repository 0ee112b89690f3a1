/*
 * Runs the /flowSelfDefined.do actions against one leave process. The class setup starts it as
 * user 100, completes its first workitem and keeps the process id in pid. Each request goes
 * through call, which gives it a fresh session for the given user and runs it inside Engine.tx.
 * worklist adds the fixed listWorkItems parameters for the leave process before the filter pairs.
 * The tests check the package tree, the worklist filters and the urging action, and all of them
 * read this same process.
 */
package ces.cbc.logic.moder.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

import ces.workflow.core.page.PageXmlOp;
import ces.workflow.engine.Engine;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.Workitem;
import ces.workflow.web.StrutsWeb;

/** The self-defined flows over a leave request Ann submitted (the sample package demo). */
public class PackageFlowSelfDefinedActionTest {

	/**
	 * Written once by the class setup and read by every test; the tests share the process, so
	 * changes one test makes to it, such as the hasten flag, stay for the others.
	 */
	private static long pid;

	@BeforeClass
	public static void submitted() throws Exception {
		Engine.start();
		// Completing the first workitem moves the process on to a_approve, the step the worklist
		// test expects to find for user 104.
		Workitem apply = (Workitem) Engine.tx(() -> Coflow.getClientAPI("100")
				.startProcessInstanceAndGetWorkitem("demo", "leave", "Holiday"));
		Engine.complete(apply);
		pid = apply.getProcessInstanceId();
	}

	@Rule
	public StrutsWeb web = new StrutsWeb(Engine.home);

	@Before
	public void readPageXmlOfThisHome() {
		PageXmlOp.setPrototype(null);
	}

	private MockHttpServletRequest call(String user, String... params) throws Exception {
		// A new session per request keeps one call's user from carrying over to the next call.
		web.session = new MockHttpSession();
		web.session.setAttribute("currentUserId", user);
		return (MockHttpServletRequest) Engine.tx(() -> web.call("/flowSelfDefined.do", params));
	}

	/** Eve's (104, a manager) workitems of the leave process, as the worklist filters them. */
	private List worklist(String... filter) throws Exception {
		// The four fixed values fill positions 0 to 3 and the filter pairs follow:
		// worklist("status", "11") posts method, listWorkItems, processInfo, demo,1,leave, status,
		// 11.
		String[] params = new String[filter.length + 4];
		System.arraycopy(new String[] { "method", "listWorkItems", "processInfo", "demo,1,leave" }, 0, params, 0, 4);
		System.arraycopy(filter, 0, params, 4, filter.length);
		return (List) call("104", params).getAttribute("resultVector");
	}

	@Test
	public void treeLinksEveryProcessOfThePackages() throws Exception {
		String tree = (String) call("104", "method", "createPackageTree").getAttribute("tree");
		assertEquals("/WEB-INF/jsp/cbc/tree.jsp", web.forward());
		assertTrue(tree, tree.contains("showFlowSelfDefined.jsp?processInfo=demo,1,leave&currentWorkflowProcessId=leave"));
	}

	@Test
	public void worklistFollowsTheFilter() throws Exception {
		List open = worklist("status", "11");
		assertEquals("/WEB-INF/jsp/cbc/displayWorkItems.jsp", web.forward());
		assertEquals(1, open.size());
		assertEquals(pid, ((Workitem) open.get(0)).getProcessInstanceId());
		assertEquals("a_approve", ((Workitem) open.get(0)).getActivityId());

		assertEquals(0, worklist("status", "14").size());
		assertEquals(0, worklist("status", "11", "summary", "no such summary").size());
		// the request's relevant data: days is 5
		assertEquals(1, worklist("status", "11", "fieldname", "rddays", "operate", "7", "fieldvalue", "4").size());
		// With days at 5 and fieldvalue 4, operate 7 keeps the workitem and operate 2 drops it;
		// the codes are passed to the action unchanged.
		assertEquals(0, worklist("status", "11", "fieldname", "rddays", "operate", "2", "fieldvalue", "4").size());

		long id = ((Workitem) open.get(0)).getId();
		assertEquals(String.valueOf(id), call("104", "method", "createActivityTreeWrite", "workitemId", String.valueOf(id))
				.getAttribute("workitemId"));
		assertEquals("/WEB-INF/jsp/cbc/workitemPage.jsp", web.forward());
	}

	@Test
	public void urgingAProcessHastensItsOpenWork() throws Exception {
		// The urge is sent as user 1, not as the owner; afterwards the process's workitem with
		// status 11 reports hasten flag 1.
		call("1", "method", "cuibanProcessIntace", "processId", String.valueOf(pid), "message", "soon");
		assertEquals("/WEB-INF/jsp/cbc/urged.jsp", web.forward());
		assertEquals(1, ((Workitem) worklist("status", "11").get(0)).getHastenFlag());
	}
}
