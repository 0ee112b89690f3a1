package ces.workflow.engine;

import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.Workitem;

/** The office sample (CES home flows/office.xml): an order started by Ann (100). */
public class Office {

	/** Starts an order and completes its start, so its work activity waits; the work workitem. */
	public static Workitem atWork() throws Exception {
		Workitem start = (Workitem) Engine.tx(() -> Coflow.getClientAPI("100")
				.startProcessInstanceAndGetWorkitem("office", "order", "order"));
		Engine.complete(start);
		return (Workitem) Engine.open(start.getProcessInstanceId(), "o_work").get(0);
	}
}
