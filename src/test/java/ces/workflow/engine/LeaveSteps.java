package ces.workflow.engine;

import java.util.List;

import ces.workflow.wapi.AttributeInstance;
import ces.workflow.wapi.ClientAPI;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.WFFilter;
import ces.workflow.wapi.WFQuery;
import ces.workflow.wapi.Workitem;

/**
 * Steps on the sample leave process (flows/demo.xml), each call in its own transaction: Ann (100)
 * applies; with the initial 5 days her submit opens a_approve for Bob (101) and Eve (104) and a_hr
 * for Carol (102) and Dave (103).
 */
class LeaveSteps {

	interface Step {
		void run() throws Exception;
	}

	static void run(Step step) throws Exception {
		Engine.tx(() -> {
			step.run();
			return null;
		});
	}

	static ClientAPI client(String userId) {
		return Coflow.getClientAPI(userId);
	}

	/** Ann's new request: her workitem on a_apply. */
	static Workitem start() throws Exception {
		return (Workitem) Engine.tx(() -> client("100").startProcessInstanceAndGetWorkitem("demo", "leave", "Ann's leave"));
	}

	/** A new request, submitted; its process instance id. */
	static long submitted() throws Exception {
		Workitem w = start();
		run(() -> client("100").completeWorkitem(w.getId()));
		return w.getProcessInstanceId();
	}

	static Workitem[] items(long pid) throws Exception {
		return (Workitem[]) Engine.tx(() -> client("100").listWorkitems(
				new WFFilter(new WFQuery("m.process_instance_id", 1, new Long(pid)))));
	}

	/** The owner's initialized or running workitem on the activity, or null. */
	static Workitem open(long pid, String activityId, String owner) throws Exception {
		List open = Engine.open(pid, activityId);
		for (int i = 0; i < open.size(); i++) {
			if (((Workitem) open.get(i)).getOwnerId().equals(owner)) return (Workitem) open.get(i);
		}
		return null;
	}

	/** The value of a relevant-data field (by field id) of the process, as Ann reads it. */
	static Object value(long pid, String name) throws Exception {
		return ((AttributeInstance) Engine.tx(() -> client("100").getAttributeInstance(pid, name))).getValue();
	}

	static Workitem get(long workitemId) throws Exception {
		return (Workitem) Engine.tx(() -> client("100").getWorkitem(workitemId));
	}
}
