/*
 * Loads, queries and deletes process instances, turning DAO models into runtime WFProcessInstance
 * objects. Deletion first clears records keyed by the instance id from the signal, authorization,
 * attribute instance, workitem and activity instance DAOs, and removes the process instance row
 * after them. The object overload also clears action logs. Attribute instances live in a table
 * whose name comes from the process definition, so that name is looked up before anything is
 * deleted.
 */
package ces.workflow.core.engine.dbaccess.impl;

import ces.workflow.core.WorkflowContext;
import ces.workflow.core.dao.BaseDAOInterface;
import ces.workflow.core.dao.WFProcessInstanceDAO;
import ces.workflow.core.engine.runtime.WFProcessInstance;
import ces.workflow.util.WFDBException;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.ProcessInstance;
import ces.workflow.wapi.WFException;
import ces.workflow.wapi.WFFilter;

import java.util.List;

public class ProcessInstanceAccess extends AbstractDAOAccessImpl{

	public WFProcessInstance getProcessInstanceById(long id)
			throws WFException {
		
		// A null model from fastFindByPK means there is no such instance, and null is returned.
		ces.workflow.core.dao.model.WFProcessInstance o = WorkflowContext.getDataAccessFactory().getWFProcessInstanceDAO().fastFindByPK(id);
		if(o==null)return null;
		return new WFProcessInstance(o);
	}
	
	public void deleteProcessInstance(long id) throws WFException{
		// The instance is loaded before any delete because its package id, package version and
		// process id choose the attribute table name. It could not be read after deleteById.
		ProcessInstance p =  WorkflowContext.getDataAccessFactory().getWFProcessInstanceDAO().findByPK(id);
		String tableName = Coflow.getDefineManager().getReventDatetablename(p.getPackageId(),p.getPackageVersion(),p.getProcessId());
		WorkflowContext.getDataAccessFactory().getWFSignalDAO().deleteByProcessInstanceId(id);
		WorkflowContext.getDataAccessFactory().getWFAuthrizationDAO().deleteByProcessInstanceId(id);
		// This attribute instance delete is the only one that needs tableName.
		WorkflowContext.getDataAccessFactory().getWFAttributeInstanceDAO().deleteByProcessInstanceId(id,tableName);
		WorkflowContext.getDataAccessFactory().getWFWorkitemDAO().deleteByProcessInstanceId(id);
		WorkflowContext.getDataAccessFactory().getWFActivityInstanceDAO().deleteByProcessInstanceId(id);
		// The process instance row goes after the records keyed by its id. This overload leaves
		// action log rows in place.
		WorkflowContext.getDataAccessFactory().getWFProcessInstanceDAO().deleteById(id);
	}
	/**
	 * Works from an instance already in hand, so no lookup is needed. The same deletes run in the
	 * same order, followed by the action log delete.
	 */
	public void deleteProcessInstance(WFProcessInstance p) throws WFException{
		long id=p.getId();
		String tableName = Coflow.getDefineManager().getReventDatetablename(p.getPackageId(),p.getPackageVersion(),p.getProcessId());
		WorkflowContext.getDataAccessFactory().getWFSignalDAO().deleteByProcessInstanceId(id);
		WorkflowContext.getDataAccessFactory().getWFAuthrizationDAO().deleteByProcessInstanceId(id);
		WorkflowContext.getDataAccessFactory().getWFAttributeInstanceDAO().deleteByProcessInstanceId(id,tableName);
		WorkflowContext.getDataAccessFactory().getWFWorkitemDAO().deleteByProcessInstanceId(id);
		WorkflowContext.getDataAccessFactory().getWFActivityInstanceDAO().deleteByProcessInstanceId(id);
		WorkflowContext.getDataAccessFactory().getWFProcessInstanceDAO().deleteById(id);
		WorkflowContext.getDataAccessFactory().getWFActionLogDAO().deleteByProcessInstanceId(id);
	}

	@Override
	BaseDAOInterface getDAO() {

		return WorkflowContext.getDataAccessFactory().getWFProcessInstanceDAO();
	}

	@Override
	public List query(WFFilter filter) throws WFDBException {
		// Converts each DAO model in place, as the other list methods do.
		List list = WorkflowContext.getDataAccessFactory().getWFProcessInstanceDAO().query(filter);
		for(int i=0,j=list.size();i<j;i++)
		{
			list.set(i, new WFProcessInstance((ces.workflow.core.dao.model.WFProcessInstance)list.get(i)));
		}
		return list;
	}

	/**
	 * Casts getDAO to WFProcessInstanceDAO to call getChuanChuList and returns the DAO's list with
	 * no conversion.
	 */
	public List getChuanChuList(String me, WFFilter filter)
			throws WFDBException {
		return ((WFProcessInstanceDAO) getDAO()).getChuanChuList(me, filter);
	}

	/**
	 * Same cast-and-delegate pattern for getChuanRuList; the elements are not wrapped either.
	 */
	public List getChuanRuList(String me, WFFilter filter)
			throws WFDBException {
		return ((WFProcessInstanceDAO) getDAO()).getChuanRuList(me, filter);
	}

}
