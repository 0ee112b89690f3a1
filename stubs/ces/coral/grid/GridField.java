/* Stand-in for the Coral grid library (outside code): one part of the parsed grid rows; the posted form
   is described in GridDataEngine. */
package ces.coral.grid;

/**
 * One field value of a grid row.
 */
public class GridField {

	private String fieldValue;

	GridField(String fieldValue) {
		this.fieldValue = fieldValue;
	}

	public String getFieldValue() {
		return fieldValue;
	}
}
