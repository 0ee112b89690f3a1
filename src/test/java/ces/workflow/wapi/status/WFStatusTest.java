/*
 * Checks WFStatus.changeTo for process instances, workitems and activity instances. Each case
 * passes the current status's getValue() and the wanted status. An allowed change returns an int
 * that the test pins, and a refused one throws WFException.
 */
package ces.workflow.wapi.status;

import static ces.workflow.wapi.status.WFStatus.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import ces.workflow.wapi.WFException;

/** The status transitions that process control, send-back and completion rest on. */
public class WFStatusTest {

	@Test
	public void processControl() throws Exception {
		assertEquals(3, changeTo(PROCESS_INSTANCE_RUNNING.getValue(), PROCESS_INSTANCE_SUSPENDED));
		assertEquals(2, changeTo(PROCESS_INSTANCE_SUSPENDED.getValue(), PROCESS_INSTANCE_RUNNING));
		assertEquals(4, changeTo(PROCESS_INSTANCE_SUSPENDED.getValue(), PROCESS_INSTANCE_TERMINATED));
		// A suspended instance cannot be suspended again, a terminated one cannot run again and a
		// completed one cannot be terminated.
		refused(PROCESS_INSTANCE_SUSPENDED, PROCESS_INSTANCE_SUSPENDED);
		refused(PROCESS_INSTANCE_TERMINATED, PROCESS_INSTANCE_RUNNING);
		refused(PROCESS_INSTANCE_COMPLETED, PROCESS_INSTANCE_TERMINATED);
	}

	@Test
	public void workitems() throws Exception {
		assertEquals(14, changeTo(WORKITEM_RUNNING.getValue(), WORKITEM_COMPLETED));
		assertEquals(12, changeTo(WORKITEM_COMPLETED.getValue(), WORKITEM_RUNNING)); // recall
		assertEquals(16, changeTo(WORKITEM_INITIALIZED.getValue(), WORKITEM_REJECTED)); // untread
		refused(WORKITEM_COMPLETED, WORKITEM_COMPLETED); // completed once only
		refused(WORKITEM_CANCELED, WORKITEM_RUNNING);
		refused(WORKITEM_REJECTED, WORKITEM_COMPLETED);
	}

	@Test
	public void activities() throws Exception {
		assertEquals(21, changeTo(ACTIVITY_INSTANCE_SUSPENDED.getValue(), ACTIVITY_INSTANCE_INITIALIZED)); // resume
		assertEquals(22, changeTo(ACTIVITY_INSTANCE_COMPLETED.getValue(), ACTIVITY_INSTANCE_RUNNING)); // recall
		// The extra "MULTITERMINAL" argument lets a completed activity be completed again; the
		// same change without it is refused just below.
		assertEquals(24, changeTo(ACTIVITY_INSTANCE_COMPLETED.getValue(), ACTIVITY_INSTANCE_COMPLETED, "MULTITERMINAL"));
		refused(ACTIVITY_INSTANCE_COMPLETED, ACTIVITY_INSTANCE_COMPLETED);
		refused(ACTIVITY_INSTANCE_CANCELED, ACTIVITY_INSTANCE_RUNNING);
	}

	/**
	 * fail sits inside the try, but it throws AssertionError, which the WFException catch does not
	 * take, so an allowed change still fails the test.
	 */
	private static void refused(WFStatus from, WFStatus to) {
		try {
			changeTo(from.getValue(), to);
			fail(from.getValue() + " > " + to.getValue() + " must be refused");
		} catch (WFException e) {
		}
	}
}
