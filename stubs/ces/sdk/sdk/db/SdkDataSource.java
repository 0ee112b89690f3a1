/* Stand-in for the system SDK (outside code): the data-source interface the SDK takes connections through. */
package ces.sdk.sdk.db;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A source of database connections; the caller closes each connection it gets.
 */
public interface SdkDataSource {

	Connection getConnection() throws SQLException;
}
