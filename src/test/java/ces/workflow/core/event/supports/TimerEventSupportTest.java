/*
 * Checks that TimerEventSupport.check reports an activity instance past its deadline once and sets
 * its timeout flag. After resetDeadline moves the deadline into the past again, the flag is back
 * at 0 and the next check reports the instance again. Office.atWork supplies two workitems, and
 * only one of them gets its deadline moved back a minute. flag reads the timeout flag as user 100
 * inside a transaction.
 */
package ces.workflow.core.event.supports;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import ces.workflow.core.event.IWFEvent;
import ces.workflow.engine.Engine;
import ces.workflow.engine.Office;
import ces.workflow.wapi.ActivityInstance;
import ces.workflow.wapi.AdminAPI;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.Workitem;

/** The timer's check marks an activity instance past its deadline as timed out, once. */
public class TimerEventSupportTest {

	@BeforeClass
	public static void start() throws Exception {
		Engine.start();
	}

	private static int flag(long activityInstanceId) throws Exception {
		return ((ActivityInstance) Engine.tx(() -> Coflow.getClientAPI("100")
				.getActivityInstance(activityInstanceId))).getTimeoutFlag();
	}

	@Test
	public void checkMarksOverdueActivities() throws Exception {
		Workitem due = Office.atWork(), overdue = Office.atWork();
		AdminAPI admin = Coflow.getAdminAPI("admin");
		Engine.tx(() -> {
			// The deadline is one minute before now, so the next check finds it overdue.
			admin.resetDeadline(overdue.getActivityInstanceId(), new Date(System.currentTimeMillis() - 60000));
			return null;
		});
		TimerEventSupport timer = new TimerEventSupport();

		IWFEvent[] events = timer.check();
		assertEquals(1, events.length);
		assertEquals(overdue.getActivityInstanceId(),
				((ces.workflow.core.engine.runtime.WFActivityInstance) events[0].getSource()).getId());
		assertEquals(1, flag(overdue.getActivityInstanceId()));
		assertEquals(0, flag(due.getActivityInstanceId()));
		// A second check right away returns nothing, because the instance is already flagged.
		assertEquals(0, timer.check().length);

		Engine.tx(() -> {
			admin.resetDeadline(overdue.getActivityInstanceId(), new Date(System.currentTimeMillis() - 60000));
			return null;
		});
		// resetDeadline clears the flag to 0, and the following check reports the instance again.
		assertEquals(0, flag(overdue.getActivityInstanceId()));
		assertEquals(1, timer.check().length);
	}
}
