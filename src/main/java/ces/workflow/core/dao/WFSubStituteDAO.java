/*
 * Declares substitute lookup by id, returning a plain BaseModel and throwing WFException instead
 * of WFDBException.
 */
package ces.workflow.core.dao;

import ces.workflow.core.dao.model.BaseModel;
import ces.workflow.wapi.WFException;

/**
 * 专家流程平台
 *流程代理对象数据存取接口。所有与对象之间的操作均通过Dao接口对象来完成。
 *
 */
public interface WFSubStituteDAO extends BaseDAOInterface{

	public BaseModel findById(long id) throws WFException;
	
	

}
