/*
 * Exercises the data-property action on the sample leave process. Saving the mappings of activity
 * a_hr writes them to wf_activity_dataprop.xml, and the list and display methods read them back
 * into request attributes. The @BeforeClass start must run before the rule field is built, since
 * that field reads Engine.home.
 */
package ces.workflow.dataprop.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import ces.workflow.engine.Engine;
import ces.workflow.web.StrutsWeb;

/** The data-property mappings of the sample leave process's activities. */
public class DataPropActionTest {

	@BeforeClass
	public static void start() throws Exception {
		Engine.start();
	}

	@Rule
	public StrutsWeb web = new StrutsWeb(Engine.home);

	private MockHttpServletRequest call(String... params) throws Exception {
		// Each request runs inside Engine.tx, so it commits, or rolls back if the action throws.
		// The result is cast to the mock request so the test can read its attributes.
		return (MockHttpServletRequest) Engine.tx(() -> web.call("/dataProp.do", params));
	}

	@Test
	public void mappingsOfAnActivityAreSavedAndShownAgain() throws Exception {
		// two mappings and a row with no data field chosen
		call("method", "dataPropSave", "fullPackageId", "demo,1,leave", "activityId", "a_hr",
				"dataProp", "days", "dataExpress", "form.DAYS", "dataProp", "reason", "dataExpress", "'annual'",
				"dataProp", "", "dataExpress", "");
		assertEquals("/WEB-INF/jsp/workflow/dataPropActivity.jsp", web.forward());
		String xml = new String(Files.readAllBytes(new File(Engine.home, "wf_activity_dataprop.xml").toPath()),
				StandardCharsets.UTF_8);
		// The activity's title is stored with its id, although the save request sent only the id.
		assertTrue(xml, xml.contains("ACTIVITY_ID=\"a_hr\" ACTIVITY_TITLE=\"HR records\""));
		assertTrue(xml, xml.contains("dataProp=\"days\" dataExpress=\"form.DAYS\""));
		assertTrue(xml, xml.contains("dataProp=\"reason\" dataExpress=\"'annual'\""));

		// activityMappings maps each activity id to its mappings, keyed by data property. Only
		// days and reason are keys, so the row saved with an empty data property was not stored.
		MockHttpServletRequest r = call("method", "activityList", "fullPackageId", "demo,1,leave");
		assertEquals("/WEB-INF/jsp/workflow/dataPropList.jsp", web.forward());
		assertEquals("[days, reason]", String.valueOf(((Map) ((Map) r.getAttribute("activityMappings")).get("a_hr")).keySet()));
		r = call("method", "dataPropDisp", "fullPackageId", "demo,1,leave", "activityId", "a_hr");
		assertEquals("[days, reason]", String.valueOf(((Map) r.getAttribute("dataPropMappings")).keySet()));
		// The display method also puts the process's attribute names into the request, in the
		// order Days, Reason.
		assertEquals("[Days, Reason]", String.valueOf(r.getAttribute("selectAttributeNameList")));

		// an unknown activity: saving its empty screen shows it again with no mappings
		assertEquals(0, ((Map) call("method", "dataPropSave", "fullPackageId", "demo,1,leave", "activityId", "a_none")
				.getAttribute("dataPropMappings")).size());
	}
}
