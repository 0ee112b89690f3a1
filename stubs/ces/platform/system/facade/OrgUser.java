/* Stand-in for the system-management platform (outside code): users, departments and roles kept in the
   T_ORG_* tables of the project's database (src/main/resources/schema-org.sql), reached through the Coral
   pool "system". */
package ces.platform.system.facade;

import ces.coral.dbo.ERDBOperationFactory;
import ces.platform.system.dbaccess.Organize;
import ces.platform.system.dbaccess.OrganizeRelation;
import ces.platform.system.dbaccess.User;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * The platform's user and organisation-tree calls.
 */
public class OrgUser {

	private static final String USER_COLUMNS = "u.USER_ID, u.LOGIN_NAME, u.USER_NAME, u.USER_TYPE, u.SHOW_ORDER";

	/** The user of that ID; for an unknown ID a User with only the ID (its login name null). */
	public User getUser(int userId) throws SQLException {
		Connection con = connect();
		try {
			PreparedStatement ps = con.prepareStatement("SELECT " + USER_COLUMNS + " FROM T_ORG_USER u WHERE u.USER_ID = ?");
			ps.setInt(1, userId);
			ResultSet rs = ps.executeQuery();
			User user = rs.next() ? new User(rs) : new User(userId);
			rs.close();
			ps.close();
			return user;
		} finally {
			con.close();
		}
	}

	/** The e-mail address of the user of that ID, or null. */
	public String getUserEmail(int userId) throws SQLException {
		Connection con = connect();
		try {
			PreparedStatement ps = con.prepareStatement("SELECT EMAIL FROM T_ORG_USER WHERE USER_ID = ?");
			ps.setInt(1, userId);
			ResultSet rs = ps.executeQuery();
			String email = rs.next() ? rs.getString(1) : null;
			rs.close();
			ps.close();
			return email;
		} finally {
			con.close();
		}
	}

	/**
	 * Every link of the organisation tree (OrganizeRelation): first each department with its
	 * sub-departments, then each department with its users.
	 */
	public Vector getAllOrgRelation() throws SQLException {
		Connection con = connect();
		try {
			Vector relations = new Vector();
			PreparedStatement ps = con.prepareStatement("SELECT p.DEPT_ID, p.DEPT_NAME, c.DEPT_ID, c.DEPT_NAME "
					+ "FROM T_ORG_DEPT c JOIN T_ORG_DEPT p ON c.PARENT_ID = p.DEPT_ID "
					+ "ORDER BY p.SHOW_ORDER, p.DEPT_ID, c.SHOW_ORDER, c.DEPT_ID");
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				relations.add(new OrganizeRelation(new Organize(rs.getInt(1), rs.getString(2)),
						new Organize(rs.getInt(3), rs.getString(4))));
			}
			rs.close();
			ps.close();
			ps = con.prepareStatement("SELECT p.DEPT_ID, p.DEPT_NAME, " + USER_COLUMNS
					+ " FROM T_ORG_USER_DEPT l JOIN T_ORG_DEPT p ON l.DEPT_ID = p.DEPT_ID "
					+ "JOIN T_ORG_USER u ON l.USER_ID = u.USER_ID "
					+ "ORDER BY p.SHOW_ORDER, p.DEPT_ID, u.SHOW_ORDER, u.USER_ID");
			rs = ps.executeQuery();
			while (rs.next()) {
				relations.add(new OrganizeRelation(new Organize(rs.getInt(1), rs.getString(2)), new User(rs)));
			}
			rs.close();
			ps.close();
			return relations;
		} finally {
			con.close();
		}
	}

	private static Connection connect() throws SQLException {
		return new ERDBOperationFactory().createDBOperation("system").getConnection();
	}
}
