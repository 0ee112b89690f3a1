/*
 * Drives the action-log page through the real Struts servlet. Two leave instances started by user
 * 100 give logs, and listLog is called with a process filter, paging, an instance filter and
 * different users. Each request gets a fresh session holding the user id and runs inside an engine
 * transaction. The form the action stores as "logForm" carries the rows and the total count.
 */
package ces.workflow.logmanage.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

import ces.workflow.engine.Engine;
import ces.workflow.logmanage.form.LogForm;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.Workitem;
import ces.workflow.web.StrutsWeb;

/** The action-log browser over two leave requests Ann started. */
public class LogActionTest {

	/**
	 * Process-instance ids of the two starts, set once in start() and used by the instance filter
	 * and the instance list.
	 */
	private static long first, second;

	@BeforeClass
	public static void start() throws Exception {
		Engine.start();
		first = ((Workitem) Engine.tx(() -> Coflow.getClientAPI("100").startProcessInstanceAndGetWorkitem("demo", "leave", "first")))
				.getProcessInstanceId();
		second = ((Workitem) Engine.tx(() -> Coflow.getClientAPI("100").startProcessInstanceAndGetWorkitem("demo", "leave", "second")))
				.getProcessInstanceId();
	}

	@Rule
	public StrutsWeb web = new StrutsWeb(Engine.home);

	private MockHttpServletRequest call(String user, String... params) throws Exception {
		// A new session per request carries no session-scoped form or user over from an earlier
		// call; a null user leaves currentUserId unset, as for someone not signed in.
		web.session = new MockHttpSession();
		if (user != null) web.session.setAttribute("currentUserId", user);
		return (MockHttpServletRequest) Engine.tx(() -> web.call("/logAction.do", params));
	}

	private LogForm search(String user, String... params) throws Exception {
		return (LogForm) call(user, params).getAttribute("logForm");
	}

	@Test
	public void logsOfTheUsersProcessesArePaged() throws Exception {
		LogForm all = search("100", "method", "listLog", "processInfo", "demo,1,leave");
		assertEquals("/WEB-INF/jsp/workflow/logList.jsp", web.forward());
		assertTrue(all.getResultVector().size() > 0);
		// Without paging parameters one page holds every row, so the count equals the rows shown.
		assertEquals(all.getTotalActionLog(), all.getResultVector().size());
		// Column 2 of each row holds the process's name.
		assertEquals("Leave request", ((String[]) all.getResultVector().get(0))[2]);

		LogForm page = search("100", "method", "listLog", "processInfo", "demo,1,leave", "currentPage", "1", "txtNumPerPage", "1");
		assertEquals(1, page.getResultVector().size());
		assertEquals(all.getTotalActionLog(), page.getTotalActionLog());
		// a page past the end shows the last page
		String total = String.valueOf(all.getTotalActionLog());
		// With the page size set to the total there is only one page, so asking for page 2 gives
		// every row again; for example, 4 rows at 4 per page still gives 4 on page 2.
		page = search("100", "method", "listLog", "processInfo", "demo,1,leave", "currentPage", "2", "txtNumPerPage", total);
		assertEquals(all.getTotalActionLog(), page.getResultVector().size());

		// getProcessInstanceByProcess writes its answer into the response body instead of
		// forwarding; each instance id follows "$=".
		call("100", "method", "getProcessInstanceByProcess", "processInfo", "demo,1,leave");
		String instances = web.response.getContentAsString();
		assertTrue(instances, instances.contains("$=" + first) && instances.contains("$=" + second));
	}

	@Test
	public void rowsFollowTheInstanceFilterAsTheCountDoes() throws Exception {
		LogForm one = search("100", "method", "listLog", "processInfo", "demo,1,leave", "processInstanceId", String.valueOf(first));
		LogForm all = search("100", "method", "listLog", "processInfo", "demo,1,leave");
		assertTrue(one.getResultVector().size() > 0);
		assertEquals(one.getTotalActionLog(), one.getResultVector().size());
		// Both instances have logs, so filtering to the first must drop rows, and the total must
		// shrink with them.
		assertTrue(one.getResultVector().size() < all.getResultVector().size());
	}

	@Test
	public void aUserWithoutProcessesSeesNoLogs() throws Exception {
		// User 103 started no process here, so both the rows and the total are zero rather than
		// missing.
		LogForm none = search("103", "method", "listLog");
		assertEquals(0, none.getResultVector().size());
		assertEquals(0, none.getTotalActionLog());
		// With no currentUserId in the session, the action forwards to the login page.
		search(null, "method", "listLog");
		assertEquals("/workflow/login.jsp", web.forward());
	}
}
