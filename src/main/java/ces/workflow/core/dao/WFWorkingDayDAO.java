/*
 * Declares working-day calendar access: lookup by id, the highest order value, and increase and
 * decrease operations that take a WorkingDay.
 */
package ces.workflow.core.dao;

import ces.workflow.core.dao.model.WFWorkingDay;
import ces.workflow.util.WFDBException;
import ces.workflow.wapi.WorkingDay;

/**
 * 专家流程平台
 *工作日历对象数据存取接口。所有与对象之间的操作均通过Dao接口对象来完成。
 *
 */
public interface WFWorkingDayDAO extends BaseDAOInterface{
	 WFWorkingDay findById(long id) throws WFDBException;
	 int getMaxOrder() throws WFDBException;
	 void increase(WorkingDay model) throws WFDBException;
	 void decrease(WorkingDay model) throws WFDBException;
	
}
