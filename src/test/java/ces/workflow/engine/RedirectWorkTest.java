/*
 * Moves leave-process work between people. It covers reassign and reset of an a_approve workitem,
 * and a manual transfer to one offered performer. It also covers accredit and pre-assignment of
 * a_close performers, and checks that a message note is not logged with a later reassign. Each
 * test builds its own process through LeaveSteps, runs each engine call in its own transaction and
 * reads the results back afterwards.
 */
package ces.workflow.engine;

import static ces.workflow.engine.LeaveSteps.client;
import static ces.workflow.engine.LeaveSteps.open;
import static ces.workflow.engine.LeaveSteps.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;

import ces.workflow.core.WorkflowContext;
import ces.workflow.core.engine.runtime.CoflowEngine;
import ces.workflow.wapi.ActionLog;
import ces.workflow.wapi.Authorization;
import ces.workflow.wapi.ClientAPI;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.WFException;
import ces.workflow.wapi.Workitem;
import ces.workflow.wapi.status.WFStatus;

/** Reassign, reset, free routing with the offered targets, authorizations. */
public class RedirectWorkTest {

	@BeforeClass
	public static void start() throws Exception {
		Engine.start();
	}

	@Test
	public void reassignHandsOnAndResetChangesTheOwner() throws Exception {
		long pid = LeaveSteps.submitted();
		Workitem bob = open(pid, "a_approve", "101");
		// Reassign closes Bob's workitem as completed and opens a new one for Carol, marked with
		// the redirect transact type.
		run(() -> client("101").reassignWorkitem(bob.getId(), "102"));
		assertEquals(WFStatus.WORKITEM_COMPLETED.getValue(), LeaveSteps.get(bob.getId()).getStatus());
		Workitem carol = open(pid, "a_approve", "102");
		assertEquals(WFStatus.TRANSACT_TYPE_REDIRECT.getValue(), carol.getTransactType());
		// Unlike reassign, reset keeps the same workitem and only changes its owner, so Carol's
		// workitem id now reads owner 103.
		run(() -> client("102").resetWorkitem(carol.getId(), "103"));
		assertEquals("103", LeaveSteps.get(carol.getId()).getOwnerId());
	}

	@Test
	public void manualTransferRoutesToTheChosenPerformerOnly() throws Exception {
		Workitem ann = LeaveSteps.start();
		// The targets are listed from Ann's unsubmitted a_apply workitem; the string built below
		// fixes their order and the two performers of each branch.
		Authorization[] targets = (Authorization[]) Engine.tx(
				() -> client("100").listAuthorizationsOfTargetActivities(ann.getId()));
		String offered = "";
		Authorization eve = null, dave = null;
		for (int i = 0; i < targets.length; i++) {
			offered += targets[i].getActivityId() + ":" + targets[i].getPerformerId() + " ";
			if ("104".equals(targets[i].getPerformerId())) eve = targets[i];
			if ("103".equals(targets[i].getPerformerId())) dave = targets[i];
		}
		assertEquals("a_approve:101 a_approve:104 a_hr:102 a_hr:103 ", offered);
		Authorization[] toEve = { eve }, toDave = { dave };
		// The two-argument transfer to Eve on a_approve must throw WFException; the test expects
		// a_approve to refuse it.
		try {
			run(() -> client("100").manualTransfer(ann.getId(), toEve));
			fail("a_approve is not FREEIN");
		} catch (WFException e) {
		}
		// commitType -1 is the two-argument transfer, done once
		run(() -> client("100").manualTransfer(ann.getId(), toDave, -1));
		long pid = ann.getProcessInstanceId();
		// Only Dave gets a workitem, while Carol on the same a_hr activity and Bob on a_approve
		// get none, though a normal submit opens all four.
		assertEquals(WFStatus.WORKITEM_COMPLETED.getValue(), LeaveSteps.get(ann.getId()).getStatus());
		assertNotNull(open(pid, "a_hr", "103"));
		assertNull(open(pid, "a_hr", "102"));
		assertNull(open(pid, "a_approve", "101"));
	}

	@Test
	public void accreditReplacesTheAuthorizationsOfTheInstance() throws Exception {
		long pid = LeaveSteps.start().getProcessInstanceId();
		// The second accredit replaces the first instead of adding to it, so a_close lists only
		// Carol.
		run(() -> client("100").accredit(new Authorization[] { auth(pid, "101", "Bob") }));
		run(() -> client("100").accredit(new Authorization[] { auth(pid, "102", "Carol") }));
		Authorization[] list = (Authorization[]) Engine.tx(() -> client("100").listAuthorizations(pid, "a_close"));
		assertEquals(1, list.length);
		assertEquals("102", list[0].getPerformerId());
		assertEquals("Carol", list[0].getPerformerName());
		// Pre-assigning 103 and 104 adds them next to Carol's entry, giving three; it does not
		// replace the list as accredit does.
		run(() -> ((CoflowEngine) WorkflowContext.getEngineInstance()).preAssignActivityOwners(pid, "a_close",
				new String[] { "103", "104" }));
		list = (Authorization[]) Engine.tx(() -> client("100").listAuthorizations(pid, "a_close"));
		assertEquals(3, list.length);
	}

	// the note of a message stays with the message, not with the client's next call
	@Test
	public void aMessageNoteIsNotLoggedWithALaterReassign() throws Exception {
		long pid = LeaveSteps.submitted();
		Workitem bob = open(pid, "a_approve", "101");
		ClientAPI bobs = client("101");
		// Bob sends a note on the process and then reassigns through the same ClientAPI object;
		// none of his activity's action logs may carry that note.
		run(() -> bobs.sendMessage(pid, "hurry up"));
		run(() -> bobs.reassignWorkitem(bob.getId(), "102"));
		ActionLog[] logs = (ActionLog[]) Engine.tx(
				() -> Coflow.getAdminAPI("admin").listActionLogsByActivity(bob.getActivityInstanceId()));
		for (int i = 0; i < logs.length; i++) {
			assertNotEquals("hurry up", logs[i].getNote());
		}
	}

	/**
	 * Builds an a_close authorization for the given user in that process, with order number 1, as
	 * accredit takes them in an array.
	 */
	private static Authorization auth(long pid, String userId, String name) {
		Authorization a = new Authorization();
		a.setProcessInstanceId(pid);
		a.setActivityId("a_close");
		a.setPerformerId(userId);
		a.setPerformerName(name);
		a.setOrderNo(1);
		return a;
	}
}
