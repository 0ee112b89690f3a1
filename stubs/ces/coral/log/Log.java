/* Stand-in for the Coral logging library (outside code): hands on to commons-logging. */
package ces.coral.log;

/**
 * A named log; every message goes to the commons-logging log of the same name.
 */
public class Log {

	private org.apache.commons.logging.Log target;

	Log(Class clazz) {
		target = org.apache.commons.logging.LogFactory.getLog(clazz);
	}

	public void error(Object message) {
		target.error(message);
	}

	public void error(Object message, Throwable t) {
		target.error(message, t);
	}
}
