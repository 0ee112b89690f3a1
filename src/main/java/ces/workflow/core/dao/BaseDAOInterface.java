/*
 * Declares the persistence contract that every workflow DAO interface below extends: single-model
 * and list forms of create, update and remove, plus a query driven by QueryExpress, all failing
 * with WFDBException.
 */
package ces.workflow.core.dao;

import ces.workflow.core.dao.model.BaseModel;
import ces.workflow.util.QueryExpress;
import ces.workflow.util.WFDBException;

import java.util.List;

public interface BaseDAOInterface {
	abstract int create(BaseModel model) throws WFDBException;
	
	abstract int create(List models) throws WFDBException;
	
	abstract int update(BaseModel model) throws WFDBException;
	
	abstract int update(List models) throws WFDBException;
	
	abstract int remove(BaseModel model) throws WFDBException;
	
	abstract int remove(List models) throws WFDBException;
	
	abstract List query(QueryExpress query)throws WFDBException;
	
}
