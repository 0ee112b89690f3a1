/*
 * Tests the /project.do actions for projects, their modules and sub-modules, which are saved to
 * Project_config.xml in the web home. addProject and addModule post the add forms with titles made
 * from the names. Sub-modules are added through addModuleUnderModule, which names both the parent
 * project and the parent module. Results are read back through the tree and detail actions, the
 * saved XML, ProjectManager and the plain-text name checks. moduleNames reduces a list of
 * BusiModuleModel to a space-separated string of their names.
 */
package ces.cbc.logic.moder.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import ces.cbc.logic.moder.manager.ProjectManager;
import ces.cbc.logic.moder.model.BusiModuleModel;
import ces.cbc.logic.moder.model.ProjectModel;
import ces.workflow.web.StrutsWeb;

public class ProjectActionTest {

	@Rule
	public StrutsWeb web = new StrutsWeb();

	static void addProject(StrutsWeb web, String name) throws Exception {
		// The title is the name plus " title", so P1 shows as "P1 title" in the tree list.
		web.call("/project.do", "method", "addProjcet", "model.projectName", name, "model.projectTitle", name + " title");
	}

	static void addModule(StrutsWeb web, String proj, String name) throws Exception {
		// busiKind is always k; the module is added under project proj.
		web.call("/project.do", "method", "addUnderProject", "model.projectName", proj,
				"busiModule.moduleName", name, "busiModule.moduleTitle", name + " title", "busiModule.busiKind", "k");
	}

	/**
	 * Names are joined with spaces and trimmed, so one module M1 gives "M1".
	 */
	static String moduleNames(List modules) {
		StringBuffer names = new StringBuffer();
		for (Iterator i = modules.iterator(); i.hasNext();) {
			names.append(((BusiModuleModel) i.next()).getModuleName()).append(' ');
		}
		return names.toString().trim();
	}

	@Test
	public void addedProjectShowsInTheTree() throws Exception {
		addProject(web, "P1");
		List projects = (List) web.call("/project.do", "method", "queryLeft").getAttribute("projectList");
		assertEquals("/WEB-INF/jsp/cbc/projectLeft.jsp", web.forward());
		assertEquals(1, projects.size());
		assertEquals("P1 title", ((ProjectModel) projects.get(0)).getProjectTitle());
	}

	@Test
	public void addedModuleAndSubModuleAreListed() throws Exception {
		addProject(web, "P1");
		addModule(web, "P1", "M1");
		web.call("/project.do", "method", "addModuleUnderModule", "parent", "P1", "selectModule", "M1",
				"busiModule.moduleName", "M1a", "busiModule.moduleTitle", "Sub");
		// the sub-module is saved once, inside its module
		String saved = new String(Files.readAllBytes(new File(web.home, "Project_config.xml").toPath()), "UTF-8");
		// Splitting on the attribute gives one more piece than there are matches, so length minus
		// 1 counts them; the count must be exactly 1.
		assertEquals(1, saved.split("module-name=\"M1a\"").length - 1);

		// P1 names a project, so the action forwards to projectRight with the project's modules;
		// M1 names a module and forwards to moduleRight with its parent, its own name and its
		// sub-modules.
		MockHttpServletRequest r = web.call("/project.do", "method", "checkModelDetail", "selectTreeValue", "P1");
		assertEquals("/WEB-INF/jsp/cbc/projectRight.jsp", web.forward());
		assertEquals("M1", moduleNames((List) r.getAttribute("selectList")));

		r = web.call("/project.do", "method", "checkModelDetail", "selectTreeValue", "M1");
		assertEquals("/WEB-INF/jsp/cbc/moduleRight.jsp", web.forward());
		assertEquals("P1", r.getAttribute("parent"));
		assertEquals("M1", r.getAttribute("selectValue"));
		assertEquals("M1a", moduleNames((List) r.getAttribute("selectList")));

		// Only the module name is posted, yet the parent project P1 is still reported.
		r = web.call("/project.do", "method", "checkSubModuleDetail", "selectValue", "M1");
		assertEquals("/WEB-INF/jsp/cbc/moduleRight.jsp", web.forward());
		assertEquals("P1", r.getAttribute("parent"));
		assertEquals("M1a", moduleNames((List) r.getAttribute("selectList")));
	}

