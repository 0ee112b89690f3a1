package ces.workflow.util;

/**
 * Global settings of the workflow.
 */
public class Globals {

	/** System property naming the CES home folder; the web application's start sets its default. */
	public static final String CES_HOME = "ces.home";

	/**
	 * The CES home folder holding the settings and data files.
	 */
	public static String getCesHome() {
		return System.getProperty(CES_HOME);
	}
}
