/*
 * Declares activity-instance access: lookup by key in findByPK and fastFindByPK forms, lists of
 * one process instance's activities split by state (active, all, suspended, useful), deletion per
 * process instance, and timeout handling.
 */
package ces.workflow.core.dao;

import ces.workflow.core.dao.model.WFActivityInstance;
import ces.workflow.util.WFDBException;

import java.util.List;

/**
 * 专家流程平台
 *流程活动实例对象数据存取接口。所有与对象之间的操作均通过Dao接口对象来完成。
 *
 */
public interface WFActivityInstanceDAO extends BaseDAOInterface{
	 WFActivityInstance findByPK(long id) throws WFDBException;
	 WFActivityInstance fastFindByPK(long id) throws WFDBException;
	 List getActiveActivityByProcess(long processInstanceId)
		throws WFDBException;
	 List getAllActivityByProcess(long processInstanceId)
								throws WFDBException;
	 List getSuspendedActivityByProcess(long processInstanceId)
								throws WFDBException;
	 List getUsefulActivityByProcess(long processInstanceId)
								throws WFDBException;
	 void deleteByProcessInstanceId(long processInstanceId)
								throws WFDBException;
	 /**
	  * Takes no argument, so it is not limited to one process instance; setTimeOut then acts on
	  * one activity instance by id.
	  */
	 List getTimeoutActivity()
							throws WFDBException;
	 void setTimeOut(long id)
							throws WFDBException;

}
