/* Stand-in for the system SDK (outside code): organisation and menu-resource data kept in the T_ORG_* and
   T_SYS_RESOURCE tables of the project's database (src/main/resources/schema-org.sql), reached through the
   Coral pool "system". */
package ces.sdk.system.bean;

/**
 * A user (row of T_ORG_USER).
 */
public class UserInfo {

	private int userID;
	private String loginName;
	private String userName;
	private String email;

	public UserInfo(int userID, String loginName, String userName, String email) {
		this.userID = userID;
		this.loginName = loginName;
		this.userName = userName;
		this.email = email;
	}

	public int getUserID() {
		return userID;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getUserName() {
		return userName;
	}

	public String getEmail() {
		return email;
	}
}
