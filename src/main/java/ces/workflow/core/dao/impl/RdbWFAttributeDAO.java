/*
 * Reads and deletes the relevant-data row of a process instance in a table named by the caller.
 * findByProcessInstance first loads the process instance from the workflow engine. Its package and
 * process ids then travel with the literal SQL in a QE object set on the query command.
 */
package ces.workflow.core.dao.impl;

import ces.workflow.core.WorkflowContext;
import ces.workflow.core.dao.WFAttributeInstanceDAO;
import ces.workflow.core.dao.jdbc.JDBCDeleteCommand;
import ces.workflow.core.dao.jdbc.JDBCQueryCommand;
import ces.workflow.core.dao.model.BaseModel;
import ces.workflow.core.dao.model.WFAttribute;
import ces.workflow.util.QueryExpress;
import ces.workflow.util.WFDBException;
import ces.workflow.wapi.ProcessInstance;
import ces.workflow.wapi.WFException;

import java.util.Collections;
import java.util.List;

public class RdbWFAttributeDAO extends RdbBaseDAO implements
		WFAttributeInstanceDAO {
	public RdbWFAttributeDAO() {
		super();
	}

	public WFAttribute findByProcessInstance(long id,String tableName) throws WFDBException {
		ProcessInstance process=null;
		try{
			// Engine failures are rethrown as WFDBException, matching the exception type this
			// method declares.
			process= WorkflowContext.getEngineInstance().getProcessInstance(id);
		}catch(WFException ex){
			throw new WFDBException(ex);
		}
		BaseModel attribute = null;
		// tableName is inserted verbatim, so it must be an actual table name. The method returns
		// the first matching row, or null when none matches.
		String sql = "select * from " + tableName +" where process_Instance_id = "
				+ id;
		JDBCQueryCommand command = new JDBCQueryCommand(context);
		QE qe=new QE();
		qe.packageId = process.getPackageId();
		qe.processId = process.getProcessId();
		command.setQueryExpress(qe);
		List list = (List) command.execute(sql);
		if (list.size() > 0) {
			attribute = (BaseModel) list.get(0);
		}
		return (WFAttribute) attribute;
	}

	/**
	 * 根据流程实例编号删除持久化对象
	 *
	 * @param processInstanceId
	 *            要删除持久化对象的流程实例编号
	 */
	public void deleteByProcessInstanceId(long processInstanceId,String tableName) throws WFDBException {
		JDBCDeleteCommand command = new JDBCDeleteCommand(context);
		command.execute("delete from " + tableName + " where process_instance_id="
				+ processInstanceId);
	}
	/**
	 * Fixed QueryExpress whose only variable data are the two ids. Parameters are empty, there are
	 * no unite tables, positions are 0, and setCount does nothing.
	 */
	class QE implements QueryExpress{
		String processId=null;
		String packageId=null;

		public String getExpress() {

			return "select * from ";
		}

		public List getParameters() {
			return Collections.EMPTY_LIST;
		}

		public String[] getUniteTableName() {

			return new String[0];
		}

		public void setCount(int i) {

		}

		public int getFromPos() {

			return 0;
		}

		public int getToPos() {

			return 0;
		}

		public String getProcessId() {

			return processId;
		}

		public String getPackageId() {

			return packageId;
		}

	public String getSelectExpress() {
		return "";
	}
}
}
