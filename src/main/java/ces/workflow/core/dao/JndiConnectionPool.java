/*
 * Obtains connections from the bean workflow_dataSource in AppContext, and falls back to a DBCP
 * BasicDataSource built from the DBMS configuration only when that lookup throws. Both data
 * sources are static and set once at class load. getConnection prefers ds, then bds, and returns
 * null if neither exists or a SQLException occurs.
 */
package ces.workflow.core.dao;

import ces.workflow.util.WFConnectionPool;
import ces.workflow.wapi.WFException;
import ces.workflow.wapi.config.CoflowConfig;
import ces.workflow.wapi.config.ConfigElement;
import ces.workflow.wapi.service.AppContext;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JndiConnectionPool implements WFConnectionPool {

    /**
     * This logger is per-instance, so the static code cannot use it and its failures only print
     * stack traces.
     */
    private final Log log = LogFactory.getLog(JndiConnectionPool.class);

    private static WFConnectionPool instance = new JndiConnectionPool();
    static DataSource ds;

    static BasicDataSource bds;

    static {
        ds = null;
        bds = null;
        try {
            // If getBean returns null without throwing, neither ds nor bds gets set, and
            // getConnection then returns null.
            ds = (DataSource) AppContext.getInstance().getBean("workflow_dataSource");
        } catch (Exception ex) {
            ex.printStackTrace();
            // This runs only when the lookup throws; a configuration error inside it escapes the
            // static block and fails class initialization.
            initDataSource();
        }
    }


    private static void initDataSource() {
        ConfigElement element = null;
        try {
            element = CoflowConfig.getConfigElement("DBMS");
            if (element == null) {
                throw new WFException("DBMS配置项没有找到！");
            }
            bds = new BasicDataSource();
            if (element.getParameter("driver") == null) {
                throw new WFException("DBMS配置项driver不能为空！");
            }
            bds.setDriverClassName(element.getParameter("driver"));
            if (element.getParameter("connectionURL") == null) {
                throw new WFException("DBMS配置项connectionURL不能为空！");
            }
            bds.setUrl(element.getParameter("connectionURL"));
            if (element.getParameter("maxActive") != null) {
                bds.setMaxActive(Integer.parseInt(element.getParameter("maxActive")));
            }
            if (element.getParameter("initialSize") != null) {
                bds.setInitialSize(Integer.parseInt(element.getParameter("initialSize")));
            }
            if (element.getParameter("maxWait") != null) {
                bds.setMaxWait(Integer.parseInt(element.getParameter("maxWait")));
            }

            // Auto-commit is disabled only by the exact value false; a missing value leaves it on.
            bds.setDefaultAutoCommit(!"false".equals(element.getParameter("defaultAutoCommit")));
            bds.setUsername(element.getParameter("username"));
            bds.setPassword(element.getParameter("password"));

        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public Connection getConnection() {
        Connection cn = null;
        try {
            // The looked-up data source wins whenever it is present, and bds is non-null only when
            // the lookup failed.
            if (ds != null) {
                cn = ds.getConnection();
            } else if (bds != null) {
                cn = bds.getConnection();
            } else {
                cn = null;
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
            log.error("获得数据库连接发生异常：" + ex.getMessage(), ex);
            cn = null;
        }
        return cn;
    }

    /**
     * Returns the instance created at class load, not this object.
     */
    public WFConnectionPool getInstance() {
        return JndiConnectionPool.instance;
    }
}
