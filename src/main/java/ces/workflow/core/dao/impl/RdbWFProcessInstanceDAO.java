/*
 * Reads, lists and deletes workflow process instances stored in t_wf_process_instance. The
 * constructor is private, so callers share the one object that getInstance returns. findByPK loads
 * the base row with fastFindByPK, asks the define manager for the relevant-data table of the
 * instance's package, version and process, and joins that table in. getChuanChuList and
 * getChuanRuList list instances tied to a user through t_wf_lend_out by from_user or to_user,
 * always binding the user id first. The count of matching rows is written back into the caller's
 * WFFilter.
 */
package ces.workflow.core.dao.impl;

import ces.workflow.core.dao.WFProcessInstanceDAO;
import ces.workflow.core.dao.jdbc.JDBCDeleteCommand;
import ces.workflow.core.dao.jdbc.JDBCQueryCommand;
import ces.workflow.core.dao.model.BaseModel;
import ces.workflow.core.dao.model.WFProcessInstance;
import ces.workflow.core.dao.util.QueryExpressImpl;
import ces.workflow.util.QueryExpress;
import ces.workflow.util.WFDBException;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.WFFilter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 将流程实例保存在关系型数据库的实现.
 *
 */
public final class RdbWFProcessInstanceDAO extends RdbBaseDAO implements
		WFProcessInstanceDAO {
	private static final Log log = LogFactory
			.getLog(RdbWFProcessInstanceDAO.class);

	private RdbWFProcessInstanceDAO() {
	}

	/**
	 * Created eagerly when the class loads, so every getInstance call returns this same object.
	 */
	private static RdbWFProcessInstanceDAO dao = new RdbWFProcessInstanceDAO();

	public static RdbWFProcessInstanceDAO getInstance() {
		return dao;
	}

	/**
	 * 通过主键查询流程实例.
	 * 
	 * @param processInstanceId
	 *            流程实例主键
	 * @return 流程实例
	 * @exception WFDBException
	 *                发生数据库错误
	 */
	@SuppressWarnings("unchecked")
	public WFProcessInstance findByPK(long processInstanceId)
			throws WFDBException {
		WFProcessInstance processInstance;

		// The base row is read first; a missing instance returns null before the define manager is
		// consulted.
		processInstance = this.fastFindByPK(processInstanceId);
		if (processInstance == null)
			return null;

		String releventTableName = Coflow.getDefineManager()
				.getReventDatetablename(processInstance.getPackageId(),
						processInstance.getPackageVersion(),
						processInstance.getProcessId());
		// A found instance whose process has no relevant-data table is treated as an error, not as
		// an instance without extra data.
		if (releventTableName == null) {
			log.error("相关数据表不存在");
			throw new WFDBException("相关数据表不存在！");
		} else {
			BaseModel model = null;
			if(processInstance != null) {
				// 查询扩展数据
				StringBuilder sb = new StringBuilder();
				// Joins the instance row to its relevant-data row on process_Instance_Id, so the
				// columns of both tables come back in one row.
				sb.append("SELECT * FROM t_wf_process_instance,").append(
						releventTableName).append(" WHERE ").append(
						releventTableName)
						.append(".process_Instance_Id=t_wf_process_instance.id ")
						.append(" and t_wf_process_instance.id=").append(
								processInstanceId);
				String sql = sb.toString();
				JDBCQueryCommand cmd = new JDBCQueryCommand(context);
				List result = (List) cmd.execute(sql);
				// If the relevant-data table has no row for this instance, the join is empty and
				// the plain base instance is returned instead.
				if (result.size() > 0) {
					model = (BaseModel) result.get(0);
				} else {
					model = processInstance;
				}
			}
			return (WFProcessInstance) model;
		}
	}

	/**
	 * Reads only the t_wf_process_instance row, with no relevant-data join, and returns null when
	 * the id is absent.
	 */
	@SuppressWarnings("unchecked")
	public WFProcessInstance fastFindByPK(long processInstanceId)
			throws WFDBException {
		BaseModel model = null;
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT * FROM t_wf_process_instance WHERE id=").append(
				processInstanceId);
		String sql = sb.toString();
		JDBCQueryCommand cmd = new JDBCQueryCommand(context);
		List result = (List) cmd.execute(sql);
		if (result.size() > 0) {
			model = (BaseModel) result.get(0);
		}
		return (WFProcessInstance) model;
	}

	@SuppressWarnings("unchecked")
	public List getChuanChuList(String userId, WFFilter f) throws WFDBException {
		if (f == null) {
			// Without a filter, Q joins t_wf_lend_out as s, binds only the user id, and asks for
			// position 0 with a count of 0.
			QueryExpress q = new Q(userId, 0, 0,
					" s.from_user=? and m.id=s.process_instance_id ");
			JDBCQueryCommand cmd = new JDBCQueryCommand(context);
			return (List) cmd.execute(q);
		} else {
			QueryExpressImpl q = new QueryExpressImpl();
			q.setCount(f.getNumOfRcds());
			q.setToPos(f.getToPos());
			q.setFromPos(f.getFromPos());
			q.setProcessId(f.getProcessId());
			q.setPackageId(f.getPackageId());
			// If the filter names no extra table, only the lend-out table is joined as t.
			// Otherwise the filter's first table is joined too and linked through alias s, which
			// the filter's expression may then use.
			if (f.getUniteTableName() == null
					|| f.getUniteTableName().length <= 0) {
				q.setUniteTableName(new String[] { " t_wf_lend_out t" });
				q
						.setExpress(" t.from_user=? and m.id=t.process_instance_id  and "
								+ f.getExpress());
			} else {
				q.setUniteTableName(new String[] { " t_wf_lend_out t",
						f.getUniteTableName()[0] });
				q
						.setExpress(" t.from_user=? and m.id=t.process_instance_id  and m.id=s.process_instance_id and "
								+ f.getExpress());
			}
			List l = new ArrayList();
			// The user id goes first because the leading t.from_user=? placeholder comes before
			// the filter's own placeholders. For example, filter parameters [3] become [userId,
			// 3].
			l.add(userId);
			l.addAll(f.getParameters());
			q.setParameters(l);
			JDBCQueryCommand cmd = new JDBCQueryCommand(context);
			List re = (List) cmd.execute(q);
			// The count is read back from q after the query and stored as both the count and the
			// record number of the filter.
			f.setCount(q.getCount());
			f.setNumOfRcds(q.getCount());
			return re;
		}
	}

	@SuppressWarnings("unchecked")
	public List query(QueryExpress q) throws WFDBException {
		JDBCQueryCommand cmd = new JDBCQueryCommand(context);
		// QueryProxy adds the m-to-s join on process_instance_id around the caller's expression;
		// queryAll below runs the expression unchanged.
		QueryProxy query = new QueryProxy(q);
		query.setUniteStatement(" m.id=s.process_instance_id ");
		return (List) cmd.execute(query);
	}

	public List queryAll(QueryExpress q) throws WFDBException {
		JDBCQueryCommand cmd = new JDBCQueryCommand(context);
		return (List) cmd.execute(q);
	}

	/**
	 * A fixed QueryExpress used when no filter is given. It joins t_wf_lend_out as s, binds only
	 * the user id, and reports empty package, process and select parts. Its end position is from +
	 * count, so Q(uid, 0, 0, ...) yields positions 0 to 0.
	 */
	class Q implements QueryExpress {
		public Q(String uid, int f, int c, String express) {
			userId = uid;
			from = f;
			count = c;
			this.express = express;
		}

		private String userId;
		private int from;
		private int count;
		private String express;

		public String getExpress() {
			return express;
		}

		public int getFromPos() {
			return from;
		}

		public String getPackageId() {
			return "";
		}

		public List getParameters() {
			List a = new ArrayList();
			a.add(userId);
			return a;
		}

		public String getProcessId() {
			return "";
		}

		public int getToPos() {
			return from + count;
		}

		public String[] getUniteTableName() {
			return new String[] { "t_wf_lend_out s" };
		}

		/**
		 * Any count passed in is discarded, so callers that pass no filter get no row count back.
		 */
		public void setCount(int count) {
		}

		public String getSelectExpress() {
			return "";
		}

	}

	/**
	 * Deletes only the instance row itself; lend-out, authorization and relevant-data rows are
	 * left to other DAOs.
	 */
	public void deleteById(long processInstanceId) throws WFDBException {
		JDBCDeleteCommand cmd = new JDBCDeleteCommand(context);
		StringBuilder sb = new StringBuilder();
		sb.append("delete from t_wf_process_instance").append(" where id=")
				.append(processInstanceId);
		cmd.execute(sb.toString());
	}

	@SuppressWarnings("unchecked")
	public List getChuanRuList(String userId, WFFilter f) throws WFDBException {
		if (f == null) {
			QueryExpress q = new Q(userId, 0, 0,
					" s.to_user=? and m.id=s.process_instance_id ");
			JDBCQueryCommand cmd = new JDBCQueryCommand(context);
			return (List) cmd.execute(q);
		} else {
			QueryExpressImpl q = new QueryExpressImpl();
			q.setCount(f.getNumOfRcds());
			q.setToPos(f.getToPos());
			q.setFromPos(f.getFromPos());
			q.setProcessId(f.getProcessId());
			q.setPackageId(f.getPackageId());
			if (f.getUniteTableName() == null
					|| f.getUniteTableName().length <= 0) {
				q.setUniteTableName(new String[] { " t_wf_lend_out t" });
				q
						.setExpress(" t.to_user=? and m.id=t.process_instance_id  and "
								+ f.getExpress());
			} else {
				q.setUniteTableName(new String[] { " t_wf_lend_out t",
						f.getUniteTableName()[0] });
				q
						.setExpress(" t.to_user=? and m.id=t.process_instance_id  and  m.id=s.process_instance_id and "
								+ f.getExpress());
			}
			List l = new ArrayList();
			l.add(userId);
			l.addAll(f.getParameters());
			q.setParameters(l);
			JDBCQueryCommand cmd = new JDBCQueryCommand(context);
			List re = (List) cmd.execute(q);
			f.setCount(q.getCount());
			f.setNumOfRcds(q.getCount());
			return re;
		}
	}
}
