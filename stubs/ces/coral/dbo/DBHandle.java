/* Stand-in for the Coral database library (outside code): JDBC connections of the named pools, all taken
   from the one database of the workflow's DBMS settings. */
package ces.coral.dbo;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Runs plain SQL on a named pool.
 */
public class DBHandle {

	private static Log log = LogFactory.getLog(DBHandle.class);

	private DBOperation dbo;

	public DBHandle(String poolName) {
		dbo = new ERDBOperationFactory().createDBOperation(poolName);
	}

	/**
	 * Runs a query; each row is a String[] of its column values in select order.
	 * A failing query is logged and gives null.
	 */
	public Vector select(String sql) {
		Connection con = null;
		try {
			con = dbo.getConnection();
			Statement st = con.createStatement();
			ResultSet rs = st.executeQuery(sql);
			int columns = rs.getMetaData().getColumnCount();
			Vector rows = new Vector();
			while (rs.next()) {
				String[] row = new String[columns];
				for (int i = 0; i < columns; i++) {
					row[i] = rs.getString(i + 1);
				}
				rows.add(row);
			}
			rs.close();
			st.close();
			return rows;
		} catch (SQLException e) {
			log.error("select failed: " + sql, e);
			return null;
		} finally {
			if (con != null) {
				try {
					con.close();
				} catch (SQLException e) {
					log.error("close failed", e);
				}
			}
		}
	}
}
