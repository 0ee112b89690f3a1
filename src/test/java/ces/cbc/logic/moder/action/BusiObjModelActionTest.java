/*
 * Drives the busiObj.do action through the StrutsWeb rule, checking the listed objects, the stored
 * XML files and the project model after add, name check, modify, delete and save calls. Each test
 * first creates project P1 with module M1, which the object calls name as parent.
 */
package ces.cbc.logic.moder.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;

import ces.cbc.logic.moder.manager.ProjectManager;
import ces.cbc.logic.moder.model.BusiObjModel;
import ces.workflow.web.StrutsWeb;

public class BusiObjModelActionTest {

	/**
	 * JUnit makes a new test instance per method, so each test gets its own StrutsWeb and home
	 * folder.
	 */
	@Rule
	public StrutsWeb web = new StrutsWeb();

	@Test
	public void addedObjectIsListedAndStored() throws Exception {
		// The project and module must exist before an object can be added under them.
		ProjectActionTest.addProject(web, "P1");
		ProjectActionTest.addModule(web, "P1", "M1");
		web.call("/busiObj.do", "method", "add", "parentProj", "P1", "parentModule", "M1",
				"busiObjModel.busiObjName", "O1", "busiObjModel.busiObjTitle", "Order", "busiObjModel.busiEngineKind", "e");

		// checkBusiObjDetail takes the module as selectValue and puts its objects in the request
		// attribute busiObjList.
		List objects = (List) web.call("/busiObj.do", "method", "checkBusiObjDetail", "selectValue", "M1")
				.getAttribute("busiObjList");
		assertEquals("/WEB-INF/jsp/cbc/busiObjRight.jsp", web.forward());
		assertEquals(1, objects.size());
		assertEquals("Order", ((BusiObjModel) objects.get(0)).getBusiObjTitle());
		// Adding stores the object as O1.xml under BusiObjXmlFolder in the web home.
		assertTrue(new File(web.home, "BusiObjXmlFolder/O1.xml").isFile());

		// Checking the name O1, already added, must answer with the 已经存在 message.
		web.call("/busiObj.do", "method", "checkObjName", "parentProj", "P1", "parentModule", "M1", "newModule", "O1");
		assertTrue(web.response.getContentAsString().contains("已经存在"));
	}

	@Test
	public void editedAndDeletedObjectsShowInTheList() throws Exception {
		ProjectActionTest.addProject(web, "P1");
		ProjectActionTest.addModule(web, "P1", "M1");
		web.call("/busiObj.do", "method", "add", "parentProj", "P1", "parentModule", "M1",
				"busiObjModel.busiObjName", "O1", "busiObjModel.busiObjTitle", "Order");
		web.call("/busiObj.do", "method", "add", "parentProj", "P1", "parentModule", "M1",
				"busiObjModel.busiObjName", "O2", "busiObjModel.busiObjTitle", "Invoice");
		// modifyBase retitles O1 in place, so after O2 is deleted one entry remains with the new
		// title.
		web.call("/busiObj.do", "method", "modifyBase", "parentProj", "P1", "parentModule", "M1",
				"busiObjModel.busiObjName", "O1", "busiObjModel.busiObjTitle", "Purchase order");
		// delete takes the unprefixed busiObjName and must also remove O2.xml.
		web.call("/busiObj.do", "method", "delete", "parentProj", "P1", "parentModule", "M1", "busiObjName", "O2");

		List objects = (List) web.call("/busiObj.do", "method", "checkBusiObjDetail", "selectValue", "M1")
				.getAttribute("busiObjList");
		assertEquals(1, objects.size());
		assertEquals("Purchase order", ((BusiObjModel) objects.get(0)).getBusiObjTitle());
		assertTrue(!new File(web.home, "BusiObjXmlFolder/O2.xml").exists());
	}

	@Test
	public void savingWithEveryObjectDeletedRemovesItFromTheProject() throws Exception {
		ProjectActionTest.addProject(web, "P1");
		ProjectActionTest.addModule(web, "P1", "M1");
		// save takes unprefixed fields; this call creates O1 in the project model held by
		// ProjectManager.
		web.call("/busiObj.do", "method", "save", "parentProj", "P1", "parentModule", "M1",
				"busiObjName", "O1", "busiObjTitle", "Order", "busiEngineKind", "e");
		assertTrue(ProjectManager.getInstance().getProject("P1").getBusiModuleModel("M1").getBusiObjModel("O1") != null);
		// Naming O1 only as deletedBusiObjName makes save drop it from module M1.
		web.call("/busiObj.do", "method", "save", "parentProj", "P1", "parentModule", "M1", "deletedBusiObjName", "O1");

		assertTrue(ProjectManager.getInstance().getProject("P1").getBusiModuleModel("M1").getBusiObjModel("O1") == null);
	}
}
