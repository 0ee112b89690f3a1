/* Stand-in for the Coral database library (outside code): JDBC connections of the named pools, all taken
   from the one database of the workflow's DBMS settings. */
package ces.coral.dbo;

/**
 * The factory in use: every pool ("workflow", "system") is the project's one database.
 */
public class ERDBOperationFactory extends DBOperationFactory {

	public DBOperation createDBOperation(String poolName) {
		return new DBOperation(poolName);
	}
}
