/*
 * Reads signals from the signal DAO and returns them as runtime WFSignal objects. Lookups select
 * by target activity, by source and target activity, by the activity instance at either end, or by
 * process instance; some are also narrowed by a thread id. Each list method converts the DAO list
 * in place with the same loop. The single-signal lookups differ in whether a missing row yields
 * null. query returns the DAO's elements as they are.
 */
package ces.workflow.core.engine.dbaccess.impl;

import ces.workflow.core.WorkflowContext;
import ces.workflow.core.dao.BaseDAOInterface;
import ces.workflow.core.engine.runtime.WFSignal;
import ces.workflow.util.WFDBException;
import ces.workflow.wapi.WFException;
import ces.workflow.wapi.WFFilter;

import java.util.List;

public class SignalAccess extends AbstractDAOAccessImpl{

	/**
	 * Replaces every element at its own index with a WFSignal wrapping it: a list of three model
	 * signals comes back as the same list holding three WFSignals in the same order. An empty list
	 * skips the loop and is returned empty.
	 */
	public List getAllSignalByToActivity(String toActivity)
			throws WFException {
		List list = WorkflowContext.getDataAccessFactory().getWFSignalDAO().getAllSignalByToActivity(toActivity);
		for(int i=0,j=list.size();i<j;i++)
		{
			list.set(i, new WFSignal((ces.workflow.core.dao.model.WFSignal)list.get(i)));
		}
		return list;
	}
	
	/**
	 * Same as the one-argument form, except that the DAO is also given threadId.
	 */
	public List getAllSignalByToActivity(String toActivity,int threadId)
	throws WFException {
				List list = WorkflowContext.getDataAccessFactory().getWFSignalDAO().getAllSignalByToActivity(toActivity,threadId);
	for(int i=0,j=list.size();i<j;i++)
	{
		list.set(i, new WFSignal((ces.workflow.core.dao.model.WFSignal)list.get(i)));
	}
	return list;
}

	/**
	 * Passes both activity ids to the DAO and wraps each result in place.
	 */
	public List getAllSignalByActivity(String fromActivity, String toActivity)
			throws WFException {
		
		List list = WorkflowContext.getDataAccessFactory().getWFSignalDAO().getAllSignalByActivity(fromActivity,toActivity);
		for(int i=0,j=list.size();i<j;i++)
		{
			list.set(i, new WFSignal((ces.workflow.core.dao.model.WFSignal)list.get(i)));
		}
		return list;
	}
	
	/**
	 * Thread-specific form of getAllSignalByActivity; the conversion is identical.
	 */
	public List getAllSignalByActivity(String fromActivity, String toActivity,int threadId)
	throws WFException {
		
		List list = WorkflowContext.getDataAccessFactory().getWFSignalDAO().getAllSignalByActivity(fromActivity,toActivity,threadId);
		for(int i=0,j=list.size();i<j;i++)
		{
			list.set(i, new WFSignal((ces.workflow.core.dao.model.WFSignal)list.get(i)));
		}
		return list;
	}

	/**
	 * Wraps whatever findByPK returns, with no null branch, unlike getActiveSignalByActivity.
	 */
	public WFSignal getSignalById(long id) throws WFException {
		return new WFSignal(WorkflowContext.getDataAccessFactory().getWFSignalDAO().findByPK(id));
	}

	/**
	 * Returns null when the DAO finds no active signal between the two activities on this thread;
	 * otherwise it returns a wrapper.
	 */
	public WFSignal getActiveSignalByActivity(String fromActivity, String toActivity,int threadId)
			throws WFException {
		ces.workflow.core.dao.model.WFSignal signal = WorkflowContext.getDataAccessFactory().getWFSignalDAO().getActiveSignalByActivity(fromActivity, toActivity,threadId);
		if(signal!=null)
		{
			return new WFSignal(signal);
		}
		return null;
	}

	/**
	 * Selects signals from fromActivity into one activity instance through the DAO's
	 * getTrueSignalByActivityInstance and converts them in place.
	 */
	public List getTrueSignalByActivityInstance(String fromActivity,
			long toActivityInstanceId) throws WFException {
		List list = WorkflowContext.getDataAccessFactory().getWFSignalDAO().getTrueSignalByActivityInstance(fromActivity, toActivityInstanceId);
		for(int i=0,j=list.size();i<j;i++)
		{
			list.set(i, new WFSignal((ces.workflow.core.dao.model.WFSignal)list.get(i)));
		}
		return list;
	}

