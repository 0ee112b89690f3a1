/*
 * Checks AdminAPI's action-log queries on processes started through Office. Logs are listed by
 * process id, by activity instance and through filters. For each filter, the count from
 * getTotalActionLog must match the length of the list. Every AdminAPI call runs in its own
 * Engine.tx.
 */
package ces.workflow.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

import ces.workflow.core.dao.util.QueryExpressImpl;
import ces.workflow.wapi.ActionLog;
import ces.workflow.wapi.AdminAPI;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.WFFilter;
import ces.workflow.wapi.WFQuery;
import ces.workflow.wapi.Workitem;
import ces.workflow.wapi.status.WFStatus;

/** The action logs of a process and of an activity, listed and counted. */
public class ActionLogTest {

	@BeforeClass
	public static void start() throws Exception {
		Engine.start();
	}

	@Test
	public void logsByProcessAndByActivity() throws Exception {
		Workitem work = Office.atWork();
		// A second process is started, so the unfiltered list must hold more logs than the first
		// process alone.
		Office.atWork();
		AdminAPI admin = Coflow.getAdminAPI("admin");
		long pid = work.getProcessInstanceId();

		ActionLog[] ofProcess = (ActionLog[]) Engine.tx(() -> admin.listActionLogs(pid));
		boolean processLogged = false;
		for (int i = 0; i < ofProcess.length; i++) {
			assertEquals(pid, ofProcess[i].getProcessInstanceId());
			// At least one log of the process must have the process action type; the other logs
			// may be of any type.
			processLogged |= ofProcess[i].getActionType() == WFStatus.ACTION_LOG_PROCESS.getValue();
		}
		assertTrue(processLogged);

		ActionLog[] ofWork = (ActionLog[]) Engine.tx(() -> admin.listActionLogsByActivity(work.getActivityInstanceId()));
		assertTrue(ofWork.length > 0);
		for (int i = 0; i < ofWork.length; i++) {
			// The workitem belongs to the sample's o_work activity, so each log of its activity
			// instance names o_work.
			assertEquals("o_work", ofWork[i].getActivityId());
		}

		WFFilter byProcess = new WFFilter(new WFQuery("m.PROCESS_INSTANCE_ID", 1, new Long(pid)));
		// Sorting by action time in descending order changes only the order, so the list and the
		// total must still equal the per-process list.
		byProcess.setOrderBy("m.ACTION_TIME", "desc");
		assertEquals(ofProcess.length, ((ActionLog[]) Engine.tx(() -> admin.listActionLogs(byProcess))).length);
		assertEquals(new Integer(ofProcess.length), Engine.tx(() -> new Integer(admin.getTotalActionLog(byProcess))));

		// every log: an empty filter, and an expression that is empty
		int all = ((ActionLog[]) Engine.tx(() -> admin.listActionLogs(new WFFilter(new WFQuery())))).length;
		assertTrue(all > ofProcess.length);
		assertEquals(new Integer(all), Engine.tx(() -> new Integer(admin.getTotalActionLog(new WFFilter(new WFQuery())))));
		// An expression set to an empty string with an empty parameter list must count every log,
		// just as the empty WFQuery does.
		QueryExpressImpl empty = new QueryExpressImpl();
		empty.setExpress("");
		empty.setParameters(new ArrayList());
		assertEquals(new Integer(all), Engine.tx(() -> new Integer(admin.getTotalActionLog(empty))));

		// the logs of the order processes, their relevant data joined
		WFFilter ofOrders = new WFFilter(new WFQuery());
		// Package and process ids narrow the filter to the order process. Here only the agreement
		// between list length and total is checked.
		ofOrders.setPackageId("office");
		ofOrders.setProcessId("order");
		assertEquals(new Integer(((ActionLog[]) Engine.tx(() -> admin.listActionLogs(ofOrders))).length),
				Engine.tx(() -> new Integer(admin.getTotalActionLog(ofOrders))));
	}
}
