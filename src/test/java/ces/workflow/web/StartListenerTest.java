/*
 * Runs the web start listener over a mock servlet context rooted at the harness's web-application
 * root, with ces.home and ces.approot cleared. It checks that the listener sets both properties
 * and starts the engine with the demo definitions. The properties in force before each test are
 * saved in fields and put back afterwards.
 */
package ces.workflow.web;

import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.servlet.ServletContextEvent;

import org.junit.After;
import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockServletContext;

import ces.workflow.engine.Engine;
import ces.workflow.wapi.Coflow;

public class StartListenerTest {

	/**
	 * Read when JUnit creates the test instance, before the test clears the property.
	 */
	private final String oldHome = System.getProperty("ces.home");
	private final String oldRoot = System.getProperty("ces.approot");

	@After
	public void restore() {
		set("ces.home", oldHome);
		set("ces.approot", oldRoot);
	}

	private static void set(String key, String value) {
		// System.setProperty rejects a null value, so a property that was unset is cleared
		// instead.
		if (value == null) System.clearProperty(key);
		else System.setProperty(key, value);
	}

	/** Starts over the test harness's web-application root, whose CES home uses a test database. */
	private static void start() throws Exception {
		new StartListener().contextInitialized(new ServletContextEvent(
				new MockServletContext("file:" + Engine.root.getPath(), new FileSystemResourceLoader())));
	}

	@Test
	public void defaultsToTheWebappsCesHomeAndStartsTheEngine() throws Exception {
		// Engine.home() prepares the home first; the listener must arrive at this same path on its
		// own.
		File home = Engine.home();
		System.clearProperty("ces.home");
		System.clearProperty("ces.approot");
		start();
		assertEquals(Engine.root.getPath(), System.getProperty("ces.approot"));
		assertEquals(home.getPath(), System.getProperty("ces.home"));
		assertEquals("Leave request", Coflow.getDefineService().getProcess("demo", "leave").getName());
	}
}
