/*
 * Declares access to stored process variables, each addressed by a process instance id plus a data
 * field name, for lookup and deletion.
 */
package ces.workflow.core.dao;

import ces.workflow.core.dao.model.WFAttribute;
import ces.workflow.util.WFDBException;

/**
 * 专家流程平台
 *流程变量存储实例对象数据存取接口。所有与对象之间的操作均通过Dao接口对象来完成。
 *
 */
public interface WFAttributeInstanceDAO extends BaseDAOInterface{
	 WFAttribute findByProcessInstance(long processInstanceId ,String dataField) throws WFDBException;
	 void deleteByProcessInstanceId(long processInstanceId ,String dataField) throws WFDBException;
}
