/* Stand-in for the system SDK (outside code): organisation and menu-resource data kept in the T_ORG_* and
   T_SYS_RESOURCE tables of the project's database (src/main/resources/schema-org.sql), reached through the
   Coral pool "system". */
package ces.sdk.system.factory;

import ces.sdk.system.facade.WFFacade;

/**
 * Makes the SDK facades.
 */
public class SystemFacadeFactory {

	public static SystemFacadeFactory newInstance() {
		return new SystemFacadeFactory();
	}

	public WFFacade createWFFacade() {
		return new WFFacade();
	}
}
