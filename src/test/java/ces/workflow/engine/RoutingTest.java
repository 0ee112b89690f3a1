package ces.workflow.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

import ces.workflow.core.define.DefineManagerImpl;
import ces.workflow.core.engine.runtime.WFAttribute;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.Workitem;
import ces.workflow.wapi.define.DefineXmlFile;
import ces.workflow.wapi.status.WFStatus;

/**
 * Workitems checked out and completed, routed through the split (conditions on the relevant
 * data "days") and the join to the finish; completeActivity.
 */
public class RoutingTest {

	@BeforeClass
	public static void start() throws Exception {
		Engine.start();
	}

	/** Ann applies for that many days in a process of that package; returns its id. */
	private static long apply(String packageId, int days) throws Exception {
		long pid = started(packageId, "rddays", String.valueOf(days));
		Engine.complete((Workitem) Engine.open(pid, "a_apply").get(0));
		return pid;
	}

	/** A process of that package started by Ann, one relevant-data column set; returns its id. */
	private static long started(String packageId, String column, String value) throws Exception {
		long pid = ((Long) Engine.tx(() -> new Long(Coflow.getClientAPI("100")
				.startProcessInstance(packageId, "leave", "leave")))).longValue();
		Engine.tx(() -> {
			Coflow.getClientAPI("100").refreshAttribute(pid, new WFAttribute(column, value));
			return null;
		});
		return pid;
	}

	private static int status(long pid) throws Exception {
		return ((Integer) Engine.tx(() -> new Integer(Coflow.getClientAPI("100").getProcessInstance(pid).getStatus())))
				.intValue();
	}

	@Test
	public void bothBranchesThenTheJoinThenTheFinish() throws Exception {
		long pid = apply("demo", 5);
		Engine.complete((Workitem) Engine.open(pid, "a_approve").get(0));
		assertEquals("the join waits for HR", Collections.EMPTY_LIST, Engine.owners(pid, "a_close"));
		Engine.complete((Workitem) Engine.open(pid, "a_hr").get(0));
		assertEquals(Arrays.asList("100", "101"), Engine.owners(pid, "a_close"));
		assertEquals(WFStatus.PROCESS_INSTANCE_RUNNING.getValue(), status(pid));
		Engine.complete((Workitem) Engine.open(pid, "a_close").get(0));
		assertEquals(WFStatus.PROCESS_INSTANCE_COMPLETED.getValue(), status(pid));
		assertFalse("a completed process keeps no lock entry", Engine.lockKept(pid));
	}

	@Test
	public void aFalseConditionLeavesItsBranchOutAndTheJoinGoesOn() throws Exception {
		long pid = apply("demo", 2);
		assertEquals(Collections.EMPTY_LIST, Engine.owners(pid, "a_hr"));
		Engine.complete((Workitem) Engine.open(pid, "a_approve").get(0));
		assertEquals(Arrays.asList("100", "101"), Engine.owners(pid, "a_close"));
	}

	/** Registers the sample as another package, with edits (pairs of text and its replacement). */
	private static void register(String packageId, String... edits) throws Exception {
		String xml = new String(Files.readAllBytes(new File(Engine.home(), "flows/demo.xml").toPath()),
				StandardCharsets.UTF_8).replace("<Package id=\"demo\"", "<Package id=\"" + packageId + "\"");
		for (int i = 0; i < edits.length; i += 2) {
			xml = xml.replace(edits[i], edits[i + 1]);
		}
		Files.write(new File(Engine.home(), "flows/" + packageId + ".xml").toPath(), xml.getBytes(StandardCharsets.UTF_8));
		DefineXmlFile file = new DefineXmlFile();
		file.setPackageId(packageId);
		file.setPackageVersion("1");
		file.setPackageName(packageId);
		file.setStatus(DefineXmlFile.RUNNING);
		file.setFileName("flows/" + packageId + ".xml");
		DefineManagerImpl manager = (DefineManagerImpl) Coflow.getDefineManager();
		manager.addDefineXmlFile(file);
		manager.regist(file);
	}

	/** The same package with BeanShell as its script language routes the same way. */
	@Test
	public void conditionsInBeanShell() throws Exception {
		register("demo_bsh", "<Script type=\"javascript\"/>", "<Script type=\"java\"/>");
		assertEquals("java", Coflow.getDefineService().getPackage("demo_bsh").getScriptType());

		long pid = apply("demo_bsh", 2);
		assertEquals(Collections.EMPTY_LIST, Engine.owners(pid, "a_hr"));
		assertEquals(Arrays.asList("101", "104"), Engine.owners(pid, "a_approve"));
		pid = apply("demo_bsh", 5);
		assertEquals(Arrays.asList("102", "103"), Engine.owners(pid, "a_hr"));
	}

	/** Conditions on a field "days_2" (2 days) beside "days": its column RDDAYS_2 is read as its own. */
	@Test
	public void aFieldIdEndingInDigits() throws Exception {
		register("demo_days2", "$days", "$days_2", "<DataField id=\"reason\"", "<DataField id=\"days_2\" name=\"Days\">"
				+ "<DataType><BasicType type=\"INTEGER\"/></DataType><InitialValue>2</InitialValue></DataField><DataField id=\"reason\"");

		long pid = apply("demo_days2", 5);
		assertEquals(Collections.EMPTY_LIST, Engine.owners(pid, "a_hr"));
		assertEquals(Arrays.asList("101", "104"), Engine.owners(pid, "a_approve"));
	}

	/** A BOOLEAN field "vip" (true at first) read back as a Boolean; "$vip" alone and "$vip == false" route on it. */
	@Test
	public void aBooleanFieldAndAConditionEndingWithIt() throws Exception {
		register("demo_vip", "$days > 0", "$vip", "$days > 3", "$vip == false", "<DataField id=\"reason\"",
				"<DataField id=\"vip\" name=\"VIP\"><DataType><BasicType type=\"BOOLEAN\"/></DataType>"
						+ "<InitialValue>true</InitialValue></DataField><DataField id=\"reason\"");

		long pid = apply("demo_vip", 5);
		assertEquals(Boolean.TRUE, LeaveSteps.value(pid, "vip"));
		assertEquals(Arrays.asList("101", "104"), Engine.owners(pid, "a_approve"));
		assertEquals(Collections.EMPTY_LIST, Engine.owners(pid, "a_hr"));

		long other = started("demo_vip", "rdvip", "false");
		assertEquals(Boolean.FALSE, LeaveSteps.value(other, "vip"));
		Engine.complete((Workitem) Engine.open(other, "a_apply").get(0));
		assertEquals(Arrays.asList("102", "103"), Engine.owners(other, "a_hr"));
		assertEquals(Collections.EMPTY_LIST, Engine.owners(other, "a_approve"));
	}

	/** completeActivity cancels the activity's open workitems and routes on. */
	@Test
	public void completeActivity() throws Exception {
		long pid = apply("demo", 2);
		Workitem w = (Workitem) Engine.open(pid, "a_approve").get(0);
		Engine.tx(() -> {
			Coflow.getClientAPI("101").completeActivity(w.getActivityInstanceId());
			return null;
		});
		assertTrue(Engine.open(pid, "a_approve").isEmpty());
		assertEquals(WFStatus.ACTIVITY_INSTANCE_COMPLETED.getValue(), ((Integer) Engine.tx(() -> new Integer(
				Coflow.getClientAPI("101").getActivityInstance(w.getActivityInstanceId()).getStatus()))).intValue());
		assertEquals(Arrays.asList("100", "101"), Engine.owners(pid, "a_close"));
	}
}
