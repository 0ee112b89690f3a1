/* Stand-in for the system SDK (outside code): organisation and menu-resource data kept in the T_ORG_* and
   T_SYS_RESOURCE tables of the project's database (src/main/resources/schema-org.sql), reached through the
   Coral pool "system". */
package ces.sdk.system.facade;

/**
 * Checked exception of the SDK facade calls (a failing database access, an unknown resource).
 */
public class SystemFacadeException extends Exception {

	private static final long serialVersionUID = 1L;

	public SystemFacadeException(String message) {
		super(message);
	}

	public SystemFacadeException(String message, Throwable cause) {
		super(message, cause);
	}
}
