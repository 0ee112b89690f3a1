/*
 * Reads and deletes workflow authorization rows in t_wf_authorization through the JDBC query and
 * delete commands bound to the inherited context. The key and process-instance lookups append the
 * numeric id to SQL text, run it, and return the first mapped record or null. The activity lookup
 * instead hands a partly filled model to the query command and returns the whole result list.
 */
package ces.workflow.core.dao.impl;

import ces.workflow.core.dao.WFAuthorizationDAO;
import ces.workflow.core.dao.jdbc.JDBCDeleteCommand;
import ces.workflow.core.dao.jdbc.JDBCQueryCommand;
import ces.workflow.core.dao.model.WFAuthorization;
import ces.workflow.util.WFDBException;

import java.util.List;

/**
 * 将授权工作信息保存在关系型数据库的实现.
 *
 */
public class RdbWFAuthorizationDAO extends RdbBaseDAO implements
        WFAuthorizationDAO {
    public RdbWFAuthorizationDAO() {
    }

    /**
     * 通过主键查询实例授权信息.
     *
     * @param id
     *            授权信息主键
     * @return 授权信息
     * @exception WFDBException
     *                发生数据库错误
     */
    public WFAuthorization findByPK(long id) throws WFDBException {
        WFAuthorization model = null;
        StringBuilder sb = new StringBuilder();
        sb.append("select * from ")
                .append("t_wf_authorization")
                .append(" where id = ").append(id);
        String sql = sb.toString();
        JDBCQueryCommand cmd = new JDBCQueryCommand(context);
        // The result is used without a null check, so an empty list is what signals that nothing
        // matched.
        List result = (List) cmd.execute(sql);
        // An empty result leaves model null, and null is what callers receive for a missing id.
        if (result.size() > 0) {
            model = (WFAuthorization) result.get(0);
        }
        return model;
    }


    @Override
    public WFAuthorization findByProcessInstanceId(long processInstanceId) throws
            WFDBException {
        WFAuthorization model = null;
        StringBuilder sb = new StringBuilder();
        sb.append("select * from ").append("t_wf_authorization")
                .append(" where process_instance_id=").append(processInstanceId);
        String sql = sb.toString();
        JDBCQueryCommand cmd = new JDBCQueryCommand(context);
        // Several authorizations may share one instance; only the first row returned is kept.
        List<WFAuthorization> list = (List<WFAuthorization>) cmd.execute(sql);
        if (list.size() > 0) {
            model = list.get(0);
        }
        return model;
    }

    /**
     * 删除流程实例的授权信息
     * @param processInstanceId
     *            流程实例主键
     * @throws WFDBException
     *            发生数据库错误
     */
    public void deleteByProcessInstanceId(long processInstanceId) throws
            WFDBException {
        JDBCDeleteCommand cmd = new JDBCDeleteCommand(context);
        StringBuilder sql = new StringBuilder();
        sql.append("delete from t_wf_authorization")
                .append(" where process_instance_id=").append(processInstanceId);
        // Removes every authorization row of the instance; matching no rows is not treated as an
        // error.
        cmd.execute(sql.toString());
    }

    @Override
    public List getAuthorizationByActivity(long instanceId, String activityId) throws WFDBException {
        // 转换对象进行查询
        WFAuthorization authorization = new WFAuthorization();
        // Only the activity id and the instance id are set, and the query command receives this
        // model instead of SQL text.
        authorization.setActivityId(activityId);
        authorization.setProcessInstanceId(instanceId);

        JDBCQueryCommand cmd = new JDBCQueryCommand(this.context);
        List list = (List)cmd.execute(authorization);

        // All matching records are returned, not just the first.
        return list;
    }
}
