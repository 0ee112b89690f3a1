package ces.workflow;

import ces.workflow.util.WFTransaction;
import ces.workflow.wapi.ClientAPI;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.WFFilter;
import ces.workflow.wapi.WFQuery;
import ces.workflow.wapi.Workitem;
import ces.workflow.wapi.status.WFStatus;
import ces.workflow.web.StartListener;

/**
 * README example: the sample leave request of CES home (flows/demo.xml) from start to finish through
 * the library. Ann (user 100) starts it; then, as long as the process has open workitems, the owner
 * of the next one lists his worklist and completes the workitem. Every call runs in a transaction of
 * its own.
 */
public class LeaveExample {

	interface Call {
		Object run(ClientAPI client) throws Exception;
	}

	/** One call as the given user, in one transaction. */
	static Object call(String userId, Call call) throws Exception {
		WFTransaction t = WFTransaction.begin();
		try {
			Object result = call.run(Coflow.getClientAPI(userId));
			t.commit();
			return result;
		} catch (Exception e) {
			t.rollback();
			throw e;
		}
	}

	static String user(String id) throws Exception {
		return Coflow.getOrgAccess().getUserById(id).getName() + " (" + id + ")";
	}

	static String activity(Workitem w) throws Exception {
		return Coflow.getDefineService().getActivity(w.getPackageId(), w.getPackageVersion(), w.getProcessId(),
				w.getActivityId()).getName();
	}

	public static void main(String[] args) throws Exception {
		StartListener.startEngine(); // registers the definitions of CES home (and their relevant-data tables)

		Workitem item = (Workitem) call("100",
				c -> c.startProcessInstanceAndGetWorkitem("demo", "leave", "Ann: 5 days off"));
		long pid = item.getProcessInstanceId();
		System.out.println(user("100") + " starts demo/leave: process " + pid);
		while (item != null) {
			long id = item.getId();
			call(item.getOwnerId(), c -> {
				c.checkoutWorkitem(id);
				c.completeWorkitem(id);
				return null;
			});
			System.out.println(user(item.getOwnerId()) + " completes \"" + activity(item) + "\"");

			// the process's open workitems; the owner of the first one acts next
			Workitem[] open = (Workitem[]) call("100", c -> c.listWorkitems(new WFFilter(new WFQuery(
					new WFQuery("m.PROCESS_INSTANCE_ID", 1, new Long(pid)), 8, new WFQuery("m.STATUS", 1, 11L)))));
			for (int i = 0; i < open.length; i++) {
				System.out.println("  open: \"" + activity(open[i]) + "\" for " + user(open[i].getOwnerId()));
			}
			item = null;
			if (open.length > 0) {
				String next = open[0].getOwnerId();
				Workitem[] worklist = (Workitem[]) call(next, c -> c.listWorkitems(new WFFilter(new WFQuery(
						new WFQuery("m.OWNER_ID", 1, next), 8, new WFQuery("m.STATUS", 1, 11L)))));
				System.out.println("Worklist of " + user(next) + ":");
				for (int i = 0; i < worklist.length; i++) {
					System.out.println("  \"" + activity(worklist[i]) + "\": " + worklist[i].getSummary());
					if (worklist[i].getProcessInstanceId() == pid) item = worklist[i];
				}
			}
		}
		int status = ((Integer) call("100", c -> new Integer(c.getProcessInstance(pid).getStatus()))).intValue();
		System.out.println("Process " + pid + ": " + (status == WFStatus.PROCESS_INSTANCE_COMPLETED.getValue()
				? "completed" : "status " + status));
		System.exit(0); // the engine's deadline timer thread never ends by itself
	}
}
