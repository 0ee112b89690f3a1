package ces.workflow.engine;

import ces.workflow.wapi.ClientAPI;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.WFFilter;
import ces.workflow.wapi.WFQuery;
import ces.workflow.wapi.Workitem;
import ces.workflow.wapi.status.WFStatus;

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
		Workitem[] w = items(pid);
		for (int i = 0; i < w.length; i++) {
			if (w[i].getActivityId().equals(activityId) && w[i].getOwnerId().equals(owner)
					&& (w[i].getStatus() == WFStatus.WORKITEM_INITIALIZED.getValue()
							|| w[i].getStatus() == WFStatus.WORKITEM_RUNNING.getValue())) {
				return w[i];
			}
		}
		return null;
	}

	static Workitem get(long workitemId) throws Exception {
		return (Workitem) Engine.tx(() -> client("100").getWorkitem(workitemId));
	}
}
