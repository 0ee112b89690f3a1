/*
 * Takes one submitted leave process through suspend and resume from both ClientAPI and AdminAPI,
 * then renames its summary, aborts it and deletes it. After each step it checks the status of the
 * process and of Bob's a_approve workitem. A second process is aborted from the admin side and
 * deleted from the client side, so abort and delete each run through both APIs. Every step runs in
 * its own transaction through LeaveSteps.run.
 */
package ces.workflow.engine;

import static ces.workflow.engine.LeaveSteps.client;
import static ces.workflow.engine.LeaveSteps.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;

import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.ProcessInstance;
import ces.workflow.wapi.Workitem;
import ces.workflow.wapi.status.WFStatus;

/** Suspend, resume, abort and delete from ClientAPI and AdminAPI; resetProcessSummary. */
public class ProcessControlTest {

	@BeforeClass
	public static void start() throws Exception {
		Engine.start();
	}

	@Test
	public void suspendResumeAbortDelete() throws Exception {
		long pid = LeaveSteps.submitted();
		// Bob's workitem id is kept to follow his workitem alongside the process: suspended with
		// it, initialized again on resume, canceled on abort.
		long bob = LeaveSteps.open(pid, "a_approve", "101").getId();
		run(() -> client("100").suspendProcessInstance(pid, "wait"));
		assertStatus(pid, WFStatus.PROCESS_INSTANCE_SUSPENDED, bob, WFStatus.WORKITEM_SUSPENDED);
		run(() -> Coflow.getAdminAPI("1").resumeProcessInstance(pid, "go on"));
		assertStatus(pid, WFStatus.PROCESS_INSTANCE_RUNNING, bob, WFStatus.WORKITEM_INITIALIZED);
		// Here the sides are swapped: the admin suspends and Ann resumes, and the result matches
		// the first round.
		run(() -> Coflow.getAdminAPI("1").suspendProcessInstance(pid, "wait"));
		run(() -> client("100").resumeProcessInstance(pid, "go on"));
		assertStatus(pid, WFStatus.PROCESS_INSTANCE_RUNNING, bob, WFStatus.WORKITEM_INITIALIZED);

		run(() -> client("100").resetProcessSummary(pid, "Ann's leave, 5 days"));
		assertEquals("Ann's leave, 5 days", process(pid).getSummary());

		run(() -> client("100").abortProcessInstance(pid, "withdrawn"));
		assertStatus(pid, WFStatus.PROCESS_INSTANCE_TERMINATED, bob, WFStatus.WORKITEM_CANCELED);
		// After the delete, the process lookup returns null and none of its workitems are listed.
		run(() -> Coflow.getAdminAPI("1").deleteProcessInstance(pid));
		assertNull(process(pid));
		assertEquals(0, LeaveSteps.items(pid).length);
		assertFalse("a deleted process keeps no lock entry", Engine.lockKept(pid));

		long other = LeaveSteps.submitted();
		run(() -> Coflow.getAdminAPI("1").abortProcessInstance(other, "withdrawn"));
		assertEquals(WFStatus.PROCESS_INSTANCE_TERMINATED.getValue(), process(other).getStatus());
		assertFalse("an aborted process keeps no lock entry", Engine.lockKept(other));
		run(() -> client("100").deleteProcessInstance(other));
		assertNull(process(other));
	}

	/**
	 * Reads the process through AdminAPI and returns null once the process has been deleted, as
	 * the checks after each delete expect.
	 */
	private static ProcessInstance process(long pid) throws Exception {
		return (ProcessInstance) Engine.tx(() -> Coflow.getAdminAPI("1").getProcessInstance(pid));
	}

	/**
	 * Compares the numeric status of the process and of the given workitem with the expected
	 * WFStatus values, reading both again in new transactions.
	 */
	private static void assertStatus(long pid, WFStatus process, long workitemId, WFStatus workitem)
			throws Exception {
		assertEquals(process.getValue(), process(pid).getStatus());
		Workitem w = LeaveSteps.get(workitemId);
		assertEquals(workitem.getValue(), w.getStatus());
	}
}
