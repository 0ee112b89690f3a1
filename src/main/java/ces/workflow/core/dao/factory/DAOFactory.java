/*
 * Abstract provider of the workflow persistence objects. Callers obtain a factory through
 * getFactory and then ask it for one DAO per stored entity, such as process instances, activity
 * instances, work items, signals and action logs. getFactory always returns the
 * relational-database implementation, so every DAO obtained this way is an Rdb variant.
 */
package ces.workflow.core.dao.factory;

import ces.workflow.core.dao.WFActionLogDAO;
import ces.workflow.core.dao.WFActivityInstanceDAO;
import ces.workflow.core.dao.WFAttributeInstanceDAO;
import ces.workflow.core.dao.WFAuthorizationDAO;
import ces.workflow.core.dao.WFLendOutDAO;
import ces.workflow.core.dao.WFProcessInstanceDAO;
import ces.workflow.core.dao.WFRelevantdataTablenameDAO;
import ces.workflow.core.dao.WFSignalDAO;
import ces.workflow.core.dao.WFSubStituteDAO;
import ces.workflow.core.dao.WFWorkingDayDAO;
import ces.workflow.core.dao.WFWorkitemDAO;

/**
 * 持久化对象提供者（厂）
 */
public abstract class DAOFactory {
	public abstract WFProcessInstanceDAO getWFProcessInstanceDAO();

	public abstract WFLendOutDAO getWFLendOutDAO();

	public abstract WFActivityInstanceDAO getWFActivityInstanceDAO();

	public abstract WFWorkitemDAO getWFWorkitemDAO();

	public abstract WFWorkingDayDAO getWFWorkingDayDAO();

	public abstract WFAuthorizationDAO getWFAuthrizationDAO();

	public abstract WFRelevantdataTablenameDAO getWFRelevantTablenameDAO();

	public abstract WFAttributeInstanceDAO getWFAttributeInstanceDAO();

	public abstract WFSignalDAO getWFSignalDAO();

	public abstract WFActionLogDAO getWFActionLogDAO();

	public abstract WFSubStituteDAO getWFSubStituteDAO();

	/**
	 * This is the single entry point for callers outside the package, because
	 * RdbDAOFactory.getInstance is package-private and can only be reached from here.
	 */
	public static DAOFactory getFactory() {
		return RdbDAOFactory.getInstance();

	}
}
