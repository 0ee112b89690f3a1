/*
 * Reads and writes activity instances through the WFActivityInstance DAO from WorkflowContext's
 * data access factory, wrapping each DAO model in the runtime WFActivityInstance of the same
 * simple name. The process-scoped lookups and query replace each element of the DAO's returned
 * list in place, so callers get that same list, now holding runtime objects. The single-element
 * update and remove overrides call the DAO directly and skip the inherited null and result-count
 * checks.
 */
package ces.workflow.core.engine.dbaccess.impl;

import ces.workflow.core.WorkflowContext;
import ces.workflow.core.dao.BaseDAOInterface;
import ces.workflow.core.engine.runtime.AbstractRuntimeEntity;
import ces.workflow.core.engine.runtime.WFActivityInstance;
import ces.workflow.util.WFDBException;
import ces.workflow.wapi.WFException;
import ces.workflow.wapi.WFFilter;

import java.util.List;

public class ActivityInstanceAccess extends AbstractDAOAccessImpl {

    /**
     * This separate overload for the runtime type passes the entity straight to the DAO, ignores
     * the returned count and declares WFException.
     */
    public void update(WFActivityInstance wfa) throws WFException {
        getDAO().update(wfa);
    }

    public WFActivityInstance[] getTimeoutActivity() throws WFException {
        List list = WorkflowContext.getDataAccessFactory().
                getWFActivityInstanceDAO().
                getTimeoutActivity();
        // Example: three models from the DAO yield an array of length 3 in the DAO's order; an
        // empty list yields an empty array.
        WFActivityInstance[] acts = new
                                       WFActivityInstance[list.size()];
        for (int i = 0; i < acts.length; i++) {
            acts[i] = new WFActivityInstance(
                    (ces.workflow.core.dao.model.WFActivityInstance) list.get(i));
        }
        return acts;
    }

    public void setTimeOut(long activityInstanceId) throws WFDBException {
        WorkflowContext.getDataAccessFactory().getWFActivityInstanceDAO().
                setTimeOut(activityInstanceId);
    }

    public WFActivityInstance getActivityInstanceById(long id) throws WFException {
        ces.workflow.core.dao.model.WFActivityInstance model =
                WorkflowContext.getDataAccessFactory().
                getWFActivityInstanceDAO().fastFindByPK(id);
        // A missing row gives null rather than an exception, so callers must check before use.
        if (model == null) {
            return null;
        }
        return new WFActivityInstance(model);
    }

    public List getUsefulActivityByProcess(long processInstanceId) throws
            WFException {
        List list = WorkflowContext.getDataAccessFactory().
                                    getWFActivityInstanceDAO().
                                    getUsefulActivityByProcess(
                processInstanceId);
        // Each slot is overwritten with its wrapper, so the DAO's list must support set; an
        // unmodifiable list would throw UnsupportedOperationException.
        for (int i = 0; i < list.size(); i++) {
            WFActivityInstance wai = new WFActivityInstance(
                    (ces.workflow.core.dao.model.
                     WFActivityInstance) list.get(i));
            list.set(i, wai);
        }
        return list;
    }
    /**
     * 通过流程id获得活动中的活动
     * @param pid long
     * @return List
     * @throws WFException
     */
    public List getActiveActivityByProcess(long pid)
                 throws WFException {
      // Uses the same in-place wrapping as above; the DAO model class is fully qualified because
      // the runtime class shares its simple name.
      List list = WorkflowContext.getDataAccessFactory().
                                    getWFActivityInstanceDAO().
                                    getActiveActivityByProcess(pid);
      for (int i = 0; i < list.size(); i++) {
        WFActivityInstance wai = new WFActivityInstance(
            (ces.workflow.core.dao.model.WFActivityInstance) list.get(i));
        list.set(i, wai);
      }
      return list;
    }

    public List getAllActivityByProcess(long pid) throws WFException {
      List list = WorkflowContext.getDataAccessFactory().
                                    getWFActivityInstanceDAO().
                                    getAllActivityByProcess(pid);
      for (int i = 0; i < list.size(); i++) {
        WFActivityInstance wai = new WFActivityInstance(
            (ces.workflow.core.dao.model.WFActivityInstance) list.get(i));
        list.set(i, wai);
      }
      return list;
    }

    public List getSuspendedActivityByProcess(long processInstanceId) throws
            WFException {
        List list = WorkflowContext.getDataAccessFactory().
                                    getWFActivityInstanceDAO().
                                    getSuspendedActivityByProcess(
                processInstanceId);
        for (int i = 0; i < list.size(); i++) {
            WFActivityInstance wai = new WFActivityInstance(
                    (ces.workflow.core.dao.model.
                     WFActivityInstance) list.get(i));
            list.set(i, wai);
        }
        return list;
    }

    /**
     * The DAO is looked up from the factory on every call rather than cached; the inherited list
     * create, update and remove use it too.
     */
    BaseDAOInterface getDAO() {
        return WorkflowContext.getDataAccessFactory().getWFActivityInstanceDAO();
    }

    public List query(WFFilter filter) throws WFDBException {
        // The filter goes straight to the DAO, and the results are wrapped in place, as in the
        // lookups above.
        List list = getDAO().query(filter);
        for (int i = 0; i < list.size(); i++) {
            WFActivityInstance wai = new WFActivityInstance(
                    (ces.workflow.core.dao.model.
                     WFActivityInstance) list.get(i));
            list.set(i, wai);
        }
        return list;
    }
    /**
     * Overrides the inherited update: there is no null check, and the DAO's result count is
     * ignored.
     */
    public void update(AbstractRuntimeEntity element) throws WFDBException {
        WorkflowContext.getDataAccessFactory().getWFActivityInstanceDAO().update(element);
    }
    /**
     * Remove works the same way: the element goes to the DAO with no null or count check.
     */
    public void remove(AbstractRuntimeEntity element) throws WFDBException {
        WorkflowContext.getDataAccessFactory().getWFActivityInstanceDAO().remove(element);
    }
}
