/*
 * Starts leave processes as Ann and checks who gets each workitem as the process moves from
 * a_apply through both branches to a_close, with performers resolved from the org data.
 */
package ces.workflow.engine;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.Workitem;
import ces.workflow.wapi.status.WFStatus;

/** Starting a process of the sample; performers resolved through the org. */
public class StartProcessTest {

	@BeforeClass
	public static void start() throws Exception {
		Engine.start();
	}

	@Test
	public void startGivesTheApplicantsWorkitem() throws Exception {
		// startProcessInstanceAndGetWorkitem returns Ann's a_apply workitem directly, still
		// initialized because nobody has checked it out.
		Workitem w = (Workitem) Engine.tx(() -> Coflow.getClientAPI("100")
				.startProcessInstanceAndGetWorkitem("demo", "leave", "Ann's leave"));
		assertEquals("a_apply", w.getActivityId());
		assertEquals("100", w.getOwnerId());
		assertEquals(WFStatus.WORKITEM_INITIALIZED.getValue(), w.getStatus());
	}

	/** Human (Ann), role 10 (Bob, Eve), department 3 (Carol, Dave), formula @creator and dept-role 2/10 (Ann, Bob). */
	@Test
	public void performersComeFromTheOrg() throws Exception {
		long pid = ((Long) Engine.tx(() -> new Long(Coflow.getClientAPI("100")
				.startProcessInstance("demo", "leave", "Ann's leave")))).longValue();
		assertEquals(WFStatus.PROCESS_INSTANCE_RUNNING.getValue(),
				((Integer) Engine.tx(() -> new Integer(Coflow.getClientAPI("100").getProcessInstance(pid).getStatus()))).intValue());
		assertEquals(Arrays.asList("100"), Engine.owners(pid, "a_apply"));
		// Completing the first open workitem of each activity moves the process on; a_close is
		// checked only after both a_approve and a_hr are completed.
		Engine.complete((Workitem) Engine.open(pid, "a_apply").get(0));
		assertEquals(Arrays.asList("101", "104"), Engine.owners(pid, "a_approve"));
		assertEquals(Arrays.asList("102", "103"), Engine.owners(pid, "a_hr"));
		Engine.complete((Workitem) Engine.open(pid, "a_approve").get(0));
		Engine.complete((Workitem) Engine.open(pid, "a_hr").get(0));
		// a_close lists Ann first and then Bob, so the owners come back in this order.
		assertEquals(Arrays.asList("100", "101"), Engine.owners(pid, "a_close"));
	}
}
