package ces.workflow.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import ces.workflow.wapi.AttributeInstance;
import ces.workflow.wapi.ClientAPI;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.Workitem;

/**
 * The work activity's web page with its IN value, and its PROCEDURE tool run when the activity
 * starts: IN days 2 gives OUT hours 16, written back to the relevant data.
 */
public class ToolTest {

	@BeforeClass
	public static void start() throws Exception {
		Engine.start();
	}

	@Test
	public void webPageUrlAndProcedure() throws Exception {
		Workitem work = Office.atWork();
		ClientAPI ann = Coflow.getClientAPI("100");
		assertArrayEquals(new String[] { "flow/jsp/order.jsp?days=2" },
				(String[]) Engine.tx(() -> ann.getActualWebUrl(work.getActivityInstanceId())));

		Engine.tx(() -> {
			ann.checkoutWorkitem(work.getId());
			return null;
		});
		AttributeInstance hours = (AttributeInstance) Engine.tx(() -> ann.getAttributeInstance(work.getProcessInstanceId(), "hours"));
		assertEquals("16", String.valueOf(hours.getValue()));
	}
}
