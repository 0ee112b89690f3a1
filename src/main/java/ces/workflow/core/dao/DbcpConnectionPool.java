/*
 * Builds one shared DBCP BasicDataSource at class load from the DBMS configuration element and
 * hands out connections from it. The data source is static and is set up once, and getInstance
 * returns the single instance created before the static block runs.
 */
package ces.workflow.core.dao;

import ces.workflow.util.WFConnectionPool;
import ces.workflow.wapi.WFException;
import ces.workflow.wapi.config.CoflowConfig;
import ces.workflow.wapi.config.ConfigElement;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.commons.dbcp.BasicDataSource;

public class DbcpConnectionPool implements WFConnectionPool {
	private static WFConnectionPool instance = new DbcpConnectionPool();
	static BasicDataSource ds;

	static {
		ds = null;
		ConfigElement element = null;
		// driver and connectionURL are required; maxActive, initialSize and maxWait are optional
		// integers, and a non-numeric value throws NumberFormatException here.
		try {
			element = CoflowConfig.getConfigElement("DBMS");
			if(element == null){
				throw new WFException("DBMS配置项没有找到！");
			}
			ds = new BasicDataSource();
			if(element.getParameter("driver") == null){
				throw new WFException("DBMS配置项driver不能为空！");
			}
			ds.setDriverClassName(element.getParameter("driver"));
			if(element.getParameter("connectionURL") == null){
				throw new WFException("DBMS配置项connectionURL不能为空！");
			}
			ds.setUrl(element.getParameter("connectionURL"));
			if(element.getParameter("maxActive") != null){
				ds.setMaxActive(Integer.parseInt(element.getParameter("maxActive")));
			}
			if(element.getParameter("initialSize") != null){
				ds.setInitialSize(Integer.parseInt(element.getParameter("initialSize")));
			}
			if(element.getParameter("maxWait") != null){
				ds.setMaxWait(Integer.parseInt(element.getParameter("maxWait")));
			}

			// Auto-commit stays on unless the parameter is exactly the string false, so a missing
			// value gives true.
			ds.setDefaultAutoCommit(!"false".equals(element.getParameter("defaultAutoCommit")));
			ds.setUsername(element.getParameter("username"));
			ds.setPassword(element.getParameter("password"));

		} catch (Exception ex) {
			// Any configuration error is wrapped in a RuntimeException, so loading the class fails
			// with ExceptionInInitializerError.
			throw new RuntimeException(ex);
		}
	}

	public Connection getConnection() {
		try {
			return ds.getConnection();
		} catch (SQLException ex) {
			ex.printStackTrace();
			return null;
		}
	}

	public WFConnectionPool getInstance() {
		return DbcpConnectionPool.instance;
	}
}
