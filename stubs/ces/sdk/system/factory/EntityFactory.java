/* Stand-in for the system SDK (outside code): organisation and menu-resource data kept in the T_ORG_* and
   T_SYS_RESOURCE tables of the project's database (src/main/resources/schema-org.sql), reached through the
   Coral pool "system". */
package ces.sdk.system.factory;

import ces.sdk.system.bean.ResourceInfo;

/**
 * Makes empty SDK beans for the caller to fill.
 */
public class EntityFactory {

	public static EntityFactory newInstance() {
		return new EntityFactory();
	}

	public ResourceInfo createResource() {
		return new ResourceInfo();
	}
}
