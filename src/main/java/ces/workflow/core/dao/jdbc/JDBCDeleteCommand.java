package ces.workflow.core.dao.jdbc;

import ces.workflow.core.dao.model.BaseModel;
import ces.workflow.util.WFDBException;

import java.sql.PreparedStatement;

/**
 * Deletes a row by its primary key, or runs a delete statement the caller supplies.
 */
public final class JDBCDeleteCommand extends JDBCExecuteCommand {

    /**
     * @param context WFContext
     * @throws WFDBException
     */
    public JDBCDeleteCommand(WFContext context) throws WFDBException {
        super(context);
    }

    /**
     * Set by execute(String). Later execute(BaseModel) calls clear it and delete
     * by the primary key.
     */
    private String deleteSql = null;

    /**
     * to delete bean data via the jdbc command
     * @param obj BaseModel
     * @return Object
     * @throws WFDBException
     */
    public Object execute(BaseModel obj) throws WFDBException {
        this.deleteSql = null;
        WFContext context = new WFContext((obj));
        init(context);
        return super.execute(obj);
    }

    /**
     * to delete data with the given sql statement instead of the primary key
     * @param sql String
     * @return Object
     * @throws WFDBException
     */
    public Object execute(String sql) throws WFDBException {
        // The SQL string is also passed as the bound object. It is never read, because deleteSql
        // is set.
        this.deleteSql = sql;
        return super.execute(sql);
    }

    @Override
    protected void makeSql() {

        // Example: table WF with key id gives "DELETE FROM WF WHERE ID=?".
        if (deleteSql != null) {
            setSql(deleteSql);
        } else {
            // generate integrity SQL
            StringBuffer sql = new StringBuffer();
            sql.append("DELETE FROM ");
            sql.append(tableName);
            sql.append(" WHERE ");
            sql.append(getPkColumnWhereList());

            setSql(sql.toString());

        }

    }

    @Override
    protected void setParameters(PreparedStatement pstmt, Object obj)
            throws WFDBException {
        setPkParameters(pstmt, 1, obj);
    }

    @Override
    protected int setPkParameters(PreparedStatement pstmt, int idx, Object obj)
            throws WFDBException {
        // Caller-supplied SQL takes no key parameters, so the index is returned unchanged.
        if (deleteSql != null) {
            return idx;
        } else {
            return super.setPkParameters(pstmt, idx, obj);
        }
    }
}
