/* Stand-in for the Coral database library (outside code): JDBC connections of the named pools, all taken
   from the one database of the workflow's DBMS settings. */
package ces.coral.dbo;

/**
 * Makes the DBOperation of a named connection pool.
 */
public abstract class DBOperationFactory {

	public abstract DBOperation createDBOperation(String poolName);
}
