/*
 * Base for persisted runtime objects: store() calls create() while the id is still 0 and update()
 * otherwise, so subclasses supply both, plus id access.
 */
package ces.workflow.core.engine.runtime;

import ces.workflow.core.dao.model.BaseModel;
import ces.workflow.wapi.WFException;

public abstract class AbstractRuntimeEntity
    extends BaseModel
{
    protected abstract void create() throws WFException;

    protected void store() throws WFException {
        if (this.getId() == 0)
            create();
        else
            update();
    }

    protected abstract void update() throws WFException;
    abstract void setId(long id);
    abstract long getId();

}
