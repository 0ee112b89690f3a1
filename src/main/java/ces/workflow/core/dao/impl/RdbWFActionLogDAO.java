/*
 * Action-log DAO that mixes two query styles. Lookups by id or by string key run literal SQL
 * against t_wf_action_log. The instance-based and filter-based lookups build WFFilter or
 * QueryProxy objects that name columns through alias m. String keys are quoted after escapeSql,
 * numeric keys are concatenated directly, and every list result except findActionLog's is ordered
 * by action time, newest first.
 */
package ces.workflow.core.dao.impl;

import ces.workflow.core.dao.WFActionLogDAO;
import ces.workflow.core.dao.jdbc.JDBCDeleteCommand;
import ces.workflow.core.dao.jdbc.JDBCQueryCommand;
import ces.workflow.core.dao.model.BaseModel;
import ces.workflow.core.dao.model.WFActionLog;
import ces.workflow.util.QueryExpress;
import ces.workflow.util.WFDBException;
import ces.workflow.wapi.WFFilter;
import ces.workflow.wapi.WFQuery;

import java.util.List;

/**
 * <p>
 * Title: 实现数据库持久化的Action日志记录类
 * </p>
 * 
 */
public class RdbWFActionLogDAO extends RdbBaseDAO implements WFActionLogDAO {
		/**
		 * 根据编号查询持久化对象
		 * 
		 * @param id
		 *            编号
		 * @return 持久化对象
		 */
		public WFActionLog findByPK(long id) throws WFDBException {
			BaseModel actionLog = null;
			// A long needs no quoting. The method returns null when no row matches, otherwise the
			// first row as the model bean.
			String sql ="select * from t_wf_action_log where id =" + id;		
			JDBCQueryCommand command = new JDBCQueryCommand(context);
			List list = (List) command.execute(sql);
			if (list.size() > 0) {
				actionLog = (BaseModel) list.get(0);
			}
			return (WFActionLog) actionLog;
		}

        /**
         *根据活动实例Id查询Action日志记录
         **/
        public List findByActivityId(String aId) throws WFDBException {
		  // escapeSql keeps an id containing quotes inside the literal, e.g. ab'c becomes 'ab''c'.
		  String sql = "SELECT * FROM t_wf_action_log WHERE activity_id='"
		  + escapeSql(aId) + "' order by ACTION_TIME desc";
		   JDBCQueryCommand command = new JDBCQueryCommand(context);
		  return (List)command.execute(sql);
	  }

  /**
   * 根据流程ID查询Action日志记录
   * @param pId String
   * @throws WFDBException
   * @return List
   */
  public List findByProcessId(String pId) throws WFDBException {
	  String sql = "SELECT * FROM t_wf_action_log WHERE process_id='"
	  + escapeSql(pId) + "' order by ACTION_TIME desc";
	  JDBCQueryCommand command = new JDBCQueryCommand(context);
	  return (List)command.execute(sql);
  }

  /**
	 * 根据参与者的Id查询Action日志记录
	 * @param pId String
	 * @throws WFDBException
	 * @return List
	 */

	public List findByPerformerId(String pId) throws WFDBException {
	String sql = "SELECT * FROM t_wf_action_log WHERE PERFORMER_ID='"
	+ escapeSql(pId) + "' order by ACTION_TIME desc";
	JDBCQueryCommand command = new JDBCQueryCommand(context);
	return (List)command.execute(sql);
	}

	/** 转义SQL字符串字面量中的单引号 */
	private static String escapeSql(String value) {
		// String.valueOf turns null into the text null, so a null key matches rows holding that
		// word instead of throwing.
		return String.valueOf(value).replace("'", "''");
	}


	public List findByProcessInstanceId(long processInstanceId)
		throws WFDBException {
				JDBCQueryCommand command = new JDBCQueryCommand(context);
				// The condition names its column through alias m, the same alias QueryProxy's join
				// condition uses.
				WFQuery query =new WFQuery("m.PROCESS_INSTANCE_ID",1,processInstanceId);
				WFFilter filter =new WFFilter(query);
				filter.setOrderBy("m.ACTION_TIME","desc");

				return (List) command.execute(filter);
			}

  public List findByActivityInstanceId(long activityInstanceId) throws
      WFDBException {
	  JDBCQueryCommand command = new JDBCQueryCommand(context);
	  WFQuery query = new WFQuery("m.ACTIVITY_INSTANCE_ID", 1,
								  activityInstanceId);
	  WFFilter filter = new WFFilter(query);
	  filter.setOrderBy("m.ACTION_TIME", "desc");
	  return (List) command.execute(filter);
  }

  /**
   * 根据流程实例编号删除持久化对象
   *
   * @param processInstanceId
   *            要删除持久化对象的流程实例编号
   */
  public void deleteByProcessInstanceId(long processInstanceId)
      throws WFDBException {
    JDBCDeleteCommand command = new JDBCDeleteCommand(context);
    // Removes every log row of the instance in one statement, with the id concatenated as a
    // number.
    command.execute("delete from t_wf_action_log where process_instance_id="
        + processInstanceId);
  }

	public List findActionLog(QueryExpress filter) throws WFDBException{
		JDBCQueryCommand command = new JDBCQueryCommand(context);
		// QueryProxy adds the m/s join condition when the caller's filter names unite tables.
		return (List) command.execute(new QueryProxy(filter));

	}

	public int getTotalActionLog(QueryExpress filter) throws WFDBException{
		JDBCQueryCommand command = new JDBCQueryCommand(context);
		// Wrapped in QueryProxy like findActionLog, so unite tables are joined and not multiplied in.
		return command.executeForCount(new QueryProxy(filter));
	}
}
