/*
 * Marks tomorrow as a non-working day and adds one dated entry, then lists, reads and removes
 * entries through AdminAPI. It then starts work through Office to see its deadline skip tomorrow,
 * and resets that deadline. Each change runs in Engine.tx and stays in the calendar for the later
 * steps in this JVM.
 */
package ces.workflow.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import ces.workflow.wapi.ActivityInstance;
import ces.workflow.wapi.AdminAPI;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.Workitem;
import ces.workflow.wapi.WorkingDay;

/**
 * The working-day calendar of AdminAPI, the deadline an activity gets from it (the sample's work
 * activity is due one working day, SECOND:86400, after it is created) and resetDeadline.
 */
public class DeadlineTest {

	/**
	 * Milliseconds per day and per hour. HOUR is the tolerance around the expected deadline.
	 */
	private static final long DAY = 24L * 3600 * 1000, HOUR = 3600 * 1000;

	@BeforeClass
	public static void start() throws Exception {
		Engine.start();
	}

	@Test
	public void calendarDeadlineAndReset() throws Exception {
		AdminAPI admin = Coflow.getAdminAPI("admin");
		Date tomorrow = new Date(System.currentTimeMillis() + DAY);
		Engine.tx(() -> {
			// Date.getMonth counts from zero, hence the +1 for the month-and-day overload.
			admin.setWorkingDay(tomorrow.getMonth() + 1, tomorrow.getDate(), false);
			// The deprecated constructor counts the year from 1900, which the getYear check below
			// relies on.
			admin.setWorkingDay(new Date(100, 0, 3), true);
			return null;
		});
		WorkingDay[] days = (WorkingDay[]) Engine.tx(() -> admin.listWorkingDay(0, 10));
		// Exactly two entries are expected, with the month-and-day entry first.
		assertEquals(2, days.length);
		assertEquals(2, days[0].getType());
		assertEquals(tomorrow.getDate(), days[0].getDay());
		assertEquals(0, days[0].getIsWorkingDay());
		assertEquals(2000, ((WorkingDay) Engine.tx(() -> admin.getWorkingDay(days[1].getId()))).getYear());
		Engine.tx(() -> {
			admin.unsetWorkingDay(days[1].getId());
			return null;
		});
		assertNull(Engine.tx(() -> admin.getWorkingDay(days[1].getId())));

		// tomorrow is off, so one working day from now ends two days from now
		long before = System.currentTimeMillis();
		Workitem work = Office.atWork();
		long after = System.currentTimeMillis();
		ActivityInstance ai = (ActivityInstance) Engine.tx(() -> Coflow.getClientAPI("100")
				.getActivityInstance(work.getActivityInstanceId()));
		long deadline = ai.getDeadline().getTime();
		// Because tomorrow is off, one working day ends two calendar days after the start. An hour
		// of margin on either side of the start timestamps allows for timing.
		assertTrue(deadline >= before + 2 * DAY - HOUR && deadline <= after + 2 * DAY + HOUR);

		Date earlier = new Date(before - HOUR);
		Engine.tx(() -> {
			// The deadline is set to an hour before the start, and the stored value must equal it
			// to the millisecond.
			admin.resetDeadline(ai.getId(), earlier);
			return null;
		});
		ActivityInstance reset = (ActivityInstance) Engine.tx(() -> Coflow.getClientAPI("100").getActivityInstance(ai.getId()));
		assertEquals(earlier.getTime(), reset.getDeadline().getTime());
	}
}
