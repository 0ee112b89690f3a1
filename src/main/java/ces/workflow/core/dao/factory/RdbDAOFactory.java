/*
 * Relational-database implementation of DAOFactory, held as one eagerly created instance behind a
 * private constructor and handed out by getInstance. Each getter except the process-instance one
 * constructs a new Rdb DAO on every call, so each caller gets a fresh object with its own context.
 * The process-instance DAO comes from RdbWFProcessInstanceDAO.getInstance instead.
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
import ces.workflow.core.dao.impl.RdbWFActionLogDAO;
import ces.workflow.core.dao.impl.RdbWFActivityInstanceDao;
import ces.workflow.core.dao.impl.RdbWFAttributeDAO;
import ces.workflow.core.dao.impl.RdbWFAuthorizationDAO;
import ces.workflow.core.dao.impl.RdbWFLendOutDAO;
import ces.workflow.core.dao.impl.RdbWFProcessInstanceDAO;
import ces.workflow.core.dao.impl.RdbWFRelevantdataTablenameDAO;
import ces.workflow.core.dao.impl.RdbWFSignalDAO;
import ces.workflow.core.dao.impl.RdbWFSubStituteDAO;
import ces.workflow.core.dao.impl.RdbWFWorkingDayDAO;
import ces.workflow.core.dao.impl.RdbWFWorkitemDAO;

public final class RdbDAOFactory extends DAOFactory {
	/**
	 * Created when the class is initialised, and getInstance returns this same object on every
	 * call.
	 */
	private final static DAOFactory rdbDAOFactory = new RdbDAOFactory();

	private RdbDAOFactory() {
	}

	static DAOFactory getInstance() {
		return rdbDAOFactory;
	}

	public WFProcessInstanceDAO getWFProcessInstanceDAO() {
		return RdbWFProcessInstanceDAO.getInstance();
	}

	/**
	 * A new DAO is built per call, and each construction repeats BaseDAO's reflective model
	 * lookup, so callers that keep the result avoid repeating that work.
	 */
	public WFActivityInstanceDAO getWFActivityInstanceDAO() {
		return new RdbWFActivityInstanceDao();
	}

	public WFSignalDAO getWFSignalDAO() {
		return new RdbWFSignalDAO();
	}

	public WFWorkitemDAO getWFWorkitemDAO() {
		return new RdbWFWorkitemDAO();
	}

	public WFAuthorizationDAO getWFAuthrizationDAO() {
		return new RdbWFAuthorizationDAO();
	}

	public WFRelevantdataTablenameDAO getWFRelevantTablenameDAO() {
		return new RdbWFRelevantdataTablenameDAO();
	}

	/**
	 * Returns RdbWFAttributeDAO, whose class name maps to the WFAttribute model class in BaseDAO's
	 * lookup.
	 */
	public WFAttributeInstanceDAO getWFAttributeInstanceDAO() {
		return new RdbWFAttributeDAO();
	}

	public WFActionLogDAO getWFActionLogDAO() {
		return new RdbWFActionLogDAO();
	}

	public WFWorkingDayDAO getWFWorkingDayDAO() {
		return new RdbWFWorkingDayDAO();
	}

	public WFSubStituteDAO getWFSubStituteDAO() {
		return new RdbWFSubStituteDAO();
	}

	public WFLendOutDAO getWFLendOutDAO() {
		return new RdbWFLendOutDAO();
	}
}
