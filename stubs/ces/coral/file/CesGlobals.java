/* Stand-in for the Coral file library (outside code): the CES home and web-application root folders,
   taken from the system properties ces.home and ces.approot. */
package ces.coral.file;

import ces.workflow.util.Globals;

/**
 * Folders of the running application.
 */
public class CesGlobals {

	/**
	 * The CES home folder: the same ces.home setting the workflow reads through Globals.
	 */
	public static String getCesHome() {
		return Globals.getCesHome();
	}

	/**
	 * The web application's root folder (system property ces.approot, set by the web application's start).
	 */
	public static String getAppRoot() {
		return System.getProperty("ces.approot");
	}
}
