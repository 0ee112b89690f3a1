/* Stand-in for the Coral grid library (outside code): one part of the parsed grid rows; the posted form
   is described in GridDataEngine. */
package ces.coral.grid;

import java.util.HashMap;
import java.util.Map;

/**
 * One posted grid row: its operation, primary key and fields.
 */
public class GridRecord {

	private String op;
	private Object primaryKey;
	private Map fields = new HashMap();

	GridRecord(String op, Object primaryKey) {
		this.op = op;
		this.primaryKey = primaryKey;
	}

	void addField(String name, GridField field) {
		fields.put(name, field);
	}

	/** "insert", "update" or "delete". */
	public String getOp() {
		return op;
	}

	/** The row's key as loaded (a String), or null for an inserted row. */
	public Object getPrimaryKey() {
		return primaryKey;
	}

	/** The named field, or null when the row has none of that name. */
	public GridField getField(String name) {
		return (GridField) fields.get(name);
	}
}
