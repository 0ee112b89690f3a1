/* Stand-in for the Coral logging library (outside code): hands on to commons-logging. */
package ces.coral.log;

/**
 * Hands out the log of a class.
 */
public class LogFactory {

	public static Log getLog(Class clazz) {
		return new Log(clazz);
	}
}
