/*
 * Gives access to substitute records through the substitute DAO and converts a found record to a
 * runtime WFSubStitute. query passes the DAO list through unchanged.
 */
package ces.workflow.core.engine.dbaccess.impl;

import ces.workflow.core.WorkflowContext;
import ces.workflow.core.dao.BaseDAOInterface;
import ces.workflow.core.engine.runtime.WFSubStitute;
import ces.workflow.util.WFDBException;
import ces.workflow.wapi.WFException;
import ces.workflow.wapi.WFFilter;

import java.util.List;

public class SubStituteAccess extends AbstractDAOAccessImpl{

	@Override
	BaseDAOInterface getDAO() {
		return WorkflowContext.getDataAccessFactory().getWFSubStituteDAO();
	}

	@Override
	public List query(WFFilter filter) throws WFDBException {

		return getDAO().query(filter);
	}

	public WFSubStitute findById(long id) throws WFDBException, WFException
	{
		// The result of findById is cast to the DAO model type. A null result is returned as null
		// instead of being wrapped.
		ces.workflow.core.dao.model.WFSubStitute s = (ces.workflow.core.dao.model.WFSubStitute) WorkflowContext.getDataAccessFactory().getWFSubStituteDAO().findById(id);
		if(s!=null)
			return new WFSubStitute(s);
		return null;
	}


}
