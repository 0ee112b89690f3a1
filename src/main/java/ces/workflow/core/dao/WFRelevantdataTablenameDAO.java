/*
 * Declares one lookup beyond the generic contract, which finds the relevant-data table name record
 * for a process id, activity id and data id.
 */
package ces.workflow.core.dao;

import ces.workflow.core.dao.model.WFRelevantdataTablename;
import ces.workflow.util.WFDBException;

/**
 * 专家流程平台
 *相关数据配置对象数据存取接口。所有与对象之间的操作均通过Dao接口对象来完成。
 *
 */
public interface WFRelevantdataTablenameDAO extends BaseDAOInterface{
	 WFRelevantdataTablename findRelevantTablename(String processId,String activityId,String dataId) throws WFDBException;
	
	
}
