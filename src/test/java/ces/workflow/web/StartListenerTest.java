package ces.workflow.web;

import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.servlet.ServletContextEvent;

import org.junit.After;
import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockServletContext;

public class StartListenerTest {

	private final String oldHome = System.getProperty("ces.home");
	private final String oldRoot = System.getProperty("ces.approot");

	@After
	public void restore() {
		set("ces.home", oldHome);
		set("ces.approot", oldRoot);
	}

	private static void set(String key, String value) {
		if (value == null) System.clearProperty(key);
		else System.setProperty(key, value);
	}

	private static void start() {
		new StartListener().contextInitialized(new ServletContextEvent(
				new MockServletContext("src/main/webapp", new FileSystemResourceLoader())));
	}

	@Test
	public void defaultsToTheWebappsCesHome() {
		System.clearProperty("ces.home");
		System.clearProperty("ces.approot");
		start();
		File root = new File("src/main/webapp").getAbsoluteFile();
		assertEquals(root.getPath(), System.getProperty("ces.approot"));
		assertEquals(new File(root, "WEB-INF/ceshome").getPath(), System.getProperty("ces.home"));
	}

	@Test
	public void keepsAGivenCesHome() {
		System.setProperty("ces.home", "/data/ces");
		start();
		assertEquals("/data/ces", System.getProperty("ces.home"));
	}
}
