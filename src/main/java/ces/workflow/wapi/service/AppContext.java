package ces.workflow.wapi.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Named objects of the application (e.g. the data sources "workflow_dataSource" and
 * "authSdk_dataSource"), registered by the application's start.
 */
public class AppContext {

	private static final AppContext instance = new AppContext();

	private final Map beans = new HashMap();

	public static AppContext getInstance() {
		return instance;
	}

	/** Registers (or replaces) the object under the name. */
	public synchronized void putBean(String name, Object bean) {
		beans.put(name, bean);
	}

	/**
	 * The object registered under the name.
	 *
	 * @throws IllegalArgumentException when nothing is registered under it (JndiConnectionPool
	 *             then falls back to the DBMS settings)
	 */
	public synchronized Object getBean(String name) {
		if (!beans.containsKey(name)) {
			throw new IllegalArgumentException("No bean named '" + name + "'");
		}
		return beans.get(name);
	}
}
