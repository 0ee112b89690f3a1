/*
 * Declares persistence for runtime entities: create, update and remove one AbstractRuntimeEntity,
 * update or remove a List of them, and query by WFFilter returning a raw List. All of these fail
 * with WFDBException.
 */
package ces.workflow.core.engine.dbaccess;

import ces.workflow.core.engine.runtime.AbstractRuntimeEntity;
import ces.workflow.util.WFDBException;
import ces.workflow.wapi.WFFilter;

import java.util.List;

public interface AbstractDAOAccess {

    void create(AbstractRuntimeEntity element) throws WFDBException;

    void update(AbstractRuntimeEntity element) throws WFDBException;

    void remove(AbstractRuntimeEntity element) throws WFDBException;

    void update(List elements) throws WFDBException;

    void remove(List elements) throws WFDBException;

    List query(WFFilter filter) throws WFDBException;

}
