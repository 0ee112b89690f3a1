/* Stand-in for the system SDK (outside code): organisation and menu-resource data kept in the T_ORG_* and
   T_SYS_RESOURCE tables of the project's database (src/main/resources/schema-org.sql), reached through the
   Coral pool "system". */
package ces.sdk.system.bean;

/**
 * A role (row of T_ORG_ROLE): its name, and its key, the role ID, which WFFacade.getUsersOfRole takes.
 */
public class RoleInfo {

	private String key;

	private String roleName;

	public RoleInfo(String key, String roleName) {
		this.key = key;
		this.roleName = roleName;
	}

	public String getKey() {
		return key;
	}

	public String getRoleName() {
		return roleName;
	}
}
