/* Stand-in for the system-management platform (outside code): users, departments and roles kept in the
   T_ORG_* tables of the project's database (src/main/resources/schema-org.sql), reached through the Coral
   pool "system". */
package ces.platform.system.dbaccess;

/**
 * One user's holding of a role (row of T_ORG_USER_ROLE).
 */
public class RoleAssign {

	private User user;

	public RoleAssign() {
	}

	RoleAssign(User user) {
		this.user = user;
	}

	public User getUser() {
		return user;
	}
}