	@Test
	public void editedSubModuleKeepsItsPlace() throws Exception {
		addProject(web, "P1");
		addModule(web, "P1", "M1");
		web.call("/project.do", "method", "addModuleUnderModule", "parent", "P1", "selectModule", "M1",
				"busiModule.moduleName", "M1a", "busiModule.moduleTitle", "Sub");
		// the edit page posts back what modifyModuleUnderModuleDisp hands it
		MockHttpServletRequest r = web.call("/project.do", "method", "modifyModuleUnderModuleDisp",
				"parentProj", "P1", "parentModule", "M1", "selectModuleName", "M1a");
		// parentProj and parentModule come from the attributes of the preceding
		// modifyModuleUnderModuleDisp request.
		web.call("/project.do", "method", "modifyModuleUnderMOdule", "parentProj", (String) r.getAttribute("parentProj"),
				"parentModule", (String) r.getAttribute("parentModule"), "busiModule.moduleName", "M1a",
				"busiModule.moduleTitle", "Renamed");

		r = web.call("/project.do", "method", "checkSubModuleDetail", "selectValue", "M1");
		BusiModuleModel sub = (BusiModuleModel) ((List) r.getAttribute("selectList")).get(0);
		// The sub-module still comes first under M1, now carrying the new title.
		assertEquals("Renamed", sub.getModuleTitle());
	}

	@Test
	public void nameChecksRefuseTakenNamesIgnoringCase() throws Exception {
		addProject(web, "P1");
		addModule(web, "P1", "M1");
		// p1 is refused although P1 was the name given, so the project check ignores case; the
		// answers are compared only by the fragments they contain.
		web.call("/project.do", "method", "checkProject", "projName", "p1");
		assertTrue(web.response.getContentAsString().contains("已经存在"));
		web.call("/project.do", "method", "checkProject", "projName", "P2");
		assertTrue(web.response.getContentAsString().contains("可以使用"));
		web.call("/project.do", "method", "checkModule", "projName", "P1", "moduleName", "m1");
		assertTrue(web.response.getContentAsString().contains("已存在"));
		// Checking M1 against its own current name under P1 is accepted.
		web.call("/project.do", "method", "checkModuleUnder", "parent", "P1", "moduleName", "M1", "newModuleName", "M1");
		assertTrue(web.response.getContentAsString().contains("可以使用"));
	}

	@Test
	public void editedSubModuleKeepsItsOwnModulesAndObjects() throws Exception {
		// only a hand-written file gives a sub-module modules and objects of its own
		Files.write(new File(web.home, "Project_config.xml").toPath(), ("<work-flow><project-models>"
				+ "<project-model project-name='P1'><busi-module-models><busi-module-model module-name='M1'>"
				+ "<busi-module-models><busi-module-model module-name='M1a' module-title='Sub'>"
				+ "<busi-module-models><busi-module-model module-name='M1a1'/></busi-module-models>"
				+ "<busi-obj-models><busi-obj-model busi-obj-name='O1'/></busi-obj-models>"
				+ "</busi-module-model></busi-module-models></busi-module-model></busi-module-models>"
				+ "</project-model></project-models></work-flow>").getBytes("UTF-8"));
		// Only the name and title are posted, so the nested module M1a1 and the object O1 from the
		// file must come through the update unchanged.
		web.call("/project.do", "method", "modifyModuleUnderMOdule", "parentProj", "P1", "parentModule", "M1",
				"busiModule.moduleName", "M1a", "busiModule.moduleTitle", "Renamed");

		// The result is read from ProjectManager rather than a web action, walking from project P1
		// to M1 to M1a.
		BusiModuleModel sub = ProjectManager.getInstance().getProject("P1").getBusiModuleModel("M1")
				.getBusiModuleModel("M1a");
		assertEquals("Renamed", sub.getModuleTitle());
		assertTrue(sub.getBusiModuleModel("M1a1") != null);
		assertTrue(sub.getBusiObjModel("O1") != null);
	}
}
