package ces.workflow.wapi;

/**
 * Relevant-data values attached to a query result.
 */
public interface IAttribute {

	/** The value of a relevant-data field, by field id. */
	Object getAttribute(String name);

	int getAttributeCount();

	String getAttributeName(int i);

	/** The value stored under the name as given. */
	Object getValueAttribute(String name);
}
