/* Stand-in for the system-management platform (outside code): users, departments and roles kept in the
   T_ORG_* tables of the project's database (src/main/resources/schema-org.sql), reached through the Coral
   pool "system". */
package ces.platform.system.dbaccess;

import ces.coral.dbo.ERDBOperationFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A platform user (row of T_ORG_USER). A user that was not found has only its ID; its login name is null.
 */
public class User {

	private int userID;
	private String loginName;
	private String userName;
	private String type;
	private int showOrder;

	/** A user not found: only the ID is known. */
	public User(int userID) {
		this.userID = userID;
	}

	/** The user of the current row; the query names the columns USER_ID, LOGIN_NAME, USER_NAME, USER_TYPE, SHOW_ORDER. */
	public User(ResultSet rs) throws SQLException {
		userID = rs.getInt("USER_ID");
		loginName = rs.getString("LOGIN_NAME");
		userName = rs.getString("USER_NAME");
		type = rs.getString("USER_TYPE");
		showOrder = rs.getInt("SHOW_ORDER");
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

	/** The user's type (column USER_TYPE). */
	public String getType() {
		return type;
	}

	public int getShowOrder() {
		return showOrder;
	}

	/** The roles (Role) the user holds, read from the database. */
	public Vector getRolesObtained() throws SQLException {
		Connection con = new ERDBOperationFactory().createDBOperation("system").getConnection();
		try {
			PreparedStatement ps = con.prepareStatement("SELECT r.ROLE_ID, r.ROLE_NAME FROM T_ORG_ROLE r "
					+ "JOIN T_ORG_USER_ROLE l ON l.ROLE_ID = r.ROLE_ID WHERE l.USER_ID = ? ORDER BY r.ROLE_ID");
			ps.setInt(1, userID);
			ResultSet rs = ps.executeQuery();
			Vector roles = new Vector();
			while (rs.next()) {
				roles.add(new Role(rs.getInt(1), rs.getString(2)));
			}
			rs.close();
			ps.close();
			return roles;
		} finally {
			con.close();
		}
	}
}
