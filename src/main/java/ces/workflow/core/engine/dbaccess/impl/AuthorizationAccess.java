/*
 * Reads authorization records for the workflow runtime through the authorization DAO from
 * WorkflowContext's data access factory. getAuthorizationByActivity turns the DAO's model rows
 * into runtime WFAuthorization objects in place.
 */
package ces.workflow.core.engine.dbaccess.impl;

import ces.workflow.core.WorkflowContext;
import ces.workflow.core.dao.BaseDAOInterface;
import ces.workflow.core.engine.runtime.WFAuthorization;
import ces.workflow.wapi.WFException;
import ces.workflow.wapi.WFFilter;

import java.util.List;

public class AuthorizationAccess extends AbstractDAOAccessImpl{

	public WFAuthorization getAuthorizationById(long id)
			throws WFException {
		return null;
	}

	/**
	 * Each DAO model at index i is replaced by a WFAuthorization built from it, so the caller gets
	 * the same List object back; two rows in give two wrappers in the same order.
	 */
	public List getAuthorizationByActivity(long processInstanceId,String activityId)
			throws WFException {

		List list = WorkflowContext.getDataAccessFactory().getWFAuthrizationDAO().getAuthorizationByActivity(processInstanceId,activityId);
		for(int i=0,j=list.size();i<j;i++)
		{
			list.set(i, new WFAuthorization((ces.workflow.core.dao.model.WFAuthorization)list.get(i)));
		}
		return list;
	}

	@Override
	BaseDAOInterface getDAO() {
		return WorkflowContext.getDataAccessFactory().getWFAuthrizationDAO();
	}

	@Override
	public List query(WFFilter filter) {
		return null;
	}


}
