/*
 * Sends leave work backwards. Untread from Bob's a_approve workitem reopens Ann's a_apply workitem
 * and withdraws the parallel a_hr branch. Recall lets Ann take back her submitted workitem until a
 * successor's workitem is checked out. Calls expected to fail go through refused, which passes
 * only on WFException.
 */
package ces.workflow.engine;

import static ces.workflow.engine.LeaveSteps.client;
import static ces.workflow.engine.LeaveSteps.open;
import static ces.workflow.engine.LeaveSteps.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import ces.workflow.wapi.ActionLog;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.WFException;
import ces.workflow.wapi.Workitem;
import ces.workflow.wapi.status.WFStatus;

/** Untread sends work back to the predecessor; recall takes it back until a successor starts. */
public class SendBackTest {

	@BeforeClass
	public static void start() throws Exception {
		Engine.start();
	}

	@Test
	public void untreadReopensThePredecessor() throws Exception {
		Workitem ann = LeaveSteps.start();
		long pid = ann.getProcessInstanceId();
		refused(() -> client("100").untread(ann.getId())); // nothing before the start activity
		run(() -> client("100").completeWorkitem(ann.getId()));
		Workitem bob = open(pid, "a_approve", "101");
		// Bob sends his workitem back: it becomes rejected, and Ann's completed workitem is set
		// back to initialized.
		run(() -> client("101").untread(bob.getId()));
		assertEquals(WFStatus.WORKITEM_REJECTED.getValue(), LeaveSteps.get(bob.getId()).getStatus());
		// Bob's activity is logged as sent back
		ActionLog[] logs = (ActionLog[]) Engine.tx(
				() -> Coflow.getAdminAPI("admin").listActionLogsByActivity(bob.getActivityInstanceId()));
		// The action names are gathered into a list so that a failure shows every name that was
		// found.
		List names = new ArrayList();
		for (int i = 0; i < logs.length; i++) names.add(logs[i].getActionName());
		assertTrue(names.toString(), names.contains("流程节点-被退回"));
		assertEquals(WFStatus.WORKITEM_INITIALIZED.getValue(), LeaveSteps.get(ann.getId()).getStatus());
		assertNull(open(pid, "a_hr", "102")); // the parallel branch is withdrawn too
		refused(() -> client("101").untread(bob.getId())); // no longer open
		// Submitting again opens a_approve for Bob afresh, so the process runs on after the
		// untread.
		run(() -> client("100").completeWorkitem(ann.getId()));
		assertNotNull(open(pid, "a_approve", "101"));
	}

	@Test
	public void recallIsRefusedOnceASuccessorIsActive() throws Exception {
		Workitem ann = LeaveSteps.start();
		long pid = ann.getProcessInstanceId();
		run(() -> client("100").completeWorkitem(ann.getId()));
		// Recall right after submit succeeds because no successor workitem has been checked out
		// yet. Ann's workitem goes back to running, and Bob's a_approve workitem is gone.
		run(() -> client("100").recall(ann.getId()));
		assertEquals(WFStatus.WORKITEM_RUNNING.getValue(), LeaveSteps.get(ann.getId()).getStatus());
		assertNull(open(pid, "a_approve", "101"));
		run(() -> client("100").completeWorkitem(ann.getId()));
		Workitem bob = open(pid, "a_approve", "101");
		// Bob's checkout is what makes the second recall fail, and Ann's workitem then stays
		// completed.
		run(() -> client("101").checkoutWorkitem(bob.getId()));
		refused(() -> client("100").recall(ann.getId()));
		assertEquals(WFStatus.WORKITEM_COMPLETED.getValue(), LeaveSteps.get(ann.getId()).getStatus());
	}

	/**
	 * Runs the step in its own transaction. A normal return fails the test, a WFException is
	 * swallowed, and any other exception is passed on to the caller.
	 */
	private static void refused(LeaveSteps.Step step) throws Exception {
		try {
			run(step);
			fail("refused expected");
		} catch (WFException e) {
		}
	}
}
