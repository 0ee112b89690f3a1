/*
 * Activity-instance DAO. Most methods run literal SQL on t_wf_activity_instance, keyed by process
 * instance and filtered by WFStatus values, while query and getTimeoutActivity go through
 * QueryProxy or a WFFilter. findByPK is a two-step read: it first fetches the plain row, then
 * tries a joined read against the process definition's relevant-data table. setTimeOut writes
 * timeout_flag, the column getTimeoutActivity tests.
 */
package ces.workflow.core.dao.impl;

import ces.workflow.core.dao.WFActivityInstanceDAO;
import ces.workflow.core.dao.jdbc.JDBCDeleteCommand;
import ces.workflow.core.dao.jdbc.JDBCQueryCommand;
import ces.workflow.core.dao.model.BaseModel;
import ces.workflow.core.dao.model.WFActivityInstance;
import ces.workflow.util.QueryExpress;
import ces.workflow.util.WFDBException;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.WFFilter;
import ces.workflow.wapi.WFQuery;
import ces.workflow.wapi.status.WFStatus;

import java.util.Date;
import java.util.List;

/**
 * <p>
 * Title: 活动实例持久化类
 * </p>
 * 
 */
public class RdbWFActivityInstanceDao extends RdbBaseDAO implements
		WFActivityInstanceDAO {
	/**
	 * 根据编号查询持久化对象
	 * 
	 * @param id
	 *            活动实例编号
	 * @return 相应的持久化对象
	 */
	public WFActivityInstance findByPK(long id) throws WFDBException {
		BaseModel activityInstance = null;
		// The plain row supplies the package id, version and process id needed to find the
		// relevant-data table. A missing activity returns null before the define manager is
		// consulted.
		WFActivityInstance fastActivityInstance = fastFindByPK(id);
		if(fastActivityInstance==null)
			return null;
		String releventTableName = Coflow.getDefineManager().getReventDatetablename(
				fastActivityInstance.getPackageId(),
				fastActivityInstance.getPackageVersion(),
				fastActivityInstance.getProcessId());
		if (releventTableName != null) {
			if (fastActivityInstance != null) {
				// Joins on process_instance_id with SELECT *, so the row selects the columns of
				// both tables. The id is concatenated as a number.
				String sql = "SELECT * FROM t_wf_activity_instance,"
						+ releventTableName + " WHERE "
						+ releventTableName + ".process_Instance_Id=t_wf_activity_instance.process_instance_id "
						+ " and t_wf_activity_instance.id="
						+ id ;
				JDBCQueryCommand command = new JDBCQueryCommand(context);
				List list = (List) command.execute(sql);
				if (list.size() > 0) {
					activityInstance = (BaseModel) list.get(0);
				} else {
					// When the relevant-data table has no row for this process instance, the plain
					// activity row is returned rather than null.
					activityInstance = (BaseModel) fastActivityInstance;
				}
			}
		} else {
			// A definition without a relevant-data table is an error here, even though the
			// activity row itself exists.
			throw new WFDBException("相关数据表不存在！");
		}
		return (WFActivityInstance) activityInstance;
	}

	public WFActivityInstance fastFindByPK(long activityInstanceId)
			throws WFDBException {
		BaseModel activityInstance = null;
		String sql = "SELECT * FROM t_wf_activity_instance WHERE id="
				+ activityInstanceId;
		JDBCQueryCommand command = new JDBCQueryCommand(context);
		List list = (List) command.execute(sql);
		if (list.size() > 0) {
			activityInstance = (BaseModel) list.get(0);
		}
		return (WFActivityInstance) activityInstance;
	}

	public List getActiveActivityByProcess(long processInstanceId)
			throws WFDBException {
		// Matches running or initialized activities of the instance, which excludes suspended
		// ones.
		String sql = "SELECT * FROM t_wf_activity_instance WHERE process_instance_id="
				+ processInstanceId
				+ " and (status="
				+ WFStatus.ACTIVITY_INSTANCE_RUNNING.getValue()
				+ " or status="
				+ WFStatus.ACTIVITY_INSTANCE_INITIALIZED.getValue() + ")";
		JDBCQueryCommand command = new JDBCQueryCommand(context);
		return (List) command.execute(sql);
	}

	public List getSuspendedActivityByProcess(long processInstanceId)
			throws WFDBException {
		String sql = "SELECT * FROM t_wf_activity_instance WHERE process_instance_id="
				+ processInstanceId
				+ " and status="
				+ WFStatus.ACTIVITY_INSTANCE_SUSPENDED.getValue();
		JDBCQueryCommand command = new JDBCQueryCommand(context);
		return (List) command.execute(sql);
	}

	public List getUsefulActivityByProcess(long processInstanceId)
			throws WFDBException {
		// Excludes only rejected and canceled activities, so any other status, suspended included,
		// is returned.
		String sql = "SELECT * FROM t_wf_activity_instance WHERE process_instance_id="
				+ processInstanceId
				+ " and status!="
				+ WFStatus.ACTIVITY_INSTANCE_REJECTED.getValue()
				+ " and status!="
				+ WFStatus.ACTIVITY_INSTANCE_CANCELED.getValue();
		JDBCQueryCommand command = new JDBCQueryCommand(context);
		return (List) command.execute(sql);
	}

	public List query(QueryExpress filter) throws WFDBException {
		JDBCQueryCommand command = new JDBCQueryCommand(context);
		// Overrides RdbBaseDAO.query to wrap the filter in QueryProxy, adding the m/s join when
		// unite tables are named.
		return (List) command.execute(new QueryProxy(filter));
	}

	public void deleteByProcessInstanceId(long processInstanceId)
			throws WFDBException {
		JDBCDeleteCommand command = new JDBCDeleteCommand(context);
		command
				.execute("delete from t_wf_activity_instance where process_instance_id="
						+ processInstanceId);
	}

	public List getTimeoutActivity() throws WFDBException {
		// 已过期限、尚未标记超时、且仍在运行或初始化状态的活动
		WFQuery query1 = new WFQuery("m.deadline", 6,
				new Date());
		WFQuery query2 = new WFQuery("m.timeout_flag", 1, null);
		WFQuery query3 = new WFQuery("m.timeout_flag", 5, 1L);
		// query5 pairs the deadline test (query1) with the two timeout_flag tests (query2 and
		// query3, joined in query4). query8 pairs the two status tests, and query9 combines both
		// halves. The deadline is compared with the time of this call.
		WFQuery query4 = new WFQuery(query2, 9, query3);
		WFQuery query5 = new WFQuery(query1, 8, query4);
		WFQuery query6 = new WFQuery("m.STATUS", 1, WFStatus.ACTIVITY_INSTANCE_RUNNING.getValue());
		WFQuery query7 = new WFQuery("m.STATUS", 1, WFStatus.ACTIVITY_INSTANCE_INITIALIZED.getValue());
		WFQuery query8 = new WFQuery(query6, 9, query7);
		WFQuery query9 = new WFQuery(query5, 8, query8);
		WFFilter filter = new WFFilter(query9);
		JDBCQueryCommand command = new JDBCQueryCommand(context);
		return (List) command.execute(filter);
	}

	public void setTimeOut(long activityinstanceid) throws WFDBException {
		// Sets, for one activity by id, the flag column that getTimeoutActivity's query2 and
		// query3 test.
		String sql = "update t_wf_activity_instance set timeout_flag=1 WHERE id=" + activityinstanceid;
		JDBCDeleteCommand command = new JDBCDeleteCommand(context);
		command.execute(sql);
	}

	public List getAllActivityByProcess(long processInstanceId) throws WFDBException {
		// Returns all statuses, oldest first, since order by on created_time defaults to
		// ascending.
		String sql = "SELECT * FROM t_wf_activity_instance WHERE process_instance_id=" + processInstanceId
		+ " order by created_time ";
		JDBCQueryCommand command = new JDBCQueryCommand(context);
		return (List) command.execute(sql);
	}

}
