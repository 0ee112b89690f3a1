/*
 * Reads and deletes rows of t_wf_signal. Each method builds one SQL string and runs it through a
 * JDBCQueryCommand or JDBCDeleteCommand made from the context field the class inherits. Numeric
 * ids are appended straight into the text, while activity ids pass through escape and sit inside
 * single quotes. Most queries drop rows whose status is SIGNAL_CANCELED, and some further filter
 * on thread_id or on the value column. List methods return the command's result list unchanged;
 * single-signal lookups take its first element, or return null when it is empty.
 */
package ces.workflow.core.dao.impl;

import ces.workflow.core.dao.WFSignalDAO;
import ces.workflow.core.dao.jdbc.JDBCDeleteCommand;
import ces.workflow.core.dao.jdbc.JDBCQueryCommand;
import ces.workflow.core.dao.model.BaseModel;
import ces.workflow.core.dao.model.WFSignal;
import ces.workflow.util.WFDBException;
import ces.workflow.wapi.status.WFStatus;

import java.util.List;

public class RdbWFSignalDAO extends RdbBaseDAO implements WFSignalDAO{
	/**
	 * Doubles every single quote so the value stays inside the quoted SQL literal it is appended
	 * to, e.g. a'b becomes a''b. String.valueOf turns a null argument into the four letters null,
	 * so a null id is matched against that text rather than failing.
	 */
	private static String escape(String value) {
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Fetches by primary key and casts the first row to WFSignal; an empty result gives null.
	 * Unlike the list queries, it does not filter out canceled signals.
	 */
	@Override
	public WFSignal findByPK(long id) throws WFDBException {
		BaseModel model = null;
		String sql = new StringBuilder(
				"select * from t_wf_signal where id =")
		        .append(id).toString();
		JDBCQueryCommand cmd = new JDBCQueryCommand(context);
		List result = (List) cmd.execute(sql);
		if (result.size() > 0) {
			model = (BaseModel) result.get(0);
		}
		return (WFSignal) model;
	}

	/**
	 * Returns every non-canceled signal pointing at the given activity, across all threads; the
	 * SQL text is identical to that of getAllSignalByToActivity(String).
	 */
	@Override
	public List findByToActivity(String toActivityId) throws WFDBException {
		String sql =new StringBuilder(
				"SELECT * FROM t_wf_signal WHERE to_activity_id='")
		.append(escape(toActivityId))
		.append("' and status!=")
		.append(WFStatus.SIGNAL_CANCELED.getValue()).toString();
		JDBCQueryCommand cmd = new JDBCQueryCommand(context);
		List list = (List) cmd.execute(sql);
		return list;
	}
	
	/**
	 * Same as the one-argument form but adds a thread_id test, e.g. activity A1 and thread 2 give
	 * ...to_activity_id='A1' and status!=<canceled value> and thread_id=2.
	 */
	@Override
	public List findByToActivity(String toActivityId,int threadId) throws WFDBException { 
		String sql = new StringBuilder(
				"SELECT * FROM t_wf_signal WHERE to_activity_id='")
		.append(escape(toActivityId))
		.append("' and status!=")
		.append(WFStatus.SIGNAL_CANCELED.getValue())
		.append( " and thread_id=")
		.append(threadId).toString();
		JDBCQueryCommand cmd = new JDBCQueryCommand(context);
		List list = (List) cmd.execute(sql);
		return list;
	}

	/**
	 * Matches the transition by both endpoint activity ids, excluding canceled signals; its SQL is
	 * the same as that of getAllSignalByActivity(String, String).
	 */
	@Override
	public List findByTransition(String fromActivityId, String toActivityId) throws WFDBException {
		String sql =new StringBuilder("SELECT * FROM t_wf_signal WHERE from_activity_id='")
		.append(escape(fromActivityId))
		.append("' and to_activity_id='").append(escape(toActivityId))
		.append("' and status!=").append(WFStatus.SIGNAL_CANCELED.getValue()).toString();
		JDBCQueryCommand cmd = new JDBCQueryCommand(context);
		List list = (List) cmd.execute(sql);
		return list;
	}
	/**
	 * Thread-scoped form of the transition lookup, producing the same SQL as the three-argument
	 * getAllSignalByActivity.
	 */
	@Override
	public List findByTransition(String fromActivityId, String toActivityId,int threadId) 
	throws WFDBException {
		String sql = new StringBuilder(
				"SELECT * FROM t_wf_signal WHERE from_activity_id='").append(escape(fromActivityId))
				.append("' and to_activity_id='").append(escape(toActivityId))
				.append("' and status!=").append(WFStatus.SIGNAL_CANCELED.getValue())
				.append(" and thread_id=").append(threadId).toString();
		JDBCQueryCommand cmd = new JDBCQueryCommand(context);
		List list = (List) cmd.execute(sql);
		return list;
	}

	@Override
	public List getAllSignalByToActivity(String toActivityId)
			throws WFDBException {
		String sql = new StringBuilder("SELECT * FROM t_wf_signal WHERE to_activity_id='")
		.append(escape(toActivityId))
		.append("' and status!=")
		.append(WFStatus.SIGNAL_CANCELED.getValue()).toString();
		JDBCQueryCommand cmd = new JDBCQueryCommand(context);
		List list = (List) cmd.execute(sql);
		return list;
	}

	/**
	 * Builds the same SQL as findByToActivity(String, int).
	 */
	@Override
	public List getAllSignalByToActivity(String toActivityId,int threadId)
	throws WFDBException {
		String sql = new StringBuilder("SELECT * FROM t_wf_signal WHERE to_activity_id='").append(escape(toActivityId))
		.append("' and status!=").append(WFStatus.SIGNAL_CANCELED.getValue())
		.append(" and thread_id=").append(threadId).toString();
		JDBCQueryCommand cmd = new JDBCQueryCommand(context);
		List list = (List) cmd.execute(sql);
		return list;
	}
	@Override
	public List getAllSignalByActivity(String fromActivityId, String toActivity)
	throws WFDBException {
		String sql = new StringBuilder("SELECT * FROM t_wf_signal WHERE from_activity_id='")
		.append(escape(fromActivityId)).append("' and to_activity_id='")
		.append(escape(toActivity)).append("' and status!=")
		.append(WFStatus.SIGNAL_CANCELED.getValue()).toString();
		JDBCQueryCommand cmd = new JDBCQueryCommand(context);
		List list = (List) cmd.execute(sql);
		return list;
	}

	@Override
	public List getAllSignalByActivity(String fromActivityId, String toActivityId,int threadId) throws WFDBException {
		String sql = new StringBuilder("SELECT * FROM t_wf_signal WHERE from_activity_id='").append(escape(fromActivityId))
		.append("' and to_activity_id='").append(escape(toActivityId)).append("' and status!=")
		.append(WFStatus.SIGNAL_CANCELED.getValue()).append(" and thread_id=").append(threadId).toString();
		JDBCQueryCommand cmd = new JDBCQueryCommand(context);
		List list = (List) cmd.execute(sql);
		return list;
	}

	/**
	 * Unlike the other transition queries, this one keeps only rows with status SIGNAL_ACTIVE
	 * rather than dropping canceled ones. With several matches it returns the first row the
	 * database yields, since the query has no ORDER BY; no match gives null.
	 */
	@Override
	public WFSignal getActiveSignalByActivity(String fromActivity,
			String toActivity, int threadId) throws WFDBException {
		String sql = new StringBuilder(
				"SELECT * FROM t_wf_signal WHERE from_activity_id='").append(escape(fromActivity))
				.append("' and to_activity_id='").append(escape(toActivity))
				.append("' and (status=")
				.append(WFStatus.SIGNAL_ACTIVE.getValue())
				.append(" )").append("and thread_id=").append(threadId).toString();
		JDBCQueryCommand cmd = new JDBCQueryCommand(context);
		List list = (List) cmd.execute(sql);
		if (list.size() > 0) {
			WFSignal signal = (WFSignal) list.get(0);
			return signal;
		} else {
			return null;
		}
	}


	/**
	 * Narrows to signals that come from one activity definition into one target activity instance
	 * and carry the true marker, skipping canceled rows.
	 */
	@Override
	public List getTrueSignalByActivityInstance(
			String fromActivity,  long toActivityInstanceId) throws WFDBException {
		// value 2 marks a true signal
		String sql = new StringBuilder("SELECT * FROM t_wf_signal WHERE from_activity_id='")
				.append(escape(fromActivity)).append("' and to_activity_instance_id=")
				.append(toActivityInstanceId).append(" and status!=")
				.append(WFStatus.SIGNAL_CANCELED.getValue()).append(" and value=")
				.append(2).toString();
		JDBCQueryCommand cmd = new JDBCQueryCommand(context);
		List list = (List) cmd.execute(sql);
		return list; 
	}
	

	/**
	 * Returns every non-canceled signal into the activity instance except the ignore-flag ones, so
	 * true signals and rows with any other value are all included.
	 */
	@Override
	public List getAllSignalByToActivityInstance(long toActivityInstanceId)
	throws WFDBException {
		// value 3 marks an ignore-flag signal
		String sql = new StringBuilder("SELECT * FROM t_wf_signal WHERE  to_activity_instance_id=")
				.append(toActivityInstanceId).append(" and status!=")
				.append(WFStatus.SIGNAL_CANCELED.getValue()).append(" and value!=")
				.append(3).toString();
		JDBCQueryCommand cmd = new JDBCQueryCommand(context);
		List list = (List) cmd.execute(sql);
		return list;
	}


	/**
	 * Like getTrueSignalByActivityInstance but without the from_activity_id filter, so true
	 * signals from any source activity are returned.
	 */
	@Override
	public List getTrueSignalByToActivityInstance(long toActivityInstanceId)
	throws WFDBException {
		String sql = new StringBuilder("SELECT * FROM t_wf_signal WHERE to_activity_instance_id=")
				.append(toActivityInstanceId).append(" and status!=")
				.append(WFStatus.SIGNAL_CANCELED.getValue()).append(" and value=")
				.append(2).toString();
		JDBCQueryCommand cmd = new JDBCQueryCommand(context);
		List list = (List) cmd.execute(sql);
		return list;
	}


	/**
	 * Lists non-canceled signals leaving one activity instance, whatever their value.
	 */
	@Override
	public List getAllSignalByFromActivityInstance(long fromActivityInstanceId)
	throws WFDBException {
		String sql = new StringBuilder("SELECT * FROM t_wf_signal WHERE from_activity_instance_id=")
		.append(fromActivityInstanceId).append(" and status!=").append(WFStatus.SIGNAL_CANCELED.getValue()).toString();
		JDBCQueryCommand cmd = new JDBCQueryCommand(context);
		List list = (List) cmd.execute(sql);
		return list;
	}

	/**
	 * Returns every signal of the process instance whose status is not SIGNAL_CANCELED.
	 */
	@Override
	public List getNotCancelSignalByProcess(long processInstanceId)
			throws WFDBException {
		String sql = new StringBuilder("SELECT * FROM t_wf_signal WHERE process_instance_id=")
		.append(processInstanceId).append(" and status!=").append(WFStatus.SIGNAL_CANCELED.getValue()).toString();
		JDBCQueryCommand cmd = new JDBCQueryCommand(context);
		List list = (List) cmd.execute(sql);
		return list;
	}


	/**
	 * Builds the same SQL as getNotCancelSignalByProcess, so any status other than SIGNAL_CANCELED
	 * is returned here, not only SIGNAL_ACTIVE.
	 */
	@Override
	public List getAllActiveSignalByProcess(long processInstanceId)
			throws WFDBException {
		String sql = new StringBuilder("SELECT * FROM t_wf_signal WHERE process_instance_id=")
		.append(processInstanceId).append(" and status!=").append(WFStatus.SIGNAL_CANCELED.getValue()).toString();
		JDBCQueryCommand cmd = new JDBCQueryCommand(context);
		List list = (List) cmd.execute(sql);
		return list;
	}

	/**
	 * Finds the ignore-flag signal (value 3) leaving the given activity on one thread of a process
	 * instance; it returns the first matching row, or null when none exists.
	 */
	@Override
	public WFSignal getIgnoreFlagSignal(long processInstanceId, String activityId,int threadId)
			throws WFDBException {
		String sql = new StringBuilder("SELECT * FROM t_wf_signal WHERE process_instance_id=").append(processInstanceId)
				.append(" and from_activity_id='").append(escape(activityId)).append("'").append("  and status!=")
				.append(WFStatus.SIGNAL_CANCELED.getValue()).append(" and value=")
				.append(3).append(" and thread_id=").append(threadId).toString();
		JDBCQueryCommand cmd = new JDBCQueryCommand(context);
		List list = (List) cmd.execute(sql);
		if (list.size() > 0) {
			WFSignal signal = (WFSignal) list.get(0);
			return signal;
		} else {
			return null;
		}
	}
	
	/**
	 * Same ignore-flag lookup, keyed by the source activity instance instead of process, activity
	 * and thread; it returns the first row or null.
	 */
	@Override
	public WFSignal getIgnoreFlagSignalByFromActivityInstance(long activityInstanceId)
	throws WFDBException {
        String sql = new StringBuilder(
				"SELECT * FROM t_wf_signal WHERE from_activity_instance_id=")
        .append(activityInstanceId)
        .append("  and status!=")
        .append(WFStatus.SIGNAL_CANCELED.getValue())
        .append(" and value=")
        .append(3).toString();
        JDBCQueryCommand cmd = new JDBCQueryCommand(context);
		List list = (List) cmd.execute(sql);
		if (list.size() > 0) {
			WFSignal signal = (WFSignal) list.get(0);
			return signal;
		} else {
			return null;
		}
	}


	/**
	 * Removes every signal of the process instance, canceled ones included, since no status filter
	 * is applied.
	 */
	@Override
	public void deleteByProcessInstanceId(long processInstanceId) 
	throws WFDBException {
		JDBCDeleteCommand cmd = new JDBCDeleteCommand(context);
		cmd.execute(new StringBuilder(
			"delete from t_wf_signal where process_instance_id=").append(processInstanceId).toString());
	}
	/**
	 * The only query here with an ORDER BY and without a status filter: it returns all signals of
	 * the process, canceled ones too, in ascending id order.
	 */
	@Override
    public List getAllSignalByProcessInstance(long processInstanceId)
            throws WFDBException {
        String sql = new StringBuilder(
                "SELECT * FROM t_wf_signal WHERE process_instance_id=").append(processInstanceId).append(" order by id ").toString();
        JDBCQueryCommand cmd = new JDBCQueryCommand(context);
        List list = (List) cmd.execute(sql);
        return list;
    }
}
