package ces.workflow.wapi.config;

import ces.workflow.util.Globals;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * The workflow settings, read once (on first use) from &lt;CES home&gt;/coflow-config.xml:
 *
 * <pre>
 * &lt;coflow-config&gt;
 *   &lt;DBMS&gt;
 *     &lt;parameter name="driver"&gt;org.h2.Driver&lt;/parameter&gt;
 *     ...
 *   &lt;/DBMS&gt;
 *   &lt;PATHS&gt;...&lt;/PATHS&gt; &lt;SERVER&gt;...&lt;/SERVER&gt; ...
 * &lt;/coflow-config&gt;
 * </pre>
 *
 * A missing or unreadable file is logged and gives no sections.
 */
public class CoflowConfig {

	private static final String FILE_NAME = "coflow-config.xml";

	private static final Log log = LogFactory.getLog(CoflowConfig.class);

	/** Section name to ConfigElement; null until first read. */
	private static Map elements = null;

	/** The named section, or null when the file has none. */
	public static ConfigElement getConfigElement(String name) {
		return (ConfigElement) getElements().get(name);
	}

	private static synchronized Map getElements() {
		if (elements == null) {
			elements = read(new File(Globals.getCesHome(), FILE_NAME));
		}
		return elements;
	}

	private static Map read(File file) {
		Map result = new HashMap();
		try {
			SAXBuilder builder = new SAXBuilder();
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document doc = builder.build(file);
			Iterator sections = doc.getRootElement().getChildren().iterator();
			while (sections.hasNext()) {
				Element section = (Element) sections.next();
				Map parameters = new HashMap();
				Iterator params = section.getChildren("parameter").iterator();
				while (params.hasNext()) {
					Element param = (Element) params.next();
					parameters.put(param.getAttributeValue("name"), param.getTextTrim());
				}
				result.put(section.getName(), new ConfigElement(parameters));
			}
		} catch (Exception e) {
			log.error("Cannot read " + file + ": " + e.getMessage(), e);
		}
		return result;
	}
}
