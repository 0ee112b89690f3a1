/* Stand-in for the system-management platform (outside code): users, departments and roles kept in the
   T_ORG_* tables of the project's database (src/main/resources/schema-org.sql), reached through the Coral
   pool "system". */
package ces.platform.system.dbaccess;

import ces.coral.dbo.ERDBOperationFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A platform role (row of T_ORG_ROLE) with, once loaded, the users holding it.
 */
public class Role {

	private int roleID;
	private String roleName;
	private List roleAssigns = new ArrayList();

	public Role() {
	}

	Role(int roleID, String roleName) {
		this.roleID = roleID;
		this.roleName = roleName;
	}

	public int getRoleID() {
		return roleID;
	}

	public void setRoleID(int roleID) {
		this.roleID = roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	/**
	 * Reads the name of the role set by setRoleID and who holds it. For an unknown role the name stays
	 * null and nobody holds it.
	 */
	public void load() throws SQLException {
		Connection con = new ERDBOperationFactory().createDBOperation("system").getConnection();
		try {
			PreparedStatement ps = con.prepareStatement("SELECT ROLE_NAME FROM T_ORG_ROLE WHERE ROLE_ID = ?");
			ps.setInt(1, roleID);
			ResultSet rs = ps.executeQuery();
			roleName = rs.next() ? rs.getString(1) : null;
			rs.close();
			ps.close();
			ps = con.prepareStatement("SELECT u.USER_ID, u.LOGIN_NAME, u.USER_NAME, u.USER_TYPE, u.SHOW_ORDER "
					+ "FROM T_ORG_USER u JOIN T_ORG_USER_ROLE l ON l.USER_ID = u.USER_ID WHERE l.ROLE_ID = ? "
					+ "ORDER BY u.SHOW_ORDER, u.USER_ID");
			ps.setInt(1, roleID);
			rs = ps.executeQuery();
			roleAssigns = new ArrayList();
			while (rs.next()) {
				roleAssigns.add(new RoleAssign(new User(rs)));
			}
			rs.close();
			ps.close();
		} finally {
			con.close();
		}
	}

	/** Who holds the role (RoleAssign), as read by load(). */
	public List getRoleAssigns() {
		return roleAssigns;
	}

	/** All roles (Role). */
	public List getAllRoles() throws SQLException {
		Connection con = new ERDBOperationFactory().createDBOperation("system").getConnection();
		try {
			PreparedStatement ps = con.prepareStatement("SELECT ROLE_ID, ROLE_NAME FROM T_ORG_ROLE ORDER BY ROLE_ID");
			ResultSet rs = ps.executeQuery();
			List roles = new ArrayList();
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
