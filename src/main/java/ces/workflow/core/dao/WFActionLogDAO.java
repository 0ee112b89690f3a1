/*
 * Declares action-log access beyond the generic contract: lookup by numeric key; lists by activity
 * id, process id, performer, process instance or activity instance; deletion by process instance;
 * and a QueryExpress search.
 */
package ces.workflow.core.dao;

import ces.workflow.core.dao.model.WFActionLog;
import ces.workflow.util.QueryExpress;
import ces.workflow.util.WFDBException;

import java.util.List;

/**
 * 专家流程平台
 *流程日志对象数据存取接口。所有与对象之间的操作均通过Dao接口对象来完成。
 *
 */
public interface WFActionLogDAO extends BaseDAOInterface{
	 WFActionLog findByPK(long id) throws WFDBException;
	 List findByActivityId(String activityId) throws WFDBException;
	 List findByProcessId(String processId) throws WFDBException;
	 List findByPerformerId(String performerId) throws WFDBException;
	 List findByProcessInstanceId(long processInstanceId) throws WFDBException;
	 List findByActivityInstanceId(long activityInstanceId) throws WFDBException;
	 void deleteByProcessInstanceId(long processInstanceId) throws WFDBException;
	 List findActionLog(QueryExpress model) throws WFDBException;
	 /**
	  * Takes the same QueryExpress as findActionLog, so a caller can pair the list with its total.
	  */
	 int getTotalActionLog(QueryExpress model) throws WFDBException;
}
