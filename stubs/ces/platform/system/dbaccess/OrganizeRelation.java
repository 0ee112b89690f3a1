/* Stand-in for the system-management platform (outside code): users, departments and roles kept in the
   T_ORG_* tables of the project's database (src/main/resources/schema-org.sql), reached through the Coral
   pool "system". */
package ces.platform.system.dbaccess;

/**
 * One link of the organisation tree: a department (the parent) holds either a user (child type
 * "0000", from T_ORG_USER_DEPT) or a sub-department (child type "0001", from T_ORG_DEPT.PARENT_ID).
 */
public class OrganizeRelation {

	private Organize parent;
	private String childType;
	private User childUser;
	private Organize childOrg;

	/** A department holding a user. */
	public OrganizeRelation(Organize parent, User childUser) {
		this.parent = parent;
		this.childType = "0000";
		this.childUser = childUser;
	}

	/** A department holding a sub-department. */
	public OrganizeRelation(Organize parent, Organize childOrg) {
		this.parent = parent;
		this.childType = "0001";
		this.childOrg = childOrg;
	}

	public Organize getParent() {
		return parent;
	}

	/** "0000" for a user child, "0001" for a department child. */
	public String getChildType() {
		return childType;
	}

	/** The user child, or null. */
	public User getChildUser() {
		return childUser;
	}

	/** The department child, or null. */
	public Organize getChildOrg() {
		return childOrg;
	}
}
