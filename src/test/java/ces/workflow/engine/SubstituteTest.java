/*
 * Checks substitute records through the client API. User 100 names 101 and user 102 names 103,
 * then 100's list, a read by id and a removal are checked, each call in its own Engine.tx
 * transaction. The second owner's record shows that the list is filtered by owner and that
 * removing one record leaves the other.
 */
package ces.workflow.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;

import ces.workflow.wapi.ClientAPI;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.SubStitute;

/** A user names substitutes, lists, reads and removes them. */
public class SubstituteTest {

	@BeforeClass
	public static void start() throws Exception {
		Engine.start();
	}

	@Test
	public void setListGetRemove() throws Exception {
		ClientAPI ann = Coflow.getClientAPI("100");
		// Both setSubStitute calls run in one transaction; the lambda returns null because it has
		// no result to give.
		Engine.tx(() -> {
			ann.setSubStitute("101");
			Coflow.getClientAPI("102").setSubStitute("103");
			return null;
		});
		SubStitute[] mine = (SubStitute[]) Engine.tx(() -> ann.getSubStituteList("100", 0, 10));
		assertEquals(1, mine.length);
		assertEquals("100", mine[0].getOwnerId());
		assertEquals("101", mine[0].getSubStituteId());
		// The id of the listed record is the key for the later read and removal.
		long id = mine[0].getId();
		SubStitute one = (SubStitute) Engine.tx(() -> ann.getSubStitute(id));
		assertEquals("101", one.getSubStituteId());

		Engine.tx(() -> {
			ann.removeSubstitute(id);
			return null;
		});
		assertNull(Engine.tx(() -> ann.getSubStitute(id)));
		assertEquals(0, ((SubStitute[]) Engine.tx(() -> ann.getSubStituteList("100", 0, 10))).length);
		// Owner 102's record is still there after 100's was removed.
		assertEquals(1, ((SubStitute[]) Engine.tx(() -> ann.getSubStituteList("102", 0, 10))).length);
	}
}
