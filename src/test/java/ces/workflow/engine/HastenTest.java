/*
 * Registers a hasten listener once for the class, then hastens a submitted leave process and a
 * single workitem, and sends messages as admin and as a client. The listener records each hastened
 * activity with the user who hastened it in the shared hastened list. The list is cleared between
 * steps so each check sees only the events of its own call.
 */
package ces.workflow.engine;

import static ces.workflow.engine.LeaveSteps.client;
import static ces.workflow.engine.LeaveSteps.open;
import static ces.workflow.engine.LeaveSteps.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import ces.workflow.core.WorkflowContext;
import ces.workflow.core.engine.runtime.WFActivityInstance;
import ces.workflow.core.event.IWFEvent;
import ces.workflow.core.event.events.HastenEvent;
import ces.workflow.core.event.listeners.HastenEventListener;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.WFException;

/** Hastening a process, a workitem, and AdminAPI.sendMessage; the hasten event reaches listeners. */
public class HastenTest {

	/**
	 * Filled by the listener. It is static because the listener is added once in BeforeClass and
	 * lives for the whole class.
	 */
	static final List hastened = new ArrayList();

	@BeforeClass
	public static void start() throws Exception {
		Engine.start();
		WorkflowContext.getEventEngine().getEventSupport(HastenEvent.class).addListener(new HastenEventListener() {
			public void doHasten(WFActivityInstance activityInstance, String user) {
				hastened.add(activityInstance.getActivityId() + " by " + user);
			}

			// Only doHasten records anything; the generic fire call does nothing here.
			public void fire(IWFEvent event) {
			}
		});
	}

	@Test
	public void hastenFlagsTheOpenWorkAndFiresTheEvent() throws Exception {
		long pid = LeaveSteps.submitted();
		run(() -> client("100").hastenProcess(pid));
		// Hastening the process fires one event per open activity, a_approve and then a_hr, and
		// flags their workitems.
		assertEquals("[a_approve by 100, a_hr by 100]", hastened.toString());
		assertEquals(1, open(pid, "a_approve", "104").getHastenFlag());
		assertEquals(1, open(pid, "a_hr", "102").getHastenFlag());

		long other = LeaveSteps.submitted();
		// Only Carol's (102) a_hr workitem is hastened; 103's workitem on the same activity keeps
		// flag 0.
		long carol = open(other, "a_hr", "102").getId();
		run(() -> client("100").hastenWorkitem(carol));
		assertEquals(1, LeaveSteps.get(carol).getHastenFlag());
		assertEquals(0, open(other, "a_hr", "103").getHastenFlag());

		hastened.clear();
		// sendMessage as admin also hastens: it fires two events and flags approver 101's
		// workitem.
		run(() -> Coflow.getAdminAPI("1").sendMessage(other, "reminder"));
		assertEquals(2, hastened.size());
		assertEquals(1, open(other, "a_approve", "101").getHastenFlag());
		hastened.clear();
		run(() -> client("100").sendMessage(other, "reminder"));
		assertEquals("[a_approve by 100, a_hr by 100]", hastened.toString());

		// After the process is suspended, hastenProcess must throw WFException, which the empty
		// catch accepts.
		run(() -> client("100").suspendProcessInstance(other, null));
		try {
			run(() -> client("100").hastenProcess(other));
			fail("only a running process is hastened");
		} catch (WFException e) {
		}
	}
}
