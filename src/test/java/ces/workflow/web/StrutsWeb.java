package ces.workflow.web;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.stream.Stream;

import org.apache.struts.action.ActionServlet;
import org.junit.rules.TemporaryFolder;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

/**
 * Test rule: runs the real Struts ActionServlet over src/main/webapp/WEB-INF (web.xml,
 * struts-config.xml) on a temporary copy of the shipped CES home (system property ces.home).
 */
public class StrutsWeb extends TemporaryFolder {

	private ActionServlet servlet;
	private String oldHome;
	public File home;
	public MockHttpServletResponse response;
	/** When set, every call runs in this session (session-scope forms, the signed-in user). */
	public MockHttpSession session;

	public StrutsWeb() {
	}

	/** Runs on the given CES home (e.g. the engine harness's) instead of a copy of the shipped one. */
	public StrutsWeb(File home) {
		this.home = home;
	}

	protected void before() throws Throwable {
		super.before();
		if (home == null) {
			home = getRoot();
			Path from = Paths.get("src/main/webapp/WEB-INF/ceshome");
			try (Stream<Path> files = Files.walk(from)) {
				for (Iterator i = files.iterator(); i.hasNext();) {
					Path p = (Path) i.next();
					Path to = home.toPath().resolve(from.relativize(p).toString());
					if (!Files.isDirectory(to)) Files.copy(p, to);
				}
			}
		}
		oldHome = System.setProperty("ces.home", home.getPath());
		MockServletContext context = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
		MockServletConfig config = new MockServletConfig(context, "action");
		config.addInitParameter("config", "/WEB-INF/struts-config.xml");
		servlet = new ActionServlet();
		servlet.init(config);
	}

	protected void after() {
		servlet.destroy();
		if (oldHome == null) System.clearProperty("ces.home");
		else System.setProperty("ces.home", oldHome);
		super.after();
	}

	/** Requests path (e.g. "/project.do") with name/value pairs; returns the request for its attributes. */
	public MockHttpServletRequest call(String path, String... params) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest(servlet.getServletContext(), "POST", path);
		request.setServletPath(path);
		if (session != null) request.setSession(session);
		for (int i = 0; i < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		response = new MockHttpServletResponse();
		servlet.service(request, response);
		return request;
	}

	/** The JSP the last call forwarded to. */
	public String forward() {
		return response.getForwardedUrl();
	}
}
