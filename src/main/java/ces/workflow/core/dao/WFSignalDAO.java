/*
 * Declares signal access keyed by target activity, transition, source or target activity instance,
 * or process instance. Four finders come in pairs, one of each pair adding an int signalState
 * filter. Four methods return a single WFSignal rather than a list.
 */
package ces.workflow.core.dao;

import ces.workflow.core.dao.model.WFSignal;
import ces.workflow.util.WFDBException;

import java.util.List;

/**
 * 专家流程平台
 *流程信号实例对象数据存取接口。所有与对象之间的操作均通过Dao接口对象来完成。
 *
 */
public interface WFSignalDAO extends BaseDAOInterface{
	 WFSignal findByPK(long signalId) throws WFDBException;
	 List findByToActivity(String toActivityId) throws WFDBException;
	 /**
	  * This overload adds signalState; the state codes are not defined in this interface.
	  */
	 List findByToActivity(String toActivityId,int signalState) throws WFDBException;
	 List findByTransition(String transitionId,String toActivityId) throws WFDBException;
	 List findByTransition(String transitionId,String toActivityId,int signalState) throws WFDBException;
	 List getAllSignalByToActivity(String toActivityId) throws WFDBException;
	 List getAllSignalByToActivity(String toActivityId,int signalState) throws WFDBException;
	 /**
	  * signalStyle is a string selector used alongside the activity id; the overload with
	  * signalState narrows the result further.
	  */
	 List getAllSignalByActivity(String activityId, String signalStyle) throws WFDBException;
	 List getAllSignalByActivity(String activityId, String signalStyle, int signalState) throws WFDBException;
	 WFSignal getActiveSignalByActivity(String activityId, String signalStyle, int signalState) throws WFDBException;
	 /**
	  * Mixes a string activity id with a numeric target activity instance id.
	  */
	 List getTrueSignalByActivityInstance(String activityId, long toActivityInstance) throws WFDBException;
	 List getAllSignalByToActivityInstance(long toActivityInstance) throws WFDBException;
	 List getAllSignalByProcessInstance(long processInstance) throws WFDBException;
	 List getTrueSignalByToActivityInstance(long toActivityInstance) throws WFDBException;
	 List getAllSignalByFromActivityInstance(long fromActivityInstance) throws WFDBException;
	 List getNotCancelSignalByProcess(long processInstance) throws WFDBException;
	 List getAllActiveSignalByProcess(long processInstance) throws WFDBException;
	 /**
	  * Keyed by the source activity instance; the shorter overload below drops style and state.
	  */
	 WFSignal getIgnoreFlagSignal(long fromActivityInstanceId, String signalStyle, int signalState) throws WFDBException;
	 WFSignal getIgnoreFlagSignalByFromActivityInstance(long fromActivityInstanceId) throws WFDBException;
	 void deleteByProcessInstanceId(long processInstanceId) throws WFDBException;
	
}
