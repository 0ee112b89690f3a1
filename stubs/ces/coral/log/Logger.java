/* Stand-in for the Coral logging library (outside code): hands on to commons-logging. */
package ces.coral.log;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Logger of a class; every message goes to the commons-logging log of that class.
 */
public class Logger {

	private Log target;

	public Logger(Class clazz) {
		target = LogFactory.getLog(clazz);
	}

	public void debug(String message) {
		target.debug(message);
	}

	public void info(String message) {
		target.info(message);
	}

	public void error(String message, Throwable t) {
		target.error(message, t);
	}
}
