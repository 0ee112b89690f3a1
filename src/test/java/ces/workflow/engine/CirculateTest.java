/*
 * Covers circulation of a submitted leave process. The creator delivers it to other users, a
 * recipient reads it, and the lend-outs are cancelled by recipient, by sender or all at once. Each
 * action runs through LeaveSteps.run. The sent and received lists come from the client's lend-out
 * lists, filtered on the process id. The second test marks a lend-out to end with its process and
 * walks the process to completion.
 */
package ces.workflow.engine;

import static ces.workflow.engine.LeaveSteps.client;
import static ces.workflow.engine.LeaveSteps.open;
import static ces.workflow.engine.LeaveSteps.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import ces.workflow.util.WFTransaction;
import ces.workflow.wapi.ActionLog;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.IAttribute;
import ces.workflow.wapi.ProcessInstance;
import ces.workflow.wapi.WFFilter;
import ces.workflow.wapi.WFQuery;
import ces.workflow.wapi.status.WFStatus;

/** Circulating a process (lend-out): deliver, read, the sent and received lists, cancelling. */
public class CirculateTest {

	@BeforeClass
	public static void start() throws Exception {
		Engine.start();
	}

	@Test
	public void deliverReadAndCancel() throws Exception {
		long pid = LeaveSteps.submitted();
		// The log count before delivery, so the test can show that exactly one lend log is added
		// per recipient.
		int logs = logs(pid);
		run(() -> client("100").deliver(pid, new String[] { "102", "103" }, "for your files"));
		assertEquals("one lend action logged per user", logs + 2, logs(pid));
		assertEquals(2, sent(pid, "100").length);
		ProcessInstance[] got = received(pid, "102");
		assertEquals(1, got.length);
		assertEquals(pid, got[0].getId());
		// A received entry exposes the lend-out's columns through IAttribute. read_time stays null
		// until the recipient reads the process.
		assertNull(((IAttribute) got[0]).getValueAttribute("read_time"));
		IAttribute attributes = (IAttribute) got[0];
		List names = new ArrayList();
		// The attribute names are collected so that to_user can be found without relying on its
		// position.
		for (int i = 0; i < attributes.getAttributeCount(); i++) names.add(attributes.getAttributeName(i));
		assertTrue(names.toString(), names.contains("to_user"));

		run(() -> client("102").readProcess(pid, 1, "seen"));
		assertNotNull(((IAttribute) received(pid, "102")[0]).getValueAttribute("read_time"));

		// Cancelling by recipient removes only 103's lend-out; 102's stays.
		run(() -> client("100").cancelLendByToUser(pid, "103"));
		assertEquals(0, received(pid, "103").length);
		assertEquals(1, received(pid, "102").length);
		// User 1 cancels everything sent by 100, which empties 100's sent list.
		run(() -> client("1").cancelLendByFromUser(pid, "100"));
		assertEquals(0, sent(pid, "100").length);

		// A null message is accepted. cancelLend then removes the whole process's lend-out,
		// including 104's.
		run(() -> client("100").deliver(pid, new String[] { "104" }, null));
		run(() -> client("100").cancelLend(pid));
		assertEquals(0, received(pid, "104").length);
	}

	@Test
	public void aLendOutEndingWithTheProcessGoesWhenItCompletes() throws Exception {
		long pid = LeaveSteps.submitted();
		run(() -> client("100").deliver(pid, new String[] { "104" }, null));
		run(() -> { // no API call sets END_BY_PROCESS
			try (Statement s = WFTransaction.getTransactionFromThread().getConnection().createStatement()) {
				// The statement uses the connection of the WFTransaction bound to this thread, so
				// it needs the transaction that run provides.
				s.executeUpdate("UPDATE T_WF_LEND_OUT SET END_BY_PROCESS=1 WHERE PROCESS_INSTANCE_ID=" + pid);
			}
		});
		// Each remaining activity is completed by its owner: 101 approves, 102 does HR, and the
		// creator 100 closes. This brings the process to completed, which should end the flagged
		// lend-out.
		Engine.complete(open(pid, "a_approve", "101"));
		Engine.complete(open(pid, "a_hr", "102"));
		Engine.complete(open(pid, "a_close", "100"));
		ProcessInstance p = (ProcessInstance) Engine.tx(() -> client("100").getProcessInstance(pid));
		assertEquals(WFStatus.PROCESS_INSTANCE_COMPLETED.getValue(), p.getStatus());
		assertEquals(0, received(pid, "104").length);
	}

	private static WFFilter of(long pid) {
		// Both lend-out lists are narrowed by matching m.id to the process instance id.
		return new WFFilter(new WFQuery("m.id", 1, new Long(pid)));
	}

	private static ProcessInstance[] sent(long pid, String userId) throws Exception {
		// The list as the sender sees it, after deliver.
		return (ProcessInstance[]) Engine.tx(() -> client(userId).listChuanChuProcessList(of(pid)));
	}

	private static ProcessInstance[] received(long pid, String userId) throws Exception {
		// The list as the recipient sees it.
		return (ProcessInstance[]) Engine.tx(() -> client(userId).listChuanRuProcessList(of(pid)));
	}

	private static int logs(long pid) throws Exception {
		// Counts every action log of the process, as user 1 of AdminAPI.
		return ((ActionLog[]) Engine.tx(() -> Coflow.getAdminAPI("1").listActionLogs(pid))).length;
	}
}
