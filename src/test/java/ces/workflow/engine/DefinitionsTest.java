/*
 * Tests the define layer: the registered demo package and its relevant-data table, adding a second
 * package file to the repository, and a parse, write and parse round trip of the sample with an
 * added web-page tool. The XML variants are built by string replacement on flows/demo.xml, so they
 * depend on the exact text of that file. Validation is checked on the round-tripped package and on
 * a copy whose transition points to an unknown activity.
 */
package ces.workflow.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import ces.workflow.core.define.DefineManagerImpl;
import ces.workflow.util.WFTransaction;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.define.DefineService;
import ces.workflow.wapi.define.DefineXmlFile;
import ces.workflow.wapi.define.Participant;
import ces.workflow.wapi.define.Tool;
import ces.workflow.wapi.define.Transition;
import ces.workflow.wapi.define.WFPackage;
import ces.workflow.wapi.define.WorkflowProcess;

/** Registering definitions, and reading and writing a package file. */
public class DefinitionsTest {

	@BeforeClass
	public static void start() throws Exception {
		Engine.start();
	}

	@Test
	public void theRepositoryIsRegistered() throws Exception {
		DefineService service = Coflow.getDefineService();
		// Before any file is added, version 1 is the current version of demo.
		assertEquals("1", service.getCurrentPackageVersion("demo"));
		assertEquals("a_apply", service.getStartActivity("demo", "leave").getId());
		assertEquals("Manager", ((Participant) service.getActivity("demo", "leave", "a_approve").getPerformers().get(0))
				.getName());

		// the relevant-data table: one column per data field
		List columns = (List) Engine.tx(() -> {
			// The table name comes from the define manager. Its columns are read, sorted by name,
			// on the connection of the current transaction.
			String table = Coflow.getDefineManager().getReventDatetablename("demo", "1", "leave");
			ResultSet rs = WFTransaction.getTransactionFromThread().getConnection().createStatement().executeQuery(
					"select column_name from user_tab_columns where table_name = '" + table + "' order by column_name");
			List names = new ArrayList();
			while (rs.next()) names.add(rs.getString(1));
			return names;
		});
		// One column holds the process instance id, and each data field adds an RD-prefixed
		// column: RDDAYS and RDREASON.
		assertEquals("[PROCESS_INSTANCE_ID, RDDAYS, RDREASON]", columns.toString());

		// another file added to Repository.xml is cached after the refresh
		Files.copy(new File(Engine.home(), "flows/demo.xml").toPath(), new File(Engine.home(), "flows/demo-2.xml").toPath());
		DefineXmlFile file = new DefineXmlFile();
		file.setPackageId("demo");
		file.setPackageVersion("2");
		file.setPackageName("Leave request, version 2");
		file.setStatus(DefineXmlFile.STOPED);
		file.setFileName("flows/demo-2.xml");
		// Before the file is registered, the service does not know version 2.
		assertNull(service.getPackage("demo", "2"));
		int files = Coflow.getDefineManager().getDefineXmlFiles().size();
		Coflow.getDefineManager().addDefineXmlFile(file);
		assertEquals(files + 1, Coflow.getDefineManager().getDefineXmlFiles().size());
		// Right after addDefineXmlFile, the service finds the version-2 package, while the current
		// version stays at 1.
		assertNotNull(Coflow.getDefineService().getPackage("demo", "2"));
		assertEquals("1", Coflow.getDefineService().getCurrentPackageVersion("demo"));
		// The manager can also look up the new entry by its file name.
		assertEquals("flows/demo-2.xml", ((DefineManagerImpl) Coflow.getDefineManager())
				.getDefineXmlFileByFileName("flows/demo-2.xml").getFileName());
	}

