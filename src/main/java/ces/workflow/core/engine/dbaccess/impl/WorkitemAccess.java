/*
 * Fetches workitems for a process instance or an activity instance. Each method calls one
 * state-specific query on the workitem DAO and converts the result to runtime WFWorkitem objects.
 * The list methods overwrite the DAO's own list in place, so its size and order are kept. The
 * single lookup returns null when nothing is found. query applies any WFFilter through getDAO with
 * the same conversion.
 */
package ces.workflow.core.engine.dbaccess.impl;

import ces.workflow.core.WorkflowContext;
import ces.workflow.core.dao.BaseDAOInterface;
import ces.workflow.core.engine.runtime.WFWorkitem;
import ces.workflow.util.WFDBException;
import ces.workflow.wapi.WFException;
import ces.workflow.wapi.WFFilter;

import java.util.List;

public class WorkitemAccess extends AbstractDAOAccessImpl{

	/**
	 * Uses the DAO's fastFindByPK. A null model means no workitem has that id, and the method
	 * gives null.
	 */
	public WFWorkitem getWorkitemById(long id) throws WFException {

		ces.workflow.core.dao.model.WFWorkitem w = WorkflowContext.getDataAccessFactory().getWFWorkitemDAO().fastFindByPK(id);
		if(w==null)return null;
		return new WFWorkitem(w);
	}

	/**
	 * Here id is a process instance id. The activity-instance methods below take an activity
	 * instance id in the same long parameter named id.
	 */
	public List getEnableWorkitemByProcessInstance(long id)
			throws WFException {
		List list = WorkflowContext.getDataAccessFactory().getWFWorkitemDAO().findEnableWorkitemByProcessInstance(id);
		// Index-based set replaces each model with its wrapper: with two matching workitems,
		// indexes 0 and 1 end up holding WFWorkitems built from those rows. The list must be
		// modifiable for set to work.
		for(int i=0,j=list.size();i<j;i++)
		{
			list.set(i, new WFWorkitem((ces.workflow.core.dao.model.WFWorkitem)list.get(i)));
		}
		return list;
	}

	public List getEnableAndCancelWorkitemByActivityInstance(long id)
			throws WFException {
		List list = WorkflowContext.getDataAccessFactory().getWFWorkitemDAO().getEnableAndCancelWorkitemByActivityInstance(id);
		for(int i=0,j=list.size();i<j;i++)
		{
			list.set(i, new WFWorkitem((ces.workflow.core.dao.model.WFWorkitem)list.get(i)));
		}
		return list;
	}

	public List getEnableWorkitemByActivityInstance(long id)
			throws WFException {
		List list = WorkflowContext.getDataAccessFactory().getWFWorkitemDAO().getEnableWorkitemByActivityInstance(id);
		for(int i=0,j=list.size();i<j;i++)
		{
			list.set(i, new WFWorkitem((ces.workflow.core.dao.model.WFWorkitem)list.get(i)));
		}
		return list;
	}

	public List getBeforeInitWorkitemByActivityInstance(long id)
			throws WFException {
		List list = WorkflowContext.getDataAccessFactory().getWFWorkitemDAO().getBeforeInitWorkitemByActivityInstance(id);
		for(int i=0,j=list.size();i<j;i++)
		{
			list.set(i, new WFWorkitem((ces.workflow.core.dao.model.WFWorkitem)list.get(i)));
		}
		return list;
	}

	public List getCompleteWorkitemByActivityInstance(long id)
			throws WFException {
		List list = WorkflowContext.getDataAccessFactory().getWFWorkitemDAO().getCompleteWorkitemByActivityInstance(id);
		for(int i=0,j=list.size();i<j;i++)
		{
			list.set(i, new WFWorkitem((ces.workflow.core.dao.model.WFWorkitem)list.get(i)));
		}
		return list;
	}
	
	/**
	 * Process-level counterpart of getSuspendedWorkitemByActivityInstance; only the DAO call
	 * differs.
	 */
	public List getSuspendedWorkitemByProcessInstance(long id) throws WFException {
		List list = WorkflowContext.getDataAccessFactory().getWFWorkitemDAO().getSuspendedWorkitemByProcessInstance(id);
		for(int i=0,j=list.size();i<j;i++)
		{
			list.set(i, new WFWorkitem((ces.workflow.core.dao.model.WFWorkitem)list.get(i)));
		}
		return list;
	}

	/**
	 * This method applies no state filter itself. Whatever the DAO returns for the activity
	 * instance is converted in its original order.
	 */
	public List getWorkitemByActivityInstance(long id) throws WFException {
		List list = WorkflowContext.getDataAccessFactory().getWFWorkitemDAO().getWorkitemByActivityInstance(id);
		for(int i=0,j=list.size();i<j;i++)
		{
			list.set(i, new WFWorkitem((ces.workflow.core.dao.model.WFWorkitem)list.get(i)));
		}
		return list;
	}

	/**
	 * Process-instance form of getWorkitemByActivityInstance.
	 */
	public List getWorkitemByProcessInstance(long id)throws WFException {
		List list = WorkflowContext.getDataAccessFactory().getWFWorkitemDAO().getWorkitemByProcessInstance(id);
		for(int i=0,j=list.size();i<j;i++)
		{
			list.set(i, new WFWorkitem((ces.workflow.core.dao.model.WFWorkitem)list.get(i)));
		}
		return list;
	}

	/**
	 * The activity-instance methods differ only in the DAO method they call; the conversion loop
	 * is identical.
	 */
	public List getAllButCancelWorkitemByActivityInstance(long id)
			throws WFException {
		List list = WorkflowContext.getDataAccessFactory().getWFWorkitemDAO().getAllButCancelWorkitemByActivityInstance(id);
		for(int i=0,j=list.size();i<j;i++)
		{
			list.set(i, new WFWorkitem((ces.workflow.core.dao.model.WFWorkitem)list.get(i)));
		}
		return list;
	}

	public List getSuspendedWorkitemByActivityInstance(long id)
			throws WFException {
		List list = WorkflowContext.getDataAccessFactory().getWFWorkitemDAO().getSuspendedWorkitemByActivityInstance(id);
		for(int i=0,j=list.size();i<j;i++)
		{
			list.set(i, new WFWorkitem((ces.workflow.core.dao.model.WFWorkitem)list.get(i)));
		}
		return list;
	}

	@Override
	BaseDAOInterface getDAO() {

		return WorkflowContext.getDataAccessFactory().getWFWorkitemDAO();
	}

	@Override
	public List query(WFFilter filter) throws WFDBException {

		// getDAO resolves to the same getWFWorkitemDAO factory call the named methods use, so the
		// filter runs against the workitem DAO.
		List list = this.getDAO().query(filter);
		for(int i=0,j=list.size();i<j;i++)
		{
			list.set(i, new WFWorkitem((ces.workflow.core.dao.model.WFWorkitem)list.get(i)));
		}
		return list;
	}
}
