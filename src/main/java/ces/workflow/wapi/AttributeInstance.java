package ces.workflow.wapi;

/**
 * A relevant-data value of a process instance.
 */
public interface AttributeInstance {

	String getName();

	Object getValue();

	void setValue(Object value);
}
