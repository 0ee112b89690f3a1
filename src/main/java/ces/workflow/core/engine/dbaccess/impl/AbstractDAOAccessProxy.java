/*
 * Forwards every create, update and remove call, single or list, unchanged to the delegate
 * returned by getImpl(). query is not implemented here, so concrete subclasses must supply it.
 */
package ces.workflow.core.engine.dbaccess.impl;

import ces.workflow.core.engine.dbaccess.AbstractDAOAccess;
import ces.workflow.core.engine.runtime.AbstractRuntimeEntity;
import ces.workflow.util.WFDBException;

import java.util.List;

/**
 * AbstractDAOAccess的代理，调用转给getImpl()
 */
abstract class AbstractDAOAccessProxy implements AbstractDAOAccess {

    /**
     * Called anew for each forwarded operation; nothing is cached.
     */
    abstract AbstractDAOAccessImpl getImpl();

    public void create(AbstractRuntimeEntity element) throws WFDBException {
        getImpl().create(element);
    }

    public void create(List elements) throws WFDBException {
        getImpl().create(elements);
    }

    public void update(AbstractRuntimeEntity element) throws WFDBException {
        getImpl().update(element);
    }

    public void update(List elements) throws WFDBException {
        getImpl().update(elements);
    }

    public void remove(AbstractRuntimeEntity element) throws WFDBException {
        getImpl().remove(element);
    }

    public void remove(List elements) throws WFDBException {
        getImpl().remove(elements);
    }

}
