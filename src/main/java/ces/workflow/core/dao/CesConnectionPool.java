/*
 * Supplies JDBC connections from one DBOperation, which a static initializer creates once through
 * ERDBOperationFactory for the pool named by POOL_NAME; getConnection delegates to it.
 */
package ces.workflow.core.dao;

import ces.coral.dbo.DBOperation;
import ces.coral.dbo.DBOperationFactory;
import ces.coral.dbo.ERDBOperationFactory;
import ces.workflow.util.WFConnectionPool;

import java.sql.Connection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 通过DBOperation从名为workflow的连接池获取数据库连接
 *
 */
public class CesConnectionPool implements WFConnectionPool {
	private static Log log = LogFactory.getLog(CesConnectionPool.class);
	protected static final String POOL_NAME = "workflow";
	protected static DBOperation dbo;
	
	static{
		// A failure here is only logged and leaves dbo null, so every later getConnection call
		// lands in its catch and returns null.
		try {
			DBOperationFactory factory = new ERDBOperationFactory();
			dbo = factory.createDBOperation(POOL_NAME);
		} catch (Exception e) {
			e.printStackTrace();
			log.error("init error",e);
		}
	}
	
	public Connection getConnection(){
		try {
			return dbo.getConnection();
		} catch (Exception ex) {
			log.error("getConnection error",ex);
			return null;
		}
	}
}
