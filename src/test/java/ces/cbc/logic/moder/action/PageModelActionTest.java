/*
 * Exercises /pageModel.do on pages inside module m1. The setup points ces.approot at a fresh
 * folder and then adds m1 through ModuleActionTest.addModule; the teardown restores the previous
 * property or clears it. One test takes a page through adding, listing, editing its parameter
 * grid, title checks, the pageInfo XML and deletion. The other checks that savePageModel and
 * updateFile copy files into root/m1 under ces.approot. The parameter grid is posted as insertSql
 * and updateSql strings of the form key|name=value&..., where the key is empty for a new row.
 */
package ces.cbc.logic.moder.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import ces.workflow.core.page.PageXmlOp;
import ces.workflow.web.StrutsWeb;

public class PageModelActionTest {

	@Rule
	public StrutsWeb web = new StrutsWeb();

	/**
	 * System.setProperty returns the previous value, or null when none was set; restoreRoot uses
	 * that null to choose clearProperty over setProperty.
	 */
	private String oldRoot;

	@Before
	public void moduleM1() throws Exception {
		PageXmlOp.setPrototype(null);
		// Set before any request, so the file copies the tests look for land under root/m1 of this
		// folder.
		oldRoot = System.setProperty("ces.approot", web.newFolder("app").getPath());
		ModuleActionTest.addModule(web, "root", "m1");
	}

	@After
	public void restoreRoot() {
		if (oldRoot == null) System.clearProperty("ces.approot");
		else System.setProperty("ces.approot", oldRoot);
	}

	/**
	 * Same join as ModuleActionTest.names: column 0 of each row, space-separated and trimmed; rows
	 * Age and Person give "Age Person".
	 */
	static String titles(List rows) {
		StringBuffer titles = new StringBuffer();
		for (int i = 0; i < rows.size(); i++) {
			titles.append(((String[]) rows.get(i))[0]).append(' ');
		}
		return titles.toString().trim();
	}

	@Test
	public void pageIsAddedEditedWithItsParametersAndDeleted() throws Exception {
		// The empty key before | marks an added parameter row: title User, id u, index 1.
		web.call("/pageModel.do", "method", "savePageModel", "currentModuleName", "m1", "title", "New",
				"pathPageModel", "new.jsp", "draft-path", "new", "pageType", "自定义", "pageStatus", "初始化",
				"insertSql", "|title=User&id=u&index=1");
		assertEquals("/WEB-INF/jsp/cbc/pageModelDetail.jsp", web.forward());

		List pages = (List) web.call("/pageModel.do", "method", "listPageModel", "currentModuleName", "m1")
				.getAttribute("pageModeles");
		assertEquals("/WEB-INF/jsp/cbc/displayPageModel.jsp", web.forward());
		// The listed row holds title, path, draft-path, type and status, in that order.
		assertEquals("New new.jsp new 自定义 初始化", String.join(" ", (String[]) pages.get(0)));

		List paras = (List) web.call("/pageModel.do", "method", "displayUpdate", "currentModuleName", "m1",
				"ids", "New").getAttribute("childParaList");
		// The parameter row joins to a double space because one column between STRING and the
		// trailing User is empty.
		assertEquals("User u 1 IN STRING  User", String.join(" ", (String[]) paras.get(0)));

		// the edit form posts the grid: one row changed (key: its old title), one added
		paras = (List) web.call("/pageModel.do", "method", "savePageModel", "currentModuleName", "m1",
				"title", "Renamed", "titleOld", "New", "ids", "Renamed", "pathPageModel", "new.jsp",
				"pageType", "自定义", "pageStatus", "初始化", "updateSql", "User|title=Person&id=u&index=1&titleOld=User",
				"insertSql", "|title=Age&id=a&index=2").getAttribute("childParaList");
		// The grid returned after the save holds both the renamed row and the added one, listed as
		// Age then Person.
		assertEquals("Age Person", titles(paras));

		web.call("/pageModel.do", "method", "checkPageModelTitle", "currentModuleName", "m1", "title", "Renamed",
				"checkType", "add");
		assertEquals("重复的页面名称", web.response.getContentAsString());
		// an edit of Renamed to the title of a page after it in the list
		web.call("/pageModel.do", "method", "savePageModel", "currentModuleName", "m1", "title", "Later",
				"pathPageModel", "later.jsp", "draft-path", "later", "pageType", "自定义", "pageStatus", "初始化");
		// Later is refused even with titleOld Renamed, because another page already holds that
		// title.
		web.call("/pageModel.do", "method", "checkPageModelTitle", "currentModuleName", "m1", "title", "Later",
				"titleOld", "Renamed", "checkType", "update");
		assertEquals("重复的页面名称", web.response.getContentAsString());
		web.call("/pageModel.do", "method", "pageInfo", "currentModuleName", "m1", "title", "Renamed");
		// pageInfo answers with XML whose jspfilename is flow/detail followed by the module path
		// root/m1 and the page path new.jsp.
		assertTrue(web.response.getContentAsString().contains("<jspfilename>flow/detail/root/m1/new.jsp</jspfilename>"));

		web.call("/pageModel.do", "method", "deletePageModel", "currentModuleName", "m1", "idsValue", "Renamed");
		assertEquals("success", web.response.getContentAsString());
		pages = (List) web.call("/pageModel.do", "method", "listPageModel", "currentModuleName", "m1")
				.getAttribute("pageModeles");
		// After Renamed is deleted, only the page added later remains.
		assertEquals("Later", titles(pages));
	}

	@Test
	public void filesAreCopiedIntoTheModuleFolder() throws Exception {
		File folder = web.newFolder("PageFileFolder");
		File jsp = new File(folder, "custom.jsp");
		Files.write(jsp.toPath(), "<p>custom</p>".getBytes("UTF-8"));
		// With pageType 外挂 and FILE naming the file, savePageModel copies it into root/m1 under
		// ces.approot and keeps its name.
		web.call("/pageModel.do", "method", "savePageModel", "currentModuleName", "m1", "title", "Custom",
				"pathPageModel", "custom.jsp", "pageType", "外挂", "FILE", jsp.getPath());

		File copy = new File(System.getProperty("ces.approot"), "root/m1/custom.jsp");
		assertEquals("<p>custom</p>", new String(Files.readAllBytes(copy.toPath()), "UTF-8"));

		// the file copy alone
		File xml = new File(folder, "custom.xml");
		xml.createNewFile();
		// updateFile copies the file alone and answers with XML that names it in a files element.
		web.call("/pageModel.do", "method", "updateFile", "currentModuleName", "m1", "files", xml.getPath());
		assertTrue(web.response.getContentAsString().contains("<files>custom.xml</files>"));
		assertTrue(new File(System.getProperty("ces.approot"), "root/m1/custom.xml").isFile());

		// a file outside PageFileFolder is not read: its name is looked up in the folder
		File outside = web.newFile("outside.txt");
		Files.write(outside.toPath(), "secret".getBytes("UTF-8"));
		try {
			// fail() throws an AssertionError, which catch (Exception) does not catch, so the test
			// fails if the call returns; only a thrown Exception reaches the check that no
			// outside.txt exists in the module folder.
			web.call("/pageModel.do", "method", "updateFile", "currentModuleName", "m1", "files", outside.getPath());
			fail();
		} catch (Exception e) {
			assertFalse(new File(System.getProperty("ces.approot"), "root/m1/outside.txt").exists());
		}
	}
}
