package ces.workflow.core.dao.jdbc;

import ces.workflow.core.dao.model.BaseModel;
import ces.workflow.util.WFDBException;

import java.sql.PreparedStatement;

/**
 * generate jdbc create command to make sql and add value to
 * the current prepare statement.
 */
public final class JDBCCreateCommand extends JDBCExecuteCommand {

    public JDBCCreateCommand(WFContext context) throws WFDBException {
        super(context);
    }

    /**
     * Re-runs init with this object so that the table, fields and key match it. The connection
     * stays the same, and the SQL is rebuilt in execute.
     */
    public Object execute(BaseModel obj) throws WFDBException {
        WFContext context = new WFContext((obj));            //init all field datas
        init(context);
        Object result = super.execute(obj);

        return result;
    }

    /**
     * make sql by TableBean's list of fields (that correspond to the underlying
     * table's columns.
     */
    @Override
    protected void makeSql() {
        // Columns follow beanFields order, the same order setParameters binds in. Example: table
        // WF with fields id and flowName gives "INSERT INTO WF (ID,FLOW_NAME) VALUES (?,?)".
        StringBuffer sql = new StringBuffer();
        StringBuffer fieldSql = new StringBuffer();
        StringBuffer valueSql = new StringBuffer();

        // generate integrity SQL
        sql.append("INSERT INTO ").append(tableName);
        boolean first = true;
        for (int i = 0, j = beanFields.length; i < j; i++) {
            fieldSql.append(first ? "" : ",");
            fieldSql.append(getJDBCName(beanFields[i].getName()));
            valueSql.append(first ? "?" : ",?");
            first = false;
        }
        sql.append(" (").append(fieldSql.toString()).append(") VALUES (").
                append(valueSql.toString()).append(")");
        setSql(sql.toString());
    }

    /**
     * Prepares the given SQL statement for execution by replacing ? characters with
     * their parameter values.
     * @param pstmt current prepare statement
     * @param obj bean
     * @throws WFDBException 
     */
    @Override
    protected void setParameters(PreparedStatement pstmt, Object obj)
            throws WFDBException {
        // The JDBC type comes from the declared field type, not the value, so null fields still
        // get a typed setNull. JDBC indexes start at 1, hence i + 1.
        try {
            Object value;
            for (int i = 0; i < beanFields.length; i++) {
                // gets the attribute value for a particular field.
                value = ((BaseModel) obj).get_fieldValue(beanFields[i].getName());
                // add value to prepare statement
                setParameter(pstmt, i + 1, getJdbcType(beanFields[i].getType()), value);
            }


        } catch (Exception ex) {
            throw new WFDBException(ex);
        }
    }
}
