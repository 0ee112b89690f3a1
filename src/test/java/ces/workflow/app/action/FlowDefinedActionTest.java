/*
 * Drives the /flowDefined.do query designer on the leave process of the sample package. The engine
 * starts once per class, and ces.approot points at the engine root, so a published JSP is written
 * where the tests read it. Each test signs in user 100 with a fresh session, and call wraps every
 * request in Engine.tx. The save calls carry no process or query name, so each test first calls
 * design in the same session. The tests then check the published JSP, the list's publish state and
 * the QueryModel stored through Coflow's query-define access.
 */
package ces.workflow.app.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

import ces.workflow.engine.Engine;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.querydefine.DataField;
import ces.workflow.wapi.querydefine.QueryModel;
import ces.workflow.web.StrutsWeb;

/** The query-list designer on the sample leave process. */
public class FlowDefinedActionTest {

	/**
	 * Package id, version and process id, joined by commas as the processInfo parameter takes
	 * them.
	 */
	private static final String LEAVE = "demo,1,leave";

	@BeforeClass
	public static void start() throws Exception {
		Engine.start();
		// deployQuery writes the JSP at page[2] under this root, and the first test reads it from
		// new File(Engine.root, page[2]).
		System.setProperty("ces.approot", Engine.root.getPath());
	}

	@Rule
	public StrutsWeb web = new StrutsWeb(Engine.home);

	@Before
	public void signIn() {
		// A new session per test, so each test starts from its own designer state as user 100.
		web.session = new MockHttpSession();
		web.session.setAttribute("currentUserId", "100");
	}

	/** A request to /flowDefined.do in one transaction, as the web application's filter runs it. */
	private MockHttpServletRequest call(String... params) throws Exception {
		return (MockHttpServletRequest) Engine.tx(() -> web.call("/flowDefined.do", params));
	}

	/** Opens the designer of the worklist page, as the list's link does. */
	private MockHttpServletRequest design() throws Exception {
		return call("method", "createTree", "processInfo", LEAVE, "queryName", "worklist",
				"currentWorkflowProcessId", "leave", "status", "11");
	}

	@Test
	public void designSavePublishAndList() throws Exception {
		List pages = (List) call("method", "showJspList", "processInfo", LEAVE)
				.getAttribute("jspList");
		assertEquals("/WEB-INF/jsp/workflow/flowList.jsp", web.forward());
		// In a jspList row, column 0 holds the query name, column 2 the JSP path and column 4 the
		// publish state, which reads 已发布 after deployQuery.
		String[] page = (String[]) pages.get(0);
		assertEquals("worklist", page[0]);
		assertEquals("flow/jsp/demo/1/leave/demo_1_leave_worklist.jsp", page[2]);

		assertTrue(((String) design().getAttribute("tree")).contains("new CoralTreeItem('Days', 'days')"));
		assertEquals("/WEB-INF/jsp/workflow/flowDesign.jsp", web.forward());
		// A query entry is label,ui kind,column count and a list entry is label,width,format, with
		// entries joined by #; fields are named by their labels here and stored by their ids.
		call("method", "saveQueryModel", "query", "Days,text,1", "list", "Reason,20,title",
				"orderField", "", "operation", "", "columncount", "2");
		MockHttpServletRequest r = call("method", "deployQuery");
		// deployQuery reports through the message attribute and forwards back to the designer
		// page.
		assertEquals("发布成功", r.getAttribute("message"));
		assertEquals("/WEB-INF/jsp/workflow/flowDesign.jsp", web.forward());

		String jsp = new String(Files.readAllBytes(new File(Engine.root, page[2]).toPath()), StandardCharsets.UTF_8);
		// The JSP must hold a text input bound to days and the reason field among its listed
		// columns.
		assertTrue(jsp, jsp.contains("<coral:text property=\"days\""));
		assertTrue(jsp, jsp.contains("\"reason\","));
		pages = (List) call("method", "showJspList", "processInfo", LEAVE).getAttribute("jspList");
		assertEquals("已发布", ((String[]) pages.get(0))[4]);
	}

	@Test
	public void designedFieldsAreStoredByTheirIds() throws Exception {
		design();
		// As the assertions show, the label 摘要 is stored as summary and 创建时间 as createdTime; ui
		// kind date becomes 日期, combobox becomes 下拉框, format code becomes 代码 and time becomes 时间.
		call("method", "saveQueryModel", "query", "Days,date,2#摘要,combobox,1",
				"list", "Reason,30,code#创建时间,20,time", "orderField", "dataFields-days", "operation", "approve,reject",
				"columncount", "4");
		assertEquals("/WEB-INF/jsp/workflow/flowDesign.jsp", web.forward());

		QueryModel saved = Coflow.getQueryDefineAccess().getQueryModel("demo", "leave", "worklist");
		DataField days = (DataField) saved.getCondFields().get(0);
		DataField summary = (DataField) saved.getCondFields().get(1);
		assertEquals("days 日期 2", days.getFieldName() + " " + days.getUiKind() + " " + days.getColumnCount());
		assertEquals("summary 下拉框 1", summary.getFieldName() + " " + summary.getUiKind() + " " + summary.getColumnCount());
		DataField reason = (DataField) saved.getDispFields().get(0);
		DataField created = (DataField) saved.getDispFields().get(1);
		assertEquals("reason 30 代码", reason.getFieldName() + " " + reason.getListWidth() + " " + reason.getListFormat());
		assertEquals("createdTime 时间", created.getFieldName() + " " + created.getListFormat());
		// orderField dataFields-days is split into the node name 相关数据 and the field days.
		assertEquals("相关数据 days", saved.getOrderNodeName() + " " + saved.getOrderFieldName());
		assertEquals("approve,reject", saved.getBusiActionNames());
		assertEquals("demo,1,leave", saved.getQueryKey());
	}

	@Test
	public void fieldsWithBlankTrailingPartsAreSaved() throws Exception {
		design();
		// Blank trailing parts, as in "Days,text," and "Reason,,", must not stop the fields from
		// being saved under their ids.
		call("method", "saveQueryModel", "query", "Days,text,", "list", "Reason,,", "orderField", "", "operation", "",
				"columncount", "2");
		assertEquals("/WEB-INF/jsp/workflow/flowDesign.jsp", web.forward());

		QueryModel saved = Coflow.getQueryDefineAccess().getQueryModel("demo", "leave", "worklist");
		assertEquals("days", ((DataField) saved.getCondFields().get(0)).getFieldName());
		assertEquals("reason", ((DataField) saved.getDispFields().get(0)).getFieldName());
	}
}
