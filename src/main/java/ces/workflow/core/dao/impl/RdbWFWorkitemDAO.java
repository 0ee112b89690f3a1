/*
 * Reads and deletes t_wf_workitem rows by id, activity instance or process instance. Each method
 * builds SQL text and runs it through a JDBCQueryCommand or JDBCDeleteCommand on the inherited
 * context. Status filters use WFStatus workitem values, most often the initialized-or-running
 * pair. findByPK first loads the bare row with fastFindByPK, then asks the Coflow define manager
 * for the process's relevant-data table and joins the workitem to it, so the returned row also
 * carries that process data.
 */
package ces.workflow.core.dao.impl;

import ces.workflow.core.dao.WFWorkitemDAO;
import ces.workflow.core.dao.jdbc.JDBCDeleteCommand;
import ces.workflow.core.dao.jdbc.JDBCQueryCommand;
import ces.workflow.core.dao.model.BaseModel;
import ces.workflow.core.dao.model.WFWorkitem;
import ces.workflow.util.QueryExpress;
import ces.workflow.util.WFDBException;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.status.WFStatus;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RdbWFWorkitemDAO extends RdbBaseDAO implements WFWorkitemDAO{
	/**
	 * Named after the runtime class, so subclasses log under their own name; only
	 * getEnableWorkitemByActivityInstance writes to it.
	 */
	private Log log = LogFactory.getLog(getClass());

	@Override
	public WFWorkitem findByPK(long id) throws WFDBException {
		
		BaseModel model=null;
		// The bare row supplies the package id, package version and process id needed to find the
		// relevant-data table; a missing workitem returns null before any table lookup.
		WFWorkitem workitem=fastFindByPK(id);
		if(workitem==null)
			return null;
		String releventTableName=Coflow.getDefineManager().getReventDatetablename(workitem.getPackageId(),workitem.getPackageVersion(),workitem.getProcessId());
		// A workitem whose process has no relevant-data table name cannot be joined, so the lookup
		// fails with WFDBException instead of returning the bare row.
		if(releventTableName==null)
			throw new WFDBException("相关数据表不存在！");
		if(workitem!=null){
			// join the workitem with its process's relevant data table
			String sql = new StringBuilder(
			"SELECT * FROM t_wf_workitem m,").append(releventTableName).
			append(" s WHERE s.process_Instance_Id=m.process_instance_id ").append("and m.id=").append(id).toString();
			JDBCQueryCommand cmd= new JDBCQueryCommand(context);
			List result = (List)cmd.execute(sql);
			// With no joined row, e.g. when the data table has no entry for this process instance,
			// the bare workitem from fastFindByPK is returned instead.
			if(result.size()>0)
				model=(BaseModel)result.get(0);
			else
                model=workitem;
		}
		return (WFWorkitem)model;
	}

	
	/**
	 * Reads only t_wf_workitem, without the relevant-data join, and returns the first row or null.
	 */
	@Override
	public WFWorkitem fastFindByPK(long workitemId) throws WFDBException{
        BaseModel model=null;
        String sql = new StringBuilder("SELECT * FROM t_wf_workitem WHERE id=")
        .append(workitemId).toString();
        JDBCQueryCommand cmd= new JDBCQueryCommand(this.context);
        List result = (List)cmd.execute(sql);
        if(result.size()>0)
            model=(BaseModel)result.get(0);
        return (WFWorkitem)model;
    }
	
	/**
	 * Covers the given process instance and its direct children (rows whose
	 * PARENT_PROCESS_INSTANCE_ID is that id), keeping workitems that are initialized or running;
	 * grandchild processes are not reached. Each row carries the columns of both joined tables.
	 */
	public List findAllEnableWorkitemByProcessInstance(long processInstanceId)
    throws WFDBException{
    String sql =new StringBuilder("SELECT * FROM t_wf_workitem t1,t_wf_process_instance t2")
    .append(" WHERE t1.process_instance_id=t2.id and (t2.PARENT_PROCESS_INSTANCE_ID=").append(processInstanceId)
    .append(" or t1.process_instance_id=")
    .append(processInstanceId)
    .append(") and (t1.status=")
    .append(WFStatus.WORKITEM_INITIALIZED.getValue())
    .append(" or t1.status=")
    .append(WFStatus.WORKITEM_RUNNING.getValue())
    .append(")").toString();
    JDBCQueryCommand cmd= new JDBCQueryCommand(this.context);
    List result = (List)cmd.execute(sql);
    
    return result;
}
	
	/**
	 * Same status pair as above, but limited to the one process instance and without the parent
	 * join.
	 */
	@Override
	public List findEnableWorkitemByProcessInstance(long processInstanceId) 
	throws WFDBException {
		
		String sql = new StringBuilder(
				"SELECT * FROM t_wf_workitem WHERE process_instance_id=")
		.append(processInstanceId)
		.append(" and (status=")
		.append(WFStatus.WORKITEM_INITIALIZED.getValue())
		.append(" or status=")
		.append(WFStatus.WORKITEM_RUNNING.getValue())
		.append(")").toString();
		JDBCQueryCommand cmd = new JDBCQueryCommand(context);
		List result = (List) cmd.execute(sql);
		return result;
	}

	
	/**
	 * Adds WORKITEM_CANCELED to the initialized-or-running pair.
	 */
	@Override
	public List getEnableAndCancelWorkitemByActivityInstance(long activityInstanceId) throws WFDBException {
		String sql = new StringBuilder(
		"SELECT * FROM t_wf_workitem WHERE activity_instance_id=")
		.append(activityInstanceId).append(" and (status=")
		.append(WFStatus.WORKITEM_INITIALIZED.getValue())
		.append(" or status=")
		.append(WFStatus.WORKITEM_RUNNING.getValue())
		.append(" or status=")
		.append(WFStatus.WORKITEM_CANCELED.getValue())
		.append(")").toString();
		JDBCQueryCommand cmd= new JDBCQueryCommand(this.context);
		List result = (List)cmd.execute(sql);
		return result;
	}
	
	@Override
	public List getEnableWorkitemByActivityInstance(long activityInstanceId) 
	throws WFDBException {
		String sql = new StringBuilder(
				"SELECT * FROM t_wf_workitem WHERE activity_instance_id=")
		.append(activityInstanceId).append(" and (status=")
		.append(WFStatus.WORKITEM_INITIALIZED.getValue())
		.append(" or status=")
		.append(WFStatus.WORKITEM_RUNNING.getValue())
		.append(")").toString();
		log.debug(new StringBuilder("sql = ").append(sql).toString());
		log.debug(new StringBuilder("context = ").append(context).toString());
		JDBCQueryCommand cmd = new JDBCQueryCommand(context);
		List result = (List) cmd.execute(sql);
		return result;
	}
	
	/**
	 * Only WORKITEM_COMPLETED rows of the activity instance.
	 */
	@Override
	public List getCompleteWorkitemByActivityInstance(long activityInstanceId)
	throws WFDBException {
		String sql = new StringBuilder("SELECT * FROM t_wf_workitem WHERE activity_instance_id=")
		.append(activityInstanceId).append(" and status=").append(WFStatus.WORKITEM_COMPLETED.getValue()).toString();
		JDBCQueryCommand cmd = new JDBCQueryCommand(context);
		List result = (List) cmd.execute(sql);
		return result;
	}
	
	/**
	 * Suspended workitems across a whole process instance; the activity-instance variant comes
	 * below.
	 */
	@Override
	public List getSuspendedWorkitemByProcessInstance(long processInstanceId) 
	throws WFDBException {
		String sql = new StringBuilder(
				"SELECT * FROM t_wf_workitem WHERE process_instance_id=")
		.append(processInstanceId).append(" and status=")
		.append(WFStatus.WORKITEM_SUSPENDED.getValue()).toString();
		JDBCQueryCommand cmd = new JDBCQueryCommand(context);
		List result = (List) cmd.execute(sql);
		return result;
	}

	/**
	 * Every workitem of the activity instance, in any status.
	 */
	@Override
	public List getWorkitemByActivityInstance(long activityInstanceId) 
	throws WFDBException {
		String sql = new StringBuilder(
				"SELECT * FROM t_wf_workitem WHERE activity_instance_id=")
		.append(activityInstanceId).toString();
		JDBCQueryCommand cmd = new JDBCQueryCommand(context);
		List result = (List) cmd.execute(sql);
		return result;
	}

	
	/**
	 * Excludes both WORKITEM_COMPLETED and WORKITEM_CANCELED, so completed workitems are dropped
	 * as well as canceled ones.
	 */
	@Override
	public List getAllButCancelWorkitemByActivityInstance(long activityInstanceId) 
	throws WFDBException {
		String sql = new StringBuilder(
				"SELECT * FROM t_wf_workitem WHERE activity_instance_id=")
		.append(activityInstanceId).append(" and status!=")
		.append(WFStatus.WORKITEM_COMPLETED.getValue()).append(" and status!=")
		.append(WFStatus.WORKITEM_CANCELED.getValue()).toString();
		JDBCQueryCommand cmd = new JDBCQueryCommand(context);
		List result = (List) cmd.execute(sql);
		return result;
	}
	
	@Override
	public List getSuspendedWorkitemByActivityInstance(long activityInstanceId) 
	throws WFDBException {
		String sql = new StringBuilder(
				"SELECT * FROM t_wf_workitem WHERE activity_instance_id=")
		.append(activityInstanceId).append(" and status=")
		.append(WFStatus.WORKITEM_SUSPENDED.getValue()).toString();
		JDBCQueryCommand cmd = new JDBCQueryCommand(context);
		List result = (List) cmd.execute(sql);
		return result;
	}
	/**
	 * Hands the expression, wrapped in a QueryProxy, to the query command instead of a SQL string;
	 * the rows returned depend on what the expression describes.
	 */
	@Override
	public List query(QueryExpress express) throws WFDBException{
		JDBCQueryCommand cmd = new JDBCQueryCommand(context);
		List result = (List) cmd.execute(new QueryProxy(express));
		return result;
	}

	/**
	 * Deletes every workitem of the process instance regardless of status; child process instances
	 * are not touched.
	 */
	@Override
	public void deleteByProcessInstanceId(long processInstanceId)
	throws WFDBException {
		JDBCDeleteCommand cmd = new JDBCDeleteCommand(this.context);
		cmd.execute(new StringBuilder("delete from t_wf_workitem where process_instance_id=").append(processInstanceId).toString());
	}
    /**
     * All workitems of the process instance, with no status filter and no ordering.
     */
    @Override
    public List getWorkitemByProcessInstance(long processInstanceId)
            throws WFDBException {
        String sql = new StringBuilder(
                "SELECT * FROM t_wf_workitem WHERE process_instance_id=")
        .append(processInstanceId).toString();
        JDBCQueryCommand cmd = new JDBCQueryCommand(context);
        List result = (List) cmd.execute(sql);
        return result;
    }


	/**
	 * Workitems of the activity instance that are still in WORKITEM_BEFOREINIT status.
	 */
	@Override
	public List getBeforeInitWorkitemByActivityInstance(long activityInstanceId)
			throws WFDBException {
		String sql = new StringBuilder(
				"SELECT * FROM t_wf_workitem WHERE activity_instance_id=")
		.append(activityInstanceId).append(" and status=")
		.append(WFStatus.WORKITEM_BEFOREINIT.getValue()).toString();
		JDBCQueryCommand cmd = new JDBCQueryCommand(context);
		List result = (List) cmd.execute(sql);
		return result;
	}
}
