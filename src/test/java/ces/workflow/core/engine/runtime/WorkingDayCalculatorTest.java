package ces.workflow.core.engine.runtime;

import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import ces.workflow.engine.Engine;
import ces.workflow.wapi.AdminAPI;
import ces.workflow.wapi.Coflow;

/**
 * The deadline rule: "SECOND:n" counts n seconds of working days from now; a day off is skipped;
 * the first calendar entry (in order_no order) that matches a day decides.
 */
public class WorkingDayCalculatorTest {

	private static final long DAY = 24L * 3600 * 1000, HOUR = 3600 * 1000;

	@BeforeClass
	public static void start() throws Exception {
		Engine.start();
	}

	/** Asserts that one working day from now ends about the given number of calendar days later. */
	private static void oneWorkingDayTakes(int days) throws Exception {
		long before = System.currentTimeMillis();
		long deadline = ((Long) Engine.tx(() -> new Long(new WorkingDayCalculator().getLimitTime("SECOND:86400")))).longValue();
		long after = System.currentTimeMillis();
		assertTrue(deadline >= before + days * DAY - HOUR && deadline <= after + days * DAY + HOUR);
	}

	@Test
	public void daysOffAreSkippedAndTheFirstMatchingEntryDecides() throws Exception {
		AdminAPI admin = Coflow.getAdminAPI("admin");
		Date tomorrow = new Date(System.currentTimeMillis() + DAY);
		oneWorkingDayTakes(1);

		Engine.tx(() -> {
			admin.setWorkingDay(tomorrow.getDay(), false);
			return null;
		});
		oneWorkingDayTakes(2);

		// a later entry making tomorrow a working day does not count until it is moved first
		Engine.tx(() -> {
			admin.setWorkingDay(tomorrow, true);
			return null;
		});
		oneWorkingDayTakes(2);
		Engine.tx(() -> {
			admin.decreaseWorkingDayOrderNo(admin.listWorkingDay(0, 10)[1].getId());
			return null;
		});
		oneWorkingDayTakes(1);
	}
}
