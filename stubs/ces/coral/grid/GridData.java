/* Stand-in for the Coral grid library (outside code): one part of the parsed grid rows; the posted form
   is described in GridDataEngine. */
package ces.coral.grid;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The posted rows: inserted ones first, then updated, then deleted, each in posted order.
 */
public class GridData {

	private List records = new ArrayList();

	GridData() {
	}

	void addRecord(GridRecord record) {
		records.add(record);
	}

	public Iterator getRecordIterator() {
		return records.iterator();
	}
}
