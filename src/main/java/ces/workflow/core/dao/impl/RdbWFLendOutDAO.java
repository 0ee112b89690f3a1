/*
 * Finds lend-out records by process instance. The two user lookups return the first record for an
 * instance paired with a receiving or a sending user, and null when there is none. The third
 * lookup returns every lend-out row of the instance. The user lookups build a WFQuery condition
 * tree over columns of alias m, wrap it in a WFFilter and run it through JDBCQueryCommand. The
 * instance lookup uses plain SQL text instead.
 */
package ces.workflow.core.dao.impl;

import ces.workflow.core.dao.WFLendOutDAO;
import ces.workflow.core.dao.jdbc.JDBCQueryCommand;
import ces.workflow.core.dao.model.BaseModel;
import ces.workflow.core.dao.model.WFLendOut;
import ces.workflow.util.WFDBException;
import ces.workflow.wapi.WFFilter;
import ces.workflow.wapi.WFQuery;

import java.util.List;

public class RdbWFLendOutDAO extends RdbBaseDAO implements WFLendOutDAO {

	/**
	 * 通过实例ID和到谁，查找对应的LendOut实体
	 */
	@SuppressWarnings("unchecked")
	public WFLendOut findByPiAndToUser(long pId, String uId)
			throws WFDBException {
		WFQuery query1 = new WFQuery("m.process_Instance_Id",
				1, pId);
		WFQuery query2 = new WFQuery("m.to_user",
				1, uId);
		// The instance condition and the user condition are joined by a third WFQuery, so both
		// columns take part in one filter.
		WFQuery endExp = new WFQuery(query1, 8, query2);
		WFFilter queryFilter = new WFFilter(endExp);
		JDBCQueryCommand cmd = new JDBCQueryCommand(context);
		List<WFLendOut> result = (List<WFLendOut>) cmd.execute(queryFilter);
		if (result.size() > 0) {
			// Only the first matching record is returned, through BaseModel, even when the filter
			// matches several rows.
			return (WFLendOut) (BaseModel) result.get(0);
		}
		return null;
	}
	/**
	 * 通过实例ID和来自谁，查找对应的LendOut实体
	 */
	@SuppressWarnings("unchecked")
	public WFLendOut findByPiAndFromUser(long pId, String uId)
			throws WFDBException {
		WFQuery query1 = new WFQuery("m.process_Instance_Id",
				1, pId);
		WFQuery query2 = new WFQuery("m.from_user",
				1, uId);
		WFQuery endExp = new WFQuery(query1, 8, query2);
		WFFilter queryFilter = new WFFilter(endExp);
		JDBCQueryCommand cmd = new JDBCQueryCommand(context);
		List<WFLendOut> result = (List<WFLendOut>) cmd.execute(queryFilter);
		if (result.size() > 0) {
			return (WFLendOut) (BaseModel) result.get(0);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
    @Override
    public List findByProcessInstanceId(long processInstanceId) throws
            WFDBException {
        // Unlike the user lookups, this returns the full list of lend-out rows for the instance,
        // possibly empty.
        String sql = "SELECT * FROM t_wf_lend_out WHERE process_instance_id=" +
                     processInstanceId;
        JDBCQueryCommand cmd = new JDBCQueryCommand(context);
        return (List) cmd.execute(sql);
    }
}
