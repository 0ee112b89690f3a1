/*
 * Drives the module actions of /operateModule.do through the StrutsWeb rule, checking the page
 * each call forwards to and the request attributes or plain-text response it leaves. addModule
 * posts saveModule with an empty nameOld. The tests chain it with listModule, createModuleTree,
 * deleteModule, displayUpdate and checkModuleName to cover adding, listing, the tree script,
 * deletion, renaming and sibling-name checks. names turns a module list into one string so a whole
 * list is compared in a single assertion. Clearing the PageXmlOp prototype before each test makes
 * the next request read the page.xml of this test's home.
 */
package ces.cbc.logic.moder.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import ces.workflow.core.page.PageXmlOp;
import ces.workflow.web.StrutsWeb;

public class ModuleActionTest {

	@Rule
	public StrutsWeb web = new StrutsWeb();

	@Before
	public void readPageXmlOfThisHome() {
		// PageXmlOp keeps one instance, which remembers the page.xml of the first CES home it read.
		PageXmlOp.setPrototype(null);
	}

	/**
	 * An empty nameOld makes saveModule add a module; a rename passes the old name instead. The
	 * title is always the name plus " title", which the tree assertion for 'm1 title' depends on.
	 */
	static void addModule(StrutsWeb web, String parent, String name) throws Exception {
		web.call("/operateModule.do", "method", "saveModule", "currentParentModuleName", parent,
				"name", name, "title", name + " title", "nameOld", "");
	}

	/**
	 * Joins column 0 of each String[] row with single spaces, and trim drops the trailing one:
	 * rows m1 and m2 give "m1 m2", and an empty list gives "".
	 */
	static String names(List modules) {
		StringBuffer names = new StringBuffer();
		for (int i = 0; i < modules.size(); i++) {
			names.append(((String[]) modules.get(i))[0]).append(' ');
		}
		return names.toString().trim();
	}

	@Test
	public void addedModuleIsListedShownInTheTreeAndDeleted() throws Exception {
		addModule(web, "root", "m1");
		assertEquals("/WEB-INF/jsp/cbc/moduleDetail.jsp", web.forward());

		// isParent=true lists the top-level modules, so m1, added under root, is the only row.
		List modules = (List) web.call("/operateModule.do", "method", "listModule", "isParent", "true")
				.getAttribute("moduleList");
		assertEquals("/WEB-INF/jsp/cbc/displayModule.jsp", web.forward());
		assertEquals("m1", names(modules));

		String tree = (String) web.call("/operateModule.do", "method", "createModuleTree").getAttribute("tree");
		assertEquals("/WEB-INF/jsp/cbc/tree.jsp", web.forward());
		assertTrue(tree.contains("new CoralTreeItem('m1 title', 'm1')"));
		assertTrue(tree.contains("showPageModel.jsp?currentModuleName=m1"));

		// deleteModule answers with the plain text "success" rather than a forward; the later list
		// must then be empty.
		web.call("/operateModule.do", "method", "deleteModule", "currentParentModuleName", "root", "idsValue", "m1");
		assertEquals("success", web.response.getContentAsString());
		modules = (List) web.call("/operateModule.do", "method", "listModule", "isParent", "true")
				.getAttribute("moduleList");
		assertEquals(0, modules.size());
	}

	@Test
	public void renamedModuleKeepsItsChildren() throws Exception {
		addModule(web, "root", "m1");
		addModule(web, "m1", "m1a");
		// the edit form as displayUpdate fills it, posted back with a new name
		web.call("/operateModule.do", "method", "displayUpdate", "currentParentModuleName", "root", "ids", "m1");
		assertEquals("/WEB-INF/jsp/cbc/moduleDetail.jsp", web.forward());
		web.call("/operateModule.do", "method", "saveModule", "currentParentModuleName", "root",
				"name", "m2", "title", "Two", "nameOld", "m1");

		// After the rename, the top level holds only m2 and m1a is listed under m2, so the child
		// follows its parent to the new name.
		assertEquals("m2", names((List) web.call("/operateModule.do", "method", "listModule", "isParent", "true")
				.getAttribute("moduleList")));
		assertEquals("m1a", names((List) web.call("/operateModule.do", "method", "listModule",
				"currentParentModuleName", "m2").getAttribute("moduleList")));
	}

	@Test
	public void nameCheckRefusesOnlyAnotherSiblingsName() throws Exception {
		addModule(web, "root", "m1");
		addModule(web, "root", "m2");
		addModule(web, "m1", "m1a");
		// checkModuleName answers in plain text. The duplicate message comes back for m1 under
		// root and for m1a under m1, so the check looks among the children of the given parent.
		web.call("/operateModule.do", "method", "checkModuleName", "currentParentModuleName", "root",
				"name", "m1", "checkType", "add");
		assertEquals("重复的模块名称", web.response.getContentAsString());
		web.call("/operateModule.do", "method", "checkModuleName", "currentParentModuleName", "m1",
				"name", "m1a", "checkType", "add");
		assertEquals("重复的模块名称", web.response.getContentAsString());
		// an edit may take a free name, and may not take a sibling's
		web.call("/operateModule.do", "method", "checkModuleName", "currentParentModuleName", "root",
				"nameOld", "m1", "name", "m3", "checkType", "update");
		assertEquals("可使用的模块名称", web.response.getContentAsString());
		web.call("/operateModule.do", "method", "checkModuleName", "currentParentModuleName", "root",
				"nameOld", "m1", "name", "m2", "checkType", "update");
		assertEquals("重复的模块名称", web.response.getContentAsString());
	}
}
