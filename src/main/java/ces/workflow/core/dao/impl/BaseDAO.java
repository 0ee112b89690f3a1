/*
 * Base for the relational DAOs. On construction it derives a model class from the concrete
 * subclass's name, instantiates it with its no-argument constructor and wraps that instance in a
 * WFContext used by all later commands of the DAO. Lookup failures are logged and surface as a
 * RuntimeException from the constructor.
 */
package ces.workflow.core.dao.impl;

import ces.workflow.core.dao.BaseDAOInterface;
import ces.workflow.core.dao.jdbc.WFContext;
import ces.workflow.util.WFDBException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Title:关系数据库方式实现的基类
 */
abstract class BaseDAO implements BaseDAOInterface {
  private static final Log log = LogFactory.getLog(BaseDAO.class);

  /** 持久化上下文信息 */
  protected WFContext context;

  /** 持久化对象类型 */
  protected Class beanClass;

  BaseDAO() {
    try {
      init();
    }
    catch (WFDBException ex) {
      log.error(ex.getMessage(),ex);
    	throw new RuntimeException(ex.getMessage());
    }
  }

  private void init() throws WFDBException {
    String className = this.getClass().getName();
    String daoName = this.getClass().getName().substring(this.getClass().getName().lastIndexOf('.') + 1);//去包名的类名
    // 由 DAO 类名推出 model 包中对应的持久化类名（去掉 "Rdb" 前缀和 "DAO"/"Dao" 后缀）
    String modelName=className.substring(0, className.indexOf(".impl.")) +".model." ;
    // Example: RdbWFActionLogDAO gives substring(3, 14), i.e. WFActionLog, in package
    // ces.workflow.core.dao.model. The last three characters are dropped whatever they are, and a
    // name without WF makes substring throw here, before the try.
    modelName+=daoName.substring(daoName.indexOf("WF"),daoName.length()-3);

    try {
      beanClass = Class.forName(modelName);
      context = new WFContext(beanClass.newInstance());
    }
    catch (Exception ex) {
      log.error(ex.getMessage(),ex);
    	throw new WFDBException(ex);
    }
  }
}
