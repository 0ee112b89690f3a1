/*
 * Stores working-day rows in t_wf_working_day and keeps their order_no sequence. findById goes
 * through JDBCQueryCommand, while getMaxOrder, increase and decrease run plain JDBC statements on
 * the connection of the transaction bound to the current thread, closing only their result set and
 * statement. increase and decrease move a day one place by swapping its order_no with the nearest
 * neighbour's, and wrap any failure in WFDBException.
 */
package ces.workflow.core.dao.impl;

import ces.workflow.core.dao.WFWorkingDayDAO;
import ces.workflow.core.dao.jdbc.JDBCQueryCommand;
import ces.workflow.core.dao.model.BaseModel;
import ces.workflow.core.dao.model.WFWorkingDay;
import ces.workflow.util.WFDBException;
import ces.workflow.util.WFTransaction;
import ces.workflow.wapi.WorkingDay;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

public class RdbWFWorkingDayDAO extends RdbBaseDAO implements WFWorkingDayDAO{

	/**
	 * Returns the first row cast to WFWorkingDay, or null when no row has that id.
	 */
	@Override
	public WFWorkingDay findById(long id) throws WFDBException {
		BaseModel model=null;
		String sql = new StringBuilder(
		"select * from t_wf_working_day where id = ").append(id).toString();
		JDBCQueryCommand cmd= new JDBCQueryCommand(this.context);
		List result = (List)cmd.execute(sql);
		if (result.size() > 0) {
			model = (BaseModel) result.get(0);
		}
		return (WFWorkingDay)model;
	}
	
	/**
	 * An aggregate always yields one row. On an empty table MAX is SQL NULL, and getInt turns that
	 * into 0. A failed query prints its stack trace and is rethrown as a WFDBException.
	 */
	@Override
	public int getMaxOrder() throws WFDBException{
		Connection conn = null;
		Statement stmt = null;
	    ResultSet rs = null;
		try{
            String sql ="select max(order_no) as maxOrder from t_wf_working_day ";
            // Needs a transaction already bound to the current thread; the connection stays open
            // afterwards because only rs and stmt are closed in the finally block.
            conn=WFTransaction.getTransactionFromThread().getConnection();
            stmt=conn.createStatement();
            rs=stmt.executeQuery(sql);
            if(rs.next())
            	return rs.getInt("maxOrder");
            else
            	return 1;
        }
        catch(Exception ex){
            ex.printStackTrace();
            throw new WFDBException(ex);
        }
        finally{
            if(rs!=null)
				try {
					rs.close();
				} catch (SQLException e) {
				}
            if(stmt!=null)
				try {
					stmt.close();
				} catch (SQLException e) {
				}
        }
	}
	
	
	/**
	 * Swaps the day with the row holding the next higher order_no. E.g. day id 7 at order 3, with
	 * rows at orders 5 (id 9) and 8: the first row read is id 9, so id 7 gets 5 and id 9 gets 3.
	 * If no higher row exists, nothing changes. The swap trusts day.getOrderNo() rather than
	 * rereading the stored value.
	 */
	@Override
	public void increase(WorkingDay day) throws WFDBException{
		Connection conn = null;
		Statement stmt  = null;
        ResultSet rs    = null;
        try{
            String sql =new StringBuilder("select id,order_no from t_wf_working_day t where order_no >")
            .append(day.getOrderNo()).append(" order by order_no ").toString();
            conn=WFTransaction.getTransactionFromThread().getConnection();
            stmt=conn.createStatement();
            rs=stmt.executeQuery(sql);
            // Only the first row is read, and both of its values are copied out before
            // executeUpdate reuses stmt, which under JDBC closes the open result set.
            if(rs.next()){
                long id=rs.getLong("id");
                int order_no=rs.getInt("order_no");
                sql=new StringBuilder("update t_wf_working_day set order_no=").append(order_no).append(" where id=")
                .append(day.getId()).toString();
                stmt.executeUpdate(sql);
                sql=new StringBuilder("update t_wf_working_day set order_no=")
                .append(day.getOrderNo()).append(" where id=").append(id).toString();
                stmt.executeUpdate(sql);
            }

        }
        catch(Exception ex){
            throw new WFDBException(ex);
        }
        finally{
        	if(rs!=null)
				try {
					rs.close();
				} catch (SQLException e) {
				}
            if(stmt!=null)
				try {
					stmt.close();
				} catch (SQLException e) {
				}
        }
	}
	
	/**
	 * Mirror of increase: the descending sort makes the first row the nearest lower order_no, e.g.
	 * a day at order 3 with rows at 1 and 2 swaps with the one at 2; a day already lowest is left
	 * unchanged.
	 */
	@Override
	public void decrease(WorkingDay day) throws WFDBException{
		Connection conn = null;
		Statement stmt=null;
		 ResultSet rs=null;
		try{
            String sql =new StringBuilder("select id,order_no from t_wf_working_day t where order_no <")
            .append(day.getOrderNo()).append(" order by order_no desc").toString();
            conn=WFTransaction.getTransactionFromThread().getConnection();
            stmt=conn.createStatement();
            rs=stmt.executeQuery(sql);
            if(rs.next()){
            	long id=rs.getLong("id");
                int order_no=rs.getInt("order_no");
                sql=new StringBuilder("update t_wf_working_day set order_no=").append(order_no).append(" where id=")
                .append(day.getId()).toString();
                stmt.executeUpdate(sql);
                sql=new StringBuilder("update t_wf_working_day set order_no=")
                .append(day.getOrderNo()).append(" where id=").append(id).toString();
                stmt.executeUpdate(sql);
            }

        }
        catch(Exception ex){
            throw new WFDBException(ex);
        }
        finally{
        	if(rs!=null)
				try {
					rs.close();
				} catch (SQLException e) {
				}
            if(stmt!=null)
				try {
					stmt.close();
				} catch (SQLException e) {
				}
        }
	}
	
	
}
