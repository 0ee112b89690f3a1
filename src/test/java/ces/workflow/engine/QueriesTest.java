/*
 * Runs every check in one Engine.tx. Ann starts two leave processes, then her worklist, single
 * lookups, process listings and per-activity counts are queried through ClientAPI. Neither request
 * is submitted, so only a_apply holds workitems, which Bob's empty list and the counts reflect.
 */
package ces.workflow.engine;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import ces.workflow.wapi.ClientAPI;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.ProcessInstance;
import ces.workflow.wapi.StatisticResult;
import ces.workflow.wapi.WFFilter;
import ces.workflow.wapi.WFQuery;
import ces.workflow.wapi.Workitem;

/** Worklist and queries over two processes Ann started. */
public class QueriesTest {

	@BeforeClass
	public static void start() throws Exception {
		Engine.start();
	}

	@Test
	public void worklistAndQueries() throws Exception {
		Engine.tx(() -> {
			ClientAPI ann = Coflow.getClientAPI("100");
			Workitem first = ann.startProcessInstanceAndGetWorkitem("demo", "leave", "first");
			ann.startProcessInstanceAndGetWorkitem("demo", "leave", "second");

			// Ann's worklist: her open workitems, newest first
			WFFilter worklist = new WFFilter(new WFQuery(new WFQuery("m.OWNER_ID", 1, "100"), 8,
					new WFQuery(new WFQuery("m.STATUS", 1, 11L), 9, new WFQuery("m.STATUS", 1, 12L))));
			// Newest first puts second at index 0, because it was started after first.
			worklist.setOrderBy("m.CREATED_TIME", "desc");
			Workitem[] items = ann.listWorkitems(worklist);
			assertEquals(2, items.length);
			assertEquals("second", items[0].getSummary());
			// Bob has nothing because neither request was submitted, so a_approve has no workitems
			// yet.
			assertEquals(0, Coflow.getClientAPI("101").listWorkitems(
					new WFFilter(new WFQuery("m.OWNER_ID", 1, "101"))).length);

			assertEquals("first", ann.getWorkitem(first.getId()).getSummary());
			assertEquals("a_apply", ann.getActivityInstance(first.getActivityInstanceId()).getActivityId());
			ProcessInstance p = ann.getProcessInstance(first.getProcessInstanceId());
			assertEquals("100", p.getOwnerId());

			WFFilter byOwner = new WFFilter(new WFQuery("m.OWNER_ID", 1, "100"));
			byOwner.setPackageId("demo");
			byOwner.setProcessId("leave");
			assertEquals(2, ann.listProcessInstances(byOwner).length);
			// The query here is empty and sets only package and process, yet
			// getUserProcessInstance returns Ann's two processes.
			WFFilter mine = new WFFilter(new WFQuery());
			mine.setPackageId("demo");
			mine.setProcessId("leave");
			assertEquals(2, ann.getUserProcessInstance(mine).length);

			// Each activity's count is checked with its id as the message: 2 for a_apply, where
			// both new workitems wait, and 0 for every other activity.
			StatisticResult[] counts = ann.listStatisticResults(11);
			for (int i = 0; i < counts.length; i++) {
				assertEquals(counts[i].getActivityId(), "a_apply".equals(counts[i].getActivityId()) ? 2 : 0,
						counts[i].getCount());
			}
			return null;
		});
	}
}
