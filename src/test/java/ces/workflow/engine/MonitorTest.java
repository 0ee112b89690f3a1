package ces.workflow.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import ces.workflow.graph.stat.ProcessTrack;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.Workitem;
import ces.workflow.wapi.status.WFStatus;

/** The VML drawing of an instance: a node per activity instance, a line per transition taken. */
public class MonitorTest {

	@BeforeClass
	public static void start() throws Exception {
		Engine.start();
	}

	@Test
	public void monitorDrawsTheInstance() throws Exception {
		Workitem work = Office.atWork();
		long ai = work.getActivityInstanceId();
		String vml = (String) Engine.tx(() -> Coflow.getClientAPI("100").monitor(work.getProcessInstanceId(), ai));
		assertTrue(vml, vml.contains("title=\"Order\""));
		assertTrue(vml, vml.matches("(?s).*title=\"Work\".*<v:stroke  color=\"red\" >.*"));
		assertTrue(vml, vml.contains("href=\"activityactionlog.jsp?activityInstanceId=" + ai + "\""));
		assertTrue(vml, vml.contains("<v:line from=\"200,120\" to=\"220,120\""));

		// the administrator's drawing: the same instance, no activity marked current
		String admin = (String) Engine.tx(() -> Coflow.getAdminAPI("1").monitor(work.getProcessInstanceId()));
		assertEquals(vml.replaceAll("<v:stroke  color=\"red\" >\\s*</v:stroke>", ""), admin);

		// the track names the instance it draws
		ProcessTrack track = (ProcessTrack) Engine.tx(() -> new ProcessTrack(work.getProcessInstanceId()));
		assertEquals(work.getProcessInstanceId(), track.getId());
		assertEquals(WFStatus.PROCESS_INSTANCE_RUNNING.getName(), track.getStatus());
		assertEquals("order", track.getSummary());
		assertEquals("Ann", track.getOwner());
		assertEquals("Order", track.getProcessName());
	}
}
