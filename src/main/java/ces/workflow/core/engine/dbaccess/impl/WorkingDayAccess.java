/*
 * Queries working-day records with a WFFilter and returns them as runtime WFWorkingDay objects,
 * replacing each DAO model in the list it got back.
 */
package ces.workflow.core.engine.dbaccess.impl;

import ces.workflow.core.WorkflowContext;
import ces.workflow.core.dao.BaseDAOInterface;
import ces.workflow.core.engine.runtime.WFWorkingDay;
import ces.workflow.util.WFDBException;
import ces.workflow.wapi.WFFilter;

import java.util.List;

public class WorkingDayAccess extends AbstractDAOAccessImpl{

	@Override
	BaseDAOInterface getDAO() {
		return WorkflowContext.getDataAccessFactory().getWFWorkingDayDAO();
	}

	@Override
	public List query(WFFilter filter) throws WFDBException {
		List list = this.getDAO().query(filter);
		// Each element must be a DAO model WFWorkingDay, otherwise the cast throws.
		for(int i=0,j=list.size();i<j;i++)
		{
			list.set(i, new WFWorkingDay((ces.workflow.core.dao.model.WFWorkingDay)list.get(i)));
		}
		return list;
	}


}
