/*
 * Declares authorization-record access by key or process instance, a list for one activity within
 * a process instance, and deletion by process instance.
 */
package ces.workflow.core.dao;

import ces.workflow.core.dao.model.WFAuthorization;
import ces.workflow.util.WFDBException;

import java.util.List;

/**
 * 专家流程平台
 *角色与用户映射对象数据存取接口。所有与对象之间的操作均通过Dao接口对象来完成。
 *
 */
public interface WFAuthorizationDAO extends BaseDAOInterface{
	 WFAuthorization findByPK(long authorizationId) throws WFDBException;
	 WFAuthorization findByProcessInstanceId(long processInstanceId) throws WFDBException;
	 List getAuthorizationByActivity(long processInstanceId,String activityId) throws WFDBException;
	 void deleteByProcessInstanceId(long processInstanceId) throws WFDBException;
	
}
