/* Stand-in for the Coral database library (outside code): JDBC connections of the named pools, all taken
   from the one database of the workflow's DBMS settings. */
package ces.coral.dbo;

import ces.workflow.wapi.config.CoflowConfig;
import ces.workflow.wapi.config.ConfigElement;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Connections of one pool. Each call opens a new connection through DriverManager with the DBMS
 * settings (driver, connectionURL, username, password); the caller closes it.
 */
public class DBOperation {

	private String poolName;

	DBOperation(String poolName) {
		this.poolName = poolName;
	}

	public Connection getConnection() throws SQLException {
		ConfigElement element = CoflowConfig.getConfigElement("DBMS");
		if (element == null) {
			throw new SQLException("pool " + poolName + ": no DBMS settings");
		}
		String driver = element.getParameter("driver");
		try {
			Class.forName(driver);
		} catch (ClassNotFoundException e) {
			throw new SQLException("pool " + poolName + ": driver " + driver + " not found", e);
		}
		return DriverManager.getConnection(element.getParameter("connectionURL"),
				element.getParameter("username"), element.getParameter("password"));
	}
}
