/*
 * Keeps one relevant-data table per workflow process: it maps a package and process to a generated
 * table name stored in T_WF_RelevantData_tablename, and creates that table from the process's data
 * fields. createRelevantDataTable resolves or registers the name with getReventDatetablename,
 * checks the catalog with hasReventDatetable, then issues CREATE TABLE with one column per data
 * field, typed by convertDatatypeJava2DB. All JDBC work uses the connection of the transaction
 * bound to the current thread, so such a transaction must be active. Statements are closed here,
 * but the connection is left to its transaction.
 */
package ces.workflow.core.dao.impl;

import ces.workflow.core.dao.WFRelevantdataTablenameDAO;
import ces.workflow.core.dao.jdbc.JDBCQueryCommand;
import ces.workflow.core.dao.model.WFRelevantdataTablename;
import ces.workflow.util.IdGeneration;
import ces.workflow.util.WFDBException;
import ces.workflow.util.WFTransaction;
import ces.workflow.wapi.define.DataField;
import ces.workflow.wapi.define.WFDefineConstant;
import ces.workflow.wapi.define.WFPackage;
import ces.workflow.wapi.define.WorkflowProcess;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RdbWFRelevantdataTablenameDAO extends RdbBaseDAO implements
        WFRelevantdataTablenameDAO {
    private static final Log log = LogFactory.getLog(
            RdbWFRelevantdataTablenameDAO.class);

    @SuppressWarnings("unchecked")
    public WFRelevantdataTablename findRelevantTablename(String packageId,
            String packageVersion,
            String processId)
            throws WFDBException {
        // Only the package id and process id are set on the query model, and the first matching
        // mapping is returned, or null.
        WFRelevantdataTablename rdtb = new WFRelevantdataTablename();
        rdtb.setPackageId(packageId);
        rdtb.setProcessId(processId);
        JDBCQueryCommand cmd = new JDBCQueryCommand(context);
        List result = (List) cmd.execute(rdtb);
        if (result.size() > 0) {
            return (WFRelevantdataTablename) result.get(0);
        }
        return null;
    }

    /**
     * 数据库没有对象，进行创建: 创建相关数据表
     * @param process
     *            WorkflowProcess
     */
    public void createRelevantDataTable(final WorkflowProcess process) throws
            WFDBException {
        // This lookup also inserts a new name mapping when none exists, so the mapping row is
        // written before the table is checked or created.
        String tableName = getReventDatetablename(((WFPackage) process.getParent()).
                                                  getId(), process.getId());
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;

        StringBuffer sb = new StringBuffer();

        try {
            // A null name means the lookup or the insert failed; throwing here turns it into a
            // WFDBException through the catch below.
            if (tableName == null) {
                throw new SQLException("Relevant data table name could not be obtained");
            }
            String tname = hasReventDatetable(tableName);
            // The table already exists, so nothing is done and repeated calls are harmless.
            if (tname != null) {
                return;
            }

            sb.append("create table ").append(tableName).append(" (");
            // Every table gets a PROCESS_INSTANCE_ID column, which the process instance DAO's
            // findByPK joins on.
            sb.append("PROCESS_INSTANCE_ID NUMBER not null");
            List dataFields = new ArrayList();
            dataFields = process.getDataFields();
            Iterator it = dataFields.iterator();
            while (it.hasNext()) {
                DataField df = (DataField) it.next();
                // Each column is named as the relevant-data suffix followed by the data field id.
                sb.append(", ").append(WFDefineConstant.RELEVANT_DATA_SUFFIX.
                                       getValue() + df.getId()).append(" ");
                // Types with no mapping return "", so such a column is written without any type in
                // the DDL.
                if (!convertDatatypeJava2DB(df.getDataType()).equals(""))
                    sb.append(convertDatatypeJava2DB(df.getDataType()));
            }
            sb.append(")");
            String sql2 = sb.toString();
            // The connection belongs to the thread's transaction, which is why the finally block
            // closes only the statement and result set.
            conn = WFTransaction.getTransactionFromThread()
                    .getConnection();
            stmt = conn.createStatement();
            log.info("创建相关数据表sql:" + sql2);
            stmt.execute(sql2);
        } catch (Exception e) {
            // Any failure, whether a missing name, catalog or DDL error, is logged and rethrown as
            // WFDBException.
            log.error("创建相关数据表时出错！", e);
            throw new WFDBException("在创建相关数据表时出错！", e);
        } finally {
            try {
                if (rs != null)
                    rs.close();
                if (stmt != null)
                    stmt.close();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Returns the catalog's name for the table, or null if it is absent. Any error is only printed
     * and also yields null, so a failed check leads on to a create attempt.
     */
    private String hasReventDatetable(String tableName) {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String strTableName = null;
        try {
            String sql = "select * from tab where tname=?";
            // The lookup uses the upper-cased name, because the tab catalog view lists unquoted
            // table names in upper case.
            String upperName = tableName.toUpperCase();
            conn = WFTransaction.getTransactionFromThread()
                    .getConnection();

            stmt = conn.prepareStatement(sql);
            stmt.setString(1, upperName);
            rs = stmt.executeQuery();
            while (rs.next()) {
                strTableName = rs.getString("tname");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ex1) {
                }
            }
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (SQLException ex2) {
                }
            }

        }

        return strTableName;
    }

    /**
     * Finds the table name mapped to a package and process. If there is none, it builds one as
     * "T_WF_RD_" plus the next "relevantData" key and inserts the mapping; a next key of 17 gives
     * T_WF_RD_17. Any exception yields null.
     */
    private String getReventDatetablename(String packId, String processId) {
        Connection conn = null;
        PreparedStatement stmt = null;
        PreparedStatement insertStmt = null;
        ResultSet rs = null;
        String strTableName = null;
        try {
            String sql =
                    "select TABLE_NAME from T_WF_RelevantData_tablename where PACKAGE_ID=? and  PROCESS_ID=?";
            conn = WFTransaction.getTransactionFromThread()
                    .getConnection();

            stmt = conn.prepareStatement(sql);
            stmt.setString(1, packId);
            stmt.setString(2, processId);
            rs = stmt.executeQuery();
            // If duplicate mappings exist, the last row read wins.
            while (rs.next()) {
                strTableName = rs.getString("TABLE_NAME");
            }
            if (strTableName == null) { //加入到相应记录表中
                strTableName = "T_WF_RD_" + IdGeneration.getInstance(
                        "relevantData")
                               .getNextKey();
                sql =
                        "insert into T_WF_RelevantData_tablename(TABLE_NAME,PACKAGE_ID,PROCESS_ID) values(?,?,?)";
                insertStmt = conn.prepareStatement(sql);
                insertStmt.setString(1, strTableName);
                insertStmt.setString(2, packId);
                insertStmt.setString(3, processId);
                insertStmt.execute();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // On failure the name is cleared even if it was found or generated before the error,
            // so callers never receive a name whose insert failed.
            strTableName = null;
        } finally {
            try {
                if (rs != null)
                    rs.close();
                if (stmt != null)
                    stmt.close();
                if (insertStmt != null)
                    insertStmt.close();
            } catch (Exception ex1) {
            }
        }
        return strTableName;
    }

    /**
     * 将定义时的数据类型转换为数据库中类型
     * 
     * @param type
     *            String
     * @return String
     */
    private String convertDatatypeJava2DB(String type) {
        // The empty default marks unknown types. Float and integer both map to number, and boolean
        // is stored as text.
        String dbType = "";
        if (WFDefineConstant.BASIC_TYPE_STRING.getValue().equals(type))
            dbType = "varchar2(2000)";
        else if (WFDefineConstant.BASIC_TYPE_FLOAT.getValue().equals(type))
            dbType = "number";
        else if (WFDefineConstant.BASIC_TYPE_INTEGER.getValue().equals(type))
            dbType = "number";
        else if (WFDefineConstant.BASIC_TYPE_DATETIME.getValue().equals(type))
            dbType = "date";
        else if (WFDefineConstant.BASIC_TYPE_BOOLEAN.getValue().equals(type))
            dbType = "varchar2(20)";
        return dbType;
    }

}
