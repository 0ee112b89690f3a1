/*
 * Looks up lend-out records and returns runtime WFLendOut objects instead of DAO models. List
 * lookups convert the DAO's list in place. Single-record lookups pass a missing row through as
 * null.
 */
package ces.workflow.core.engine.dbaccess.impl;

import ces.workflow.core.WorkflowContext;
import ces.workflow.core.dao.BaseDAOInterface;
import ces.workflow.core.engine.runtime.WFLendOut;
import ces.workflow.util.WFDBException;
import ces.workflow.wapi.WFFilter;

import java.util.List;

public class LendOutAccess extends AbstractDAOAccessImpl{

	@Override
	BaseDAOInterface getDAO() {

		return WorkflowContext.getDataAccessFactory().getWFLendOutDAO();
	}

	@Override
	public List query(WFFilter filter) throws WFDBException {
		// getDAO and the direct factory calls in the other methods both end in getWFLendOutDAO,
		// which is looked up anew on each call.
		List list = this.getDAO().query(filter);
		// The size is read once, and list.set never changes it. Every element must be a DAO model
		// WFLendOut, or the cast throws ClassCastException.
		for(int i=0,j=list.size();i<j;i++)
		{
			list.set(i, new WFLendOut((ces.workflow.core.dao.model.WFLendOut)list.get(i)));
		}
		return list;
	}
	
	public List findByProcessInstance(long pid) throws WFDBException
	{
		List list = WorkflowContext.getDataAccessFactory().getWFLendOutDAO().findByProcessInstanceId(pid);
		for(int i=0,j=list.size();i<j;i++)
		{
			list.set(i, new WFLendOut((ces.workflow.core.dao.model.WFLendOut)list.get(i)));
		}
		return list;
	}

	public WFLendOut findByPiAndToUser(long pid, String touserId)
			throws WFDBException {

		ces.workflow.core.dao.model.WFLendOut lo = WorkflowContext.getDataAccessFactory().getWFLendOutDAO().findByPiAndToUser(pid, touserId);
		// A null model means no matching row, so null is returned instead of being wrapped.
		if(lo==null)return null;
		return new WFLendOut(lo);
	}

	public WFLendOut findByPiAndFromUser(long pid, String fromuserId)
			throws WFDBException {

		ces.workflow.core.dao.model.WFLendOut lo = WorkflowContext.getDataAccessFactory().getWFLendOutDAO().findByPiAndFromUser(pid, fromuserId);
		if(lo==null)return null;
		return new WFLendOut(lo);
	}


}
