package ces.workflow.web;

import java.io.File;
import java.util.Iterator;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import ces.workflow.core.define.DefineManagerImpl;
import ces.workflow.util.Globals;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.define.DefineXmlFile;
import ces.workflow.wapi.define.WFDefineException;

/**
 * Start of the web application: sets the system properties ces.approot (the webapp folder) and
 * ces.home (default &lt;webapp&gt;/WEB-INF/ceshome) unless they are already set, e.g. with -D, then
 * starts the engine.
 */
public class StartListener implements ServletContextListener {

	public void contextInitialized(ServletContextEvent event) {
		File root = new File(event.getServletContext().getRealPath("/"));
		if (System.getProperty("ces.approot") == null) {
			System.setProperty("ces.approot", root.getPath());
		}
		if (System.getProperty(Globals.CES_HOME) == null) {
			System.setProperty(Globals.CES_HOME, new File(root, "WEB-INF/ceshome").getPath());
		}
		try {
			startEngine();
		} catch (WFDefineException e) {
			throw new IllegalStateException("the workflow engine did not start", e);
		}
	}

	/**
	 * Starts the engine on the settings of CES home (coflow-config.xml): the define manager reads
	 * Repository.xml, and each package file listed there is registered (parsed, validated, cached by
	 * the define service, its relevant-data tables created). Loading WorkflowContext on the way
	 * starts the timer that marks overdue activities.
	 */
	public static void startEngine() throws WFDefineException {
		DefineManagerImpl manager = (DefineManagerImpl) Coflow.getDefineManager();
		for (Iterator files = manager.getDefineXmlFiles().iterator(); files.hasNext();) {
			manager.regist((DefineXmlFile) files.next());
		}
	}

	public void contextDestroyed(ServletContextEvent event) {
	}
}
