/*
 * Reads the leave sample's two relevant-data fields by field id. It then writes them with
 * refreshAttributes and refreshAttribute, using column names formed as rd plus the field id.
 */
package ces.workflow.engine;

import static ces.workflow.engine.LeaveSteps.client;
import static ces.workflow.engine.LeaveSteps.run;
import static ces.workflow.engine.LeaveSteps.value;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import ces.workflow.core.engine.runtime.WFAttribute;
import ces.workflow.wapi.AttributeInstance;

/** Relevant data read by field id and written back by column name (rd + field id). */
public class RelevantDataTest {

	@BeforeClass
	public static void start() throws Exception {
		Engine.start();
	}

	@Test
	public void readAndRefresh() throws Exception {
		long pid = LeaveSteps.start().getProcessInstanceId();
		AttributeInstance[] all = (AttributeInstance[]) Engine.tx(() -> client("100").getAttributeInstance(pid));
		assertEquals(2, all.length);
		// DAYS here and days below both reach the days field; the value comes back as some Number,
		// so it is compared through intValue.
		assertEquals(5, ((Number) value(pid, "DAYS")).intValue());
		assertEquals("holiday", value(pid, "reason"));

		run(() -> client("100").refreshAttributes(pid, new AttributeInstance[] {
				new WFAttribute("rddays", new Integer(2)), new WFAttribute("rdreason", "moving house") }));
		assertEquals("moving house", value(pid, "reason"));
		// The batch write set days to 2; this single write sets it to 3, which is read back below.
		run(() -> client("100").refreshAttribute(pid, new WFAttribute("rddays", new Integer(3))));
		assertEquals(3, ((Number) value(pid, "days")).intValue());
	}
}
