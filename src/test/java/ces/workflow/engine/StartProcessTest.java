package ces.workflow.engine;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.Workitem;
import ces.workflow.wapi.status.WFStatus;

/** E3: starting a process of the sample gives the starter's workitem on the start activity. */
public class StartProcessTest {

	@BeforeClass
	public static void start() throws Exception {
		Engine.start();
	}

	@Test
	public void startGivesTheApplicantsWorkitem() throws Exception {
		Workitem w = (Workitem) Engine.tx(() -> Coflow.getClientAPI("100")
				.startProcessInstanceAndGetWorkitem("demo", "leave", "Ann's leave"));
		assertEquals("a_apply", w.getActivityId());
		assertEquals("100", w.getOwnerId());
		assertEquals(WFStatus.WORKITEM_INITIALIZED.getValue(), w.getStatus());
	}
}
