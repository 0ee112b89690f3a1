package ces.workflow.core.engine.runtime;

import ces.workflow.wapi.AttributeInstance;

/**
 * One relevant-data value of a process instance: a name and its value.
 */
public class WFAttribute implements AttributeInstance {

	private String name;

	private Object value;

	public WFAttribute(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
