/*
 * Links order processes of the office package as master and slaves through ClientAPI, checks the
 * link from both sides and then its removal. It then checks the child process that is found under
 * the o_check activity instance once its workitem is checked out. Every engine call is wrapped in
 * Engine.tx, and the engine is started once for the class before the tests.
 */
package ces.workflow.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;

import ces.workflow.wapi.ClientAPI;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.ProcessInstance;
import ces.workflow.wapi.Workitem;

/** Linked processes, and the child process a sub-flow activity starts. */
public class LinkedProcessTest {

	@BeforeClass
	public static void start() throws Exception {
		Engine.start();
	}

	/**
	 * Starts a new order as the given user and unboxes its id, which comes back from Engine.tx as
	 * an Object holding a Long.
	 */
	private static long order(ClientAPI ann) throws Exception {
		return ((Long) Engine.tx(() -> new Long(ann.startProcessInstance("office", "order", "order")))).longValue();
	}

	@Test
	public void linkAndUnlink() throws Exception {
		ClientAPI ann = Coflow.getClientAPI("100");
		// Three orders, so that unlinking one slave can be checked against a second slave that
		// stays linked.
		long master = order(ann), slave = order(ann), other = order(ann);
		Engine.tx(() -> {
			ann.setUnitProcess(master, slave);
			ann.setUnitProcess(master, other);
			return null;
		});
		// getUnitedProcess goes from a master to its slaves, and getBeUnitedProcess goes from a
		// slave to its master.
		assertEquals(2, ((ProcessInstance[]) Engine.tx(() -> ann.getUnitedProcess(master))).length);
		assertEquals(master, ((ProcessInstance) Engine.tx(() -> ann.getBeUnitedProcess(slave))).getId());

		Engine.tx(() -> {
			ann.cancelUnitProcess(master, slave);
			return null;
		});
		// After the cancel only other is still linked, and the slave has no master left, so its
		// lookup returns null.
		ProcessInstance[] linked = (ProcessInstance[]) Engine.tx(() -> ann.getUnitedProcess(master));
		assertEquals(1, linked.length);
		assertEquals(other, linked[0].getId());
		assertNull(Engine.tx(() -> ann.getBeUnitedProcess(slave)));
	}

	@Test
	public void subFlowProcess() throws Exception {
		Workitem work = Office.atWork();
		long order = work.getProcessInstanceId();
		Engine.complete(work);
		// The child processes are looked up by the activity instance of this o_check workitem
		// after Ann checks it out.
		Workitem check = (Workitem) Engine.open(order, "o_check").get(0);
		Engine.tx(() -> {
			Coflow.getClientAPI("100").checkoutWorkitem(check.getId());
			return null;
		});
		ProcessInstance[] children = (ProcessInstance[]) Engine.tx(() -> Coflow.getClientAPI("100")
				.getSubFlowProcess(check.getActivityInstanceId()));
		assertEquals(1, children.length);
		assertEquals("child", children[0].getProcessId());
		assertEquals(order, children[0].getParentProcessInstanceId());
		// The child carries the value paper in its field item, read by field id.
		assertEquals("paper", ((ces.workflow.wapi.AttributeInstance) Engine.tx(() -> Coflow.getClientAPI("100")
				.getAttributeInstance(children[0].getId(), "item"))).getValue());
	}
}
