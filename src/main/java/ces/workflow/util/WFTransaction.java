package ces.workflow.util;

import ces.workflow.core.dao.DbcpConnectionPool;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A database transaction bound to the current thread. begin() takes a connection from the pool
 * configured by the DBMS settings (one pool per JVM), turns autocommit off and binds it to the
 * thread, where the DAO layer finds it through getTransactionFromThread().
 * <p>
 * A begin() on a thread that already has a transaction joins it: the matching commit() only
 * counts down, and the outermost commit() commits. rollback() always rolls back the whole
 * transaction. Both end it at the outermost level: the connection goes back to the pool and the
 * thread is unbound.
 */
public class WFTransaction {

	private static final Log log = LogFactory.getLog(WFTransaction.class);

	private static final ThreadLocal current = new ThreadLocal();

	private static WFConnectionPool pool;

	/** null once the transaction has ended. */
	private Connection connection;

	/** Number of begin() calls not yet matched by commit(). */
	private int depth = 1;

	private WFTransaction(Connection connection) {
		this.connection = connection;
	}

	/**
	 * Starts a transaction on the current thread, or joins the one already there.
	 */
	public static WFTransaction begin() throws WFDBException {
		WFTransaction transaction = getTransactionFromThread();
		if (transaction != null) {
			transaction.depth++;
			return transaction;
		}
		Connection con = getPool().getConnection();
		if (con == null) {
			throw new WFDBException("不能从连接池取得数据库连接！");
		}
		try {
			con.setAutoCommit(false);
		} catch (SQLException ex) {
			close(con);
			throw new WFDBException(ex);
		}
		transaction = new WFTransaction(con);
		current.set(transaction);
		return transaction;
	}

	/**
	 * The transaction of the current thread, or null when there is none.
	 */
	public static WFTransaction getTransactionFromThread() {
		WFTransaction transaction = (WFTransaction) current.get();
		if (transaction != null && transaction.connection == null) {
			current.remove();
			return null;
		}
		return transaction;
	}

	public Connection getConnection() {
		return connection;
	}

	/**
	 * Commits at the outermost level and ends the transaction; an inner commit only counts down.
	 * 
	 * @throws WFDBException when the commit fails (the work is then rolled back) or the
	 *             transaction has already ended
	 */
	public void commit() throws WFDBException {
		if (connection == null) {
			throw new WFDBException("事务已经结束，不能提交！");
		}
		if (--depth > 0) {
			return;
		}
		try {
			connection.commit();
		} catch (SQLException ex) {
			rollbackQuietly();
			throw new WFDBException(ex);
		} finally {
			end();
		}
	}

	/**
	 * Rolls back the whole transaction and ends it. Does nothing when it has already ended.
	 */
	public void rollback() throws WFDBException {
		if (connection == null) {
			return;
		}
		try {
			connection.rollback();
		} catch (SQLException ex) {
			throw new WFDBException(ex);
		} finally {
			end();
		}
	}

	private void rollbackQuietly() {
		try {
			connection.rollback();
		} catch (SQLException ex) {
			log.error(ex.getMessage(), ex);
		}
	}

	/** Returns the connection to the pool and unbinds the transaction. */
	private void end() {
		Connection con = connection;
		connection = null;
		depth = 0;
		if (current.get() == this) {
			current.remove();
		}
		close(con);
	}

	private static void close(Connection con) {
		try {
			con.close();
		} catch (SQLException ex) {
			log.error(ex.getMessage(), ex);
		}
	}

	private static synchronized WFConnectionPool getPool() {
		if (pool == null) {
			pool = new DbcpConnectionPool();
		}
		return pool;
	}
}
