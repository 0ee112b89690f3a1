package ces.workflow.web;

import java.io.File;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import ces.workflow.util.Globals;

/**
 * Start of the web application: sets the system properties ces.approot (the webapp folder) and
 * ces.home (default &lt;webapp&gt;/WEB-INF/ceshome) unless they are already set, e.g. with -D.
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
	}

	public void contextDestroyed(ServletContextEvent event) {
	}
}
