/*
 * Checks the /wfAuth.do actions that list a process's activities and keep per-field display and
 * read-only flags for one activity. The engine starts once, and ces.approot points at
 * src/main/webapp so the office sample's form definition can be read; call runs each request
 * inside Engine.tx. One test saves flags for a_hr of the leave process and reads them back. The
 * other reads the field list of an office activity from its form.
 */
package ces.workflow.auth.action;

import static org.junit.Assert.assertEquals;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import ces.workflow.engine.Engine;
import ces.workflow.web.StrutsWeb;

/** Field display/edit flags of the samples' activities. */
public class WfAuthActionTest {

	@BeforeClass
	public static void start() throws Exception {
		Engine.start();
		// the web root holding the office sample's form definition (flow/jsp/order.xml)
		System.setProperty("ces.approot", "src/main/webapp");
	}

	@Rule
	public StrutsWeb web = new StrutsWeb(Engine.home);

	private MockHttpServletRequest call(String... params) throws Exception {
		return (MockHttpServletRequest) Engine.tx(() -> web.call("/wfAuth.do", params));
	}

	@Test
	public void activitiesAreListedAndFlagsSavedAndReadBack() throws Exception {
		List activities = (List) call("method", "authManager", "processInfo", "demo,1,leave").getAttribute("activityList");
		assertEquals("/WEB-INF/jsp/workflow/authActivities.jsp", web.forward());
		StringBuffer ids = new StringBuffer();
		for (Iterator i = activities.iterator(); i.hasNext();) ids.append(((String[]) i.next())[0]).append(' ');
		assertEquals("a_approve a_hr a_close", ids.toString().trim());

		// an entry with fewer than four parts ends the list
		call("method", "saveActivity", "processInfo", "demo,1,leave", "activityId", "a_hr",
				"fieldAuths", "days,1,0,f1#reason,0,1,f2#broken#later,1,1,f3");
		assertEquals("/WEB-INF/jsp/workflow/authFields.jsp", web.forward());

		MockHttpServletRequest r = call("method", "greatToActivity", "processInfo", "demo,1,leave", "activityId", "a_hr");
		// Entries are field,display,readonly,key, and both maps are keyed by the fourth part:
		// days,1,0,f1 gives f1=1 in displayMap and f1=0 in readonlyMap, while later,1,1,f3 comes
		// after broken and is dropped.
		assertEquals("{f1=1, f2=0}", String.valueOf(r.getAttribute("displayMap")));
		assertEquals("{f1=0, f2=1}", String.valueOf(r.getAttribute("readonlyMap")));
		// Nothing was saved for a_approve, so its display map is empty.
		assertEquals(0, ((Map) call("method", "greatToActivity", "processInfo", "demo,1,leave", "activityId", "a_approve")
				.getAttribute("displayMap")).size());
	}

	@Test
	public void fieldsComeFromTheFormOfTheActivitysWebPage() throws Exception {
		List fields = (List) call("method", "greatToActivity", "processInfo", "office,1,order", "activityId", "o_work")
				.getAttribute("fieldList");
		StringBuffer shown = new StringBuffer();
		for (Iterator i = fields.iterator(); i.hasNext();) {
			String[] f = (String[]) i.next();
			shown.append(f[0]).append(':').append(f[1]).append(':').append(f[2]).append(' ');
		}
		// Each row holds three columns, shown joined with colons, in the order the form defines
		// its fields.
		assertEquals("ITEM:Item:item DAYS:Days:days HOURS:Hours:hours", shown.toString().trim());
	}
}
