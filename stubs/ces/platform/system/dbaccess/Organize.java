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
 * A platform organisation unit, i.e. a department (row of T_ORG_DEPT).
 */
public class Organize {

	private int organizeID;
	private String organizeName;

	public Organize() {
	}

	public Organize(int organizeID, String organizeName) {
		this.organizeID = organizeID;
		this.organizeName = organizeName;
	}

	public int getOrganizeID() {
		return organizeID;
	}

	public String getOrganizeName() {
		return organizeName;
	}

	/** All departments (Organize), the root included. */
	public Vector getAllOrg() throws SQLException {
		Connection con = new ERDBOperationFactory().createDBOperation("system").getConnection();
		try {
			PreparedStatement ps = con.prepareStatement("SELECT DEPT_ID, DEPT_NAME FROM T_ORG_DEPT ORDER BY SHOW_ORDER, DEPT_ID");
			ResultSet rs = ps.executeQuery();
			Vector orgs = new Vector();
			while (rs.next()) {
				orgs.add(new Organize(rs.getInt(1), rs.getString(2)));
			}
			rs.close();
			ps.close();
			return orgs;
		} finally {
			con.close();
		}
	}
}
