package ces.workflow.util;

import ces.workflow.wapi.config.CoflowConfig;
import ces.workflow.wapi.config.ConfigElement;

/**
 * Creates the configured implementation classes.
 */
public class WorkflowFactory {

	/** Engine class used when the settings have no ENGINE element or no class parameter. */
	private static final String DEFAULT_ENGINE_CLASS = "ces.workflow.core.engine.runtime.CoflowEngine";

	/**
	 * A new instance of the named class, made with its no-argument constructor.
	 * 
	 * @throws IllegalArgumentException when the class cannot be loaded or instantiated
	 */
	public static Object newInstance(String className) {
		try {
			return Class.forName(className).newInstance();
		} catch (Exception ex) {
			throw new IllegalArgumentException("不能创建类" + className + "的实例：" + ex, ex);
		}
	}

	/**
	 * The engine class: parameter "class" of the ENGINE settings element, else
	 * ces.workflow.core.engine.runtime.CoflowEngine.
	 */
	public static String getWorkflowEngineClassName() {
		ConfigElement element = CoflowConfig.getConfigElement("ENGINE");
		String className = element == null ? null : element.getParameter("class");
		return className == null ? DEFAULT_ENGINE_CLASS : className;
	}
}
