package ces.workflow.core.dao;

import ces.workflow.core.dao.model.WFWorkitem;
import ces.workflow.util.WFDBException;

import java.util.List;

/**
 * 专家流程平台
 * 工作项实例对象数据存取接口。所有与对象之间的操作均通过Dao接口对象来完成。
 * 
 */
public interface WFWorkitemDAO extends BaseDAOInterface{
	 /**
	  * Workitem queries are scoped either by process instance or by activity instance, and many
	  * are further narrowed by workitem state. All return raw Lists.
	  */
	 WFWorkitem findByPK(long workitemId) throws WFDBException;
	 
	 WFWorkitem fastFindByPK(long workitemId) throws WFDBException;
	 /**
	  * 取流程中可用的工作项
	  * @param processInstanceId
	  * @return
	  * @throws WFDBException
	  */
	 List findEnableWorkitemByProcessInstance(long processInstanceId) throws WFDBException;
	 
	 /**
	  * 取环节中可用的工作项
	  * @param activityInstanceId
	  * @return
	  * @throws WFDBException
	 */
	 List getEnableWorkitemByActivityInstance(long activityInstanceId) throws WFDBException;
	 /**
	  * 取环节中可用或取消的工作项
	  * @param activityInstanceId
	  * @return
	  * @throws WFDBException
	 */
	 List getEnableAndCancelWorkitemByActivityInstance(long activityInstanceId) throws WFDBException;
	 /**
	  * 获得环节中未初始化的工作项
	  * @param activityInstanceId
	  * @return
	  * @throws WFDBException
	 */
	 List getBeforeInitWorkitemByActivityInstance(long activityInstanceId) throws WFDBException;
	 
	 /**
	  * 获得环节中完成的工作项
	  * @param activityInstanceId
	  * @return
	  * @throws WFDBException
	 */
	 List getCompleteWorkitemByActivityInstance(long activityInstanceId) throws WFDBException;
	 
	 /**
	  * 获得流程中被暂停的工作项
	  * @param processInstanceId
	  * @return
	  * @throws WFDBException
	 */
	 List getSuspendedWorkitemByProcessInstance(long processInstanceId) throws WFDBException;
	 
	 /**
	  * 获得环节下的所有工作项
	  * @param activityInstanceId
	  * @return
	  * @throws WFDBException
	 */
	 List getWorkitemByActivityInstance(long activityInstanceId) throws WFDBException;
	 
	 /**
	  * 获得流程下的所有工作项
	  * @param processInstanceId
	  * @return
	  * @throws WFDBException
	 */
	 List getWorkitemByProcessInstance(long processInstanceId) throws WFDBException;
	 
	 //获得环节中除取消状态外的所有工作项
	 List getAllButCancelWorkitemByActivityInstance(long activityInstanceId) throws WFDBException;
	 /**
	 	* 获得环节中被暂停的工作项，
	 	* @param activityInstanceId
	 	* @return
	 	* @throws WFDBException
		 */
	 List getSuspendedWorkitemByActivityInstance(long activityInstanceId) throws WFDBException;

	 /**
	  * Deletion here covers a whole process instance only. A single workitem is removed through
	  * remove in BaseDAOInterface.
	  */
	 void deleteByProcessInstanceId(long processInstanceId) throws WFDBException;

}
