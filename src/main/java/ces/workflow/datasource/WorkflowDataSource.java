/*
 * Supplies workflow engine database connections by looking up the authSdk_dataSource bean from
 * AppContext on every call. A lookup failure is logged and rethrown as a new SQLException with the
 * same message. The caller owns the returned connection and must close it.
 */
package ces.workflow.datasource;

import ces.sdk.sdk.db.SdkDataSource;
import ces.workflow.wapi.service.AppContext;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * 工作流引擎数据源实现
 *
 */
public class WorkflowDataSource implements SdkDataSource {
	static Logger log=LogManager.getLogger(WorkflowDataSource.class);
	/**
	 * 获取数据库连接
	 */
    public Connection getConnection() throws SQLException {
    	// The bean is fetched on each call rather than cached, so it is resolved from the current
    	// AppContext every time.
    	DataSource dataSource = (DataSource) AppContext.getInstance().getBean("authSdk_dataSource");
        Connection con=null;
        try {
            con = dataSource.getConnection();
        } catch (SQLException e) {
            log.error("初始化数据库链接失败:" + e.getMessage(), e);
            e.printStackTrace();
            throw new SQLException("初始化数据库链接失败！信息：" + e.getMessage());
        }
        return con;
    }

}
