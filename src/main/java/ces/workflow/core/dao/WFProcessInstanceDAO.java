/*
 * Declares process-instance access: lookup by key in plain and fast forms, queryAll beside the
 * inherited query, deletion by id, and two list methods that take caller-supplied SQL plus a
 * WFFilter.
 */
package ces.workflow.core.dao;

import ces.workflow.core.dao.model.WFProcessInstance;
import ces.workflow.util.QueryExpress;
import ces.workflow.util.WFDBException;
import ces.workflow.wapi.WFFilter;

import java.util.List;

/**
 * 专家流程平台
 * 流程实例对象数据存取接口。所有与对象之间的操作均通过Dao接口对象来完成。
 * 
 */
public interface WFProcessInstanceDAO extends BaseDAOInterface{

	public WFProcessInstance findByPK(long id) throws WFDBException;

	public List queryAll(QueryExpress query) throws WFDBException;
	
	public WFProcessInstance fastFindByPK(long id) throws WFDBException;
	
	public void deleteById(long id)	throws WFDBException; 
	
	public List getChuanChuList(String sql,WFFilter filter) throws WFDBException;
	
	public List getChuanRuList(String sql,WFFilter filter) throws WFDBException;

}