	/** The sample, with a web-page tool on its first activity, read, written and read back. */
	@Test
	public void aPackageFileReadWrittenAndReadBack() throws Exception {
		// Adds an Applications block and puts a WEBPAGE tool, with one actual parameter and a
		// target extended attribute, before each p_applicant performer.
		String xml = new String(Files.readAllBytes(new File(Engine.home(), "flows/demo.xml").toPath()), "UTF-8")
				.replace("<WorkflowProcesses>", "<Applications><Application id=\"form\" name=\"Form\" resource=\"leave.jsp\"/>"
						+ "</Applications><WorkflowProcesses>")
				.replace("<Performer>p_applicant</Performer>", "<Implementation><Tool id=\"form\" type=\"WEBPAGE\">"
						+ "<ActualParameters><ActualParameter>days</ActualParameter></ActualParameters><ExtendedAttributes>"
						+ "<ExtendedAttribute name=\"target\" value=\"main\"/></ExtendedAttributes></Tool></Implementation>"
						+ "<Performer>p_applicant</Performer>");
		WFPackage pack = Coflow.getDefineXmlParser().parse(new StringReader(xml));
		File copy = new File(Engine.home(), "flows/copy.xml");
		copy.createNewFile(); // the writer only writes files that exist
		Coflow.getDefineXmlWriter().write(pack, copy);
		WFPackage back = Coflow.getDefineXmlParser().parse(copy);

		assertEquals("Leave request", back.getName());
		assertEquals("javascript", back.getScriptType());
		// The sample is expected to hold five participants and five activities.
		assertEquals(5, back.getParticipants().size());
		WorkflowProcess process = (WorkflowProcess) back.getWorkflowProcesses().get(0);
		assertEquals(5, process.getActivities().size());
		assertEquals("5", process.getDataField("days").getInitialValue());
		assertEquals("OR", process.getActivity("a_apply").getSplitType());
		assertEquals("getTrueCount() + getFalseCount() == getAllCount()",
				process.getActivity("a_close").getJoinCondition().getExpress());
		// Index 1 of a_apply's split transitions is the one to a_hr, guarded by the days
		// condition.
		Transition toHr = (Transition) process.getActivity("a_apply").getSplitTransitions().get(1);
		assertEquals("a_hr", toHr.getTo());
		assertEquals("$days > 3", toHr.getCondition().getExpress());
		Tool tool = (Tool) process.getActivity("a_apply").getTools().get(0);
		assertEquals("leave.jsp", tool.getApplication().getResource());
		assertEquals("main", tool.getExtendedAttributeValue("target"));
		// The participant at index 3 is of type DEPTROLE, bound to department 2 through an
		// extended attribute.
		Participant salesManager = (Participant) back.getParticipants().get(3);
		assertEquals("DEPTROLE", salesManager.getType());
		assertEquals("2", salesManager.getExtendedAttributeValue("DEPARTMENT_ID"));

		// The round-tripped package gives no validation messages. Pointing the a_hr transition at
		// an unknown activity gives exactly one.
		assertEquals(0, Coflow.getDefineService().validate(back).size());
		WFPackage broken = Coflow.getDefineXmlParser().parse(new StringReader(xml.replace("to=\"a_hr\"", "to=\"a_nowhere\"")));
		assertEquals(1, Coflow.getDefineService().validate(broken).size());
	}

	/** An activity's join and a tool's actual parameters are optional. */
	@Test
	public void anActivityWithoutJoinAndAToolWithoutParametersParse() throws Exception {
		// replaceFirst drops only the first AND join, and this tool has no ActualParameters
		// element.
		String xml = new String(Files.readAllBytes(new File(Engine.home(), "flows/demo.xml").toPath()), "UTF-8")
				.replaceFirst("<Join type=\"AND\"/>", "")
				.replace("<WorkflowProcesses>", "<Applications><Application id=\"form\" name=\"Form\" resource=\"leave.jsp\"/>"
						+ "</Applications><WorkflowProcesses>")
				.replace("<Performer>p_applicant</Performer>", "<Implementation><Tool id=\"form\" type=\"WEBPAGE\"/>"
						+ "</Implementation><Performer>p_applicant</Performer>");
		WorkflowProcess process = (WorkflowProcess) Coflow.getDefineXmlParser().parse(new StringReader(xml))
				.getWorkflowProcesses().get(0);
		// Without a Join element, a_apply's join type is null, while its split type still parses.
		assertNull(process.getActivity("a_apply").getJoinType());
		assertEquals("OR", process.getActivity("a_apply").getSplitType());
		assertEquals(1, process.getActivity("a_apply").getTools().size());
	}
}