	/**
	 * The process instance id is the only filter, and every matching signal is wrapped.
	 */
	public List getAllSignalByProcessInstance(long processInstanceId)
			throws WFException {
		List list = WorkflowContext.getDataAccessFactory().getWFSignalDAO().getAllSignalByProcessInstance(processInstanceId);
		for(int i=0,j=list.size();i<j;i++)
		{
			list.set(i, new WFSignal((ces.workflow.core.dao.model.WFSignal)list.get(i)));
		}
		return list;
	}

	/**
	 * Keyed on the target activity instance id. getAllSignalByFromActivityInstance below keys on
	 * the source instead.
	 */
	public List getAllSignalByToActivityInstance(long toActivityInstanceId)
			throws WFException {
		List list = WorkflowContext.getDataAccessFactory().getWFSignalDAO().getAllSignalByToActivityInstance(toActivityInstanceId);
		for(int i=0,j=list.size();i<j;i++)
		{				
			list.set(i, new WFSignal((ces.workflow.core.dao.model.WFSignal)list.get(i)));
		}
		return list;
	}

	public List getTrueSignalByToActivityInstance(long toActivityInstanceId)
			throws WFException {
		List list = WorkflowContext.getDataAccessFactory().getWFSignalDAO().getTrueSignalByToActivityInstance(toActivityInstanceId);
		for(int i=0,j=list.size();i<j;i++)
		{
			list.set(i, new WFSignal((ces.workflow.core.dao.model.WFSignal)list.get(i)));
		}
		return list;
	}

	public List getAllSignalByFromActivityInstance(long fromActivityInstanceId)
			throws WFException {
		List list = WorkflowContext.getDataAccessFactory().getWFSignalDAO().getAllSignalByFromActivityInstance(fromActivityInstanceId);
		for(int i=0,j=list.size();i<j;i++)
		{
			list.set(i, new WFSignal((ces.workflow.core.dao.model.WFSignal)list.get(i)));
		}
		return list;
	}

	/**
	 * getNotCancelSignalByProcess and getAllActiveSignalByProcess both filter by process instance
	 * id and differ only in the DAO query they call.
	 */
	public List getNotCancelSignalByProcess(long processInstanceId)
			throws WFException {
		List list = WorkflowContext.getDataAccessFactory().getWFSignalDAO().getNotCancelSignalByProcess(processInstanceId);
		for(int i=0,j=list.size();i<j;i++)
		{
			list.set(i, new WFSignal((ces.workflow.core.dao.model.WFSignal)list.get(i)));
		}
		return list;
	}

	public List getAllActiveSignalByProcess(long processInstanceId)
			throws WFException {
		List list = WorkflowContext.getDataAccessFactory().getWFSignalDAO().getAllActiveSignalByProcess(processInstanceId);
		for(int i=0,j=list.size();i<j;i++)
		{
			list.set(i, new WFSignal((ces.workflow.core.dao.model.WFSignal)list.get(i)));
		}
		return list;
	}

	/**
	 * As in getSignalById, the DAO result is wrapped without a null check.
	 */
	public WFSignal getIgnoreFlagSignal(long processInstanceId,String activityId,int threadId)throws WFException
	{
		return new WFSignal(WorkflowContext.getDataAccessFactory().getWFSignalDAO().getIgnoreFlagSignal(processInstanceId,activityId,threadId));
	}
	/**
	 * Looks up by the source activity instance alone, with no thread id, and wraps the result the
	 * same way.
	 */
	public WFSignal getIgnoreFlagSignalByFromActivityInstance(long activityInstanceId)throws WFException
	{
		return new WFSignal(WorkflowContext.getDataAccessFactory().getWFSignalDAO().getIgnoreFlagSignalByFromActivityInstance(activityInstanceId));
	}

	@Override
	BaseDAOInterface getDAO() {

		return WorkflowContext.getDataAccessFactory().getWFSignalDAO();
	}

	@Override
	public List query(WFFilter filter) throws WFDBException {

		// The DAO list is returned as it is, so its elements are not converted to WFSignal here.
		return WorkflowContext.getDataAccessFactory().getWFSignalDAO().query(filter);
	}

}
