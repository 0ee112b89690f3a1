package ces.workflow.wapi.config;

import java.util.Map;

/**
 * One section of coflow-config.xml, e.g. DBMS: its parameters by name.
 */
public class ConfigElement {

	private Map parameters;

	ConfigElement(Map parameters) {
		this.parameters = parameters;
	}

	/** The parameter's value, or null when the section has no such parameter. */
	public String getParameter(String key) {
		return (String) parameters.get(key);
	}
}
