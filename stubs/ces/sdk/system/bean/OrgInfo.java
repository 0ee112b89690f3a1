/* Stand-in for the system SDK (outside code): organisation and menu-resource data kept in the T_ORG_* and
   T_SYS_RESOURCE tables of the project's database (src/main/resources/schema-org.sql), reached through the
   Coral pool "system". */
package ces.sdk.system.bean;

/**
 * A department (row of T_ORG_DEPT).
 */
public class OrgInfo {

	private int organizeID;
	private String organizeName;

	public OrgInfo(int organizeID, String organizeName) {
		this.organizeID = organizeID;
		this.organizeName = organizeName;
	}

	public int getOrganizeID() {
		return organizeID;
	}

	public String getOrganizeName() {
		return organizeName;
	}
}
