/*
 * Turns a data-changing command into a runnable statement. Each execute entry first calls makeSql
 * to fill the sql field, then hands off to JDBCCommand, which prepares that SQL, binds the
 * parameters and calls back into executeStatementAndHandleResult for the update count.
 */
package ces.workflow.core.dao.jdbc;

import ces.workflow.util.WFDBException;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

public abstract class JDBCExecuteCommand extends JDBCCommand {
    /**
     * constructor
     * @param context WFContext
     * @throws WFDBException 
     */
    JDBCExecuteCommand(WFContext context) throws WFDBException {
        super(context);
    }

    @Override
    protected Object executeStatementAndHandleResult(PreparedStatement pstmt)
            throws WFDBException {
        int rowsAffected = 0;
        try {
            // The row count from executeUpdate is boxed and returned as the result of the
            // single-object execute.
            rowsAffected = pstmt.executeUpdate();
        } catch (SQLException ex) {
            throw new WFDBException(ex);
        } finally {
            if (pstmt != null) {
                try {
                    pstmt.close();
                    pstmt = null;
                } catch (SQLException ex1) {
                    log.error(ex1);
                }
            }
        }
        return new Integer(rowsAffected);
    }

    /**
     *
     * @param obj Object 
     * @return Object result
     * @throws WFDBException
     */
    @Override
    protected Object execute(Object obj) throws WFDBException {
        // initialise the sql. then add data to current prepare statement.
        makeSql();
        // makeSql must run first because JDBCCommand.execute prepares whatever SQL the sql field
        // holds at that moment.
        return super.execute(obj);
    }

    @Override
    public Object execute(List obj) throws WFDBException {
        // A single SQL string, built once here, is used for every list item in the batch.
        makeSql();
        return super.execute(obj);
    }

    protected abstract void makeSql();
}
