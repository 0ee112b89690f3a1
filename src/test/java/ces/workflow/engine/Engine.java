package ces.workflow.engine;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import ces.workflow.core.engine.runtime.ProcessLock;
import ces.workflow.util.WFTransaction;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.WFFilter;
import ces.workflow.wapi.WFQuery;
import ces.workflow.wapi.Workitem;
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

	/** Replaces text in the temporary coflow-config.xml; only before the settings are first read. */
	public static void configure(String from, String to) throws Exception {
		Path config = home().toPath().resolve("coflow-config.xml");
		String text = new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
		Files.write(config, text.replace(from, to).getBytes(StandardCharsets.UTF_8));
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

	/** The open (initialized or running) workitems of an activity in a process. */
	public static List open(long processInstanceId, String activityId) throws Exception {
		WFFilter filter = new WFFilter(new WFQuery(new WFQuery("m.PROCESS_INSTANCE_ID", 1, new Long(processInstanceId)),
				8, new WFQuery("m.ACTIVITY_ID", 1, activityId)));
		Workitem[] all = (Workitem[]) tx(() -> Coflow.getClientAPI("admin").listWorkitems(filter));
		List open = new ArrayList();
		for (int i = 0; i < all.length; i++) {
			if (all[i].getStatus() == 11 || all[i].getStatus() == 12) open.add(all[i]);
		}
		return open;
	}

	/** The owners of the open workitems of an activity in a process, sorted. */
	public static List owners(long processInstanceId, String activityId) throws Exception {
		List open = open(processInstanceId, activityId);
		List owners = new ArrayList();
		for (int i = 0; i < open.size(); i++) {
			owners.add(((Workitem) open.get(i)).getOwnerId());
		}
		Collections.sort(owners);
		return owners;
	}

	/** Its owner checks the workitem out and completes it, one transaction per call. */
	public static void complete(Workitem w) throws Exception {
		tx(() -> {
			Coflow.getClientAPI(w.getOwnerId()).checkoutWorkitem(w.getId());
			return null;
		});
		tx(() -> {
			Coflow.getClientAPI(w.getOwnerId()).completeWorkitem(w.getId());
			return null;
		});
	}

	/** Whether the engine's in-memory locks still keep an entry for the process. */
	public static boolean lockKept(long processInstanceId) throws Exception {
		Field list = ProcessLock.class.getDeclaredField("processList");
		list.setAccessible(true);
		return ((Map) list.get(null)).containsKey(String.valueOf(processInstanceId));
	}
}
