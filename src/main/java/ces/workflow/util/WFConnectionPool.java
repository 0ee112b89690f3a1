package ces.workflow.util;

import java.sql.Connection;

/**
 * A source of database connections for the workflow.
 */
public interface WFConnectionPool {

	/**
	 * A connection from the pool, or null when none can be had.
	 */
	Connection getConnection();
}
