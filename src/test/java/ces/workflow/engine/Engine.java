package ces.workflow.engine;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.stream.Stream;

import ces.workflow.util.WFTransaction;
import ces.workflow.web.StartListener;

/**
 * Test harness: the engine on a temporary CES home, once per JVM (Surefire runs each test class in
 * a JVM of its own, since the settings, the pool and the define cache are JVM-wide).
 * <p>
 * The CES home is a copy of src/main/webapp/WEB-INF/ceshome at &lt;root&gt;/WEB-INF/ceshome, its
 * coflow-config.xml rewritten to a named in-memory H2 database and a free SERVER port; ces.home
 * names it, and the engine is started as the web application starts it.
 */
public class Engine {

	/** The temporary web-application root; its WEB-INF/ceshome is the CES home. */
	public static File root;

	public static File home;

	/** Copies and rewrites the CES home and sets ces.home (first call only). */
	public static synchronized File home() throws Exception {
		if (home == null) {
			root = Files.createTempDirectory("coflow").toFile();
			home = new File(root, "WEB-INF/ceshome");
			home.getParentFile().mkdirs();
			Runtime.getRuntime().addShutdownHook(new Thread(() -> delete(root)));
			Path from = Paths.get("src/main/webapp/WEB-INF/ceshome");
			try (Stream<Path> files = Files.walk(from)) {
				for (Iterator i = files.iterator(); i.hasNext();) {
					Path p = (Path) i.next();
					Files.copy(p, home.toPath().resolve(from.relativize(p).toString()));
				}
			}
			Path config = home.toPath().resolve("coflow-config.xml");
			int port;
			try (ServerSocket socket = new ServerSocket(0)) {
				port = socket.getLocalPort();
			}
			String text = new String(Files.readAllBytes(config), StandardCharsets.UTF_8)
					.replace("jdbc:h2:./target/coflow-db/coflow;", "jdbc:h2:mem:coflow;DB_CLOSE_DELAY=-1;")
					.replaceFirst("(<parameter name=\"port\">)\\d+", "$1" + port);
			Files.write(config, text.getBytes(StandardCharsets.UTF_8));
			System.setProperty("ces.home", home.getPath());
		}
		return home;
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			delete(children[i]);
		}
		file.delete();
	}

	private static boolean started;

	/** The engine started on the temporary CES home (first call only). */
	public static synchronized void start() throws Exception {
		if (!started) {
			home();
			StartListener.startEngine();
			started = true;
		}
	}

	/** A call made inside one WFTransaction. */
	public interface Call {
		Object run() throws Exception;
	}

	/** Runs the call in a transaction: commits, or rolls back when it throws. */
	public static Object tx(Call call) throws Exception {
		WFTransaction t = WFTransaction.begin();
		try {
			Object result = call.run();
			t.commit();
			return result;
		} catch (Exception e) {
			t.rollback();
			throw e;
		}
	}
}
