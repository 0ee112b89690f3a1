/*
 * Declares lend-out record access: single records keyed by a process instance plus toUser or
 * fromUser, and a list of the records for a process instance.
 */
package ces.workflow.core.dao;

import ces.workflow.core.dao.model.WFLendOut;
import ces.workflow.util.WFDBException;

import java.util.List;

/**
 * 专家流程平台
 *外借文档对象数据存取接口。所有与对象之间的操作均通过Dao接口对象来完成。
 *
 */
public interface WFLendOutDAO extends BaseDAOInterface{
	 WFLendOut findByPiAndToUser(long processInstanceId,String toUser) throws WFDBException;
	 WFLendOut findByPiAndFromUser(long processInstanceId,String fromUser) throws WFDBException;
	 List findByProcessInstanceId(long processInstanceId) throws WFDBException;
	
}
