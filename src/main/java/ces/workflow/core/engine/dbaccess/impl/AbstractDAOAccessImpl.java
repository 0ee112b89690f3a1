/*
 * Supplies the shared create, update and remove logic for runtime entities on top of the DAO that
 * each subclass returns from getDAO(). Single-element calls hand the entity itself to the DAO as
 * its model and require a result of exactly 1. List calls first convert the whole list and require
 * a result equal to the number of models. List conversion finds a converter in the concrete
 * subclass by reflection, naming it after the runtime class of the first element.
 */
package ces.workflow.core.engine.dbaccess.impl;

import ces.workflow.core.dao.BaseDAOInterface;
import ces.workflow.core.dao.model.BaseModel;
import ces.workflow.core.engine.dbaccess.AbstractDAOAccess;
import ces.workflow.core.engine.runtime.AbstractRuntimeEntity;
import ces.workflow.util.WFDBException;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

abstract class AbstractDAOAccessImpl implements AbstractDAOAccess {

    private final static Log log = LogFactory.getLog(AbstractDAOAccessImpl.class);

    /**
     * 由子类实现，得到子类的dao接口
     */
    abstract BaseDAOInterface getDAO();

    public void create(AbstractRuntimeEntity element) throws WFDBException {
        if (element == null) {
            log.error("can't create null");
            // Null is refused with an unchecked NullPointerException, logged first, rather than
            // with WFDBException.
            throw new NullPointerException("can't create null");
        }
        // An AbstractRuntimeEntity argument binds to the BaseModel overload below, so the entity
        // reaches the DAO unchanged.
        BaseModel model = getModelFromWFElement(element);
        int res = getDAO().create(model);
        if (res != 1) {
            throw new WFDBException("fail create model");
        }
    }

    public void create(List elements) throws WFDBException {
        if (elements == null) {
            log.error("can't create null");
            throw new NullPointerException("can't create null");
        }
        // An empty list yields an empty model list, so the DAO is then called with nothing and
        // must report 0; a failure in the reflective conversion raises an unchecked exception.
        List models = getModelFromWFElement(elements);
        int res = getDAO().create(models);
        // Example: three entities become three models, so the DAO must return 3; any other count
        // raises WFDBException.
        if (res != models.size()) {
            throw new WFDBException("fail create model");
        }
    }

    public void update(AbstractRuntimeEntity element) throws WFDBException {
        if (element == null) {
            throw new NullPointerException("can't update null");
        }
        BaseModel model = getModelFromWFElement(element);
        int res = getDAO().update(model);
        if (res != 1) {
            throw new WFDBException("fail update model");
        }
    }

    public void update(List elements) throws WFDBException {
        if (elements == null) {
            throw new NullPointerException("can't update null");
        }
        List models = getModelFromWFElement(elements);
        int res = getDAO().update(models);
        if (res != models.size()) {
            throw new WFDBException("fail update model");
        }
    }

    public void remove(AbstractRuntimeEntity element) throws WFDBException {
        if (element == null) {
            throw new NullPointerException("can't remove null");
        }
        BaseModel model = getModelFromWFElement(element);
        int res = getDAO().remove(model);
        if (res != 1) {
            throw new WFDBException("fail remove model");
        }
    }

    public void remove(List elements) throws WFDBException {
        if (elements == null) {
            throw new NullPointerException("can't remove null");
        }
        List models = getModelFromWFElement(elements);
        int res = getDAO().remove(models);
        if (res != models.size()) {
            throw new WFDBException("fail remove model");
        }
    }

    /**
     * This identity mapping is used by all the single-element create, update and remove calls.
     */
    BaseModel getModelFromWFElement(BaseModel model) {
        return model;
    }

    /**
     * 按首个元素的类名反射调用子类的 get{实体名}ModelFromWFE{实体名}(List) 进行转换
     */
    List getModelFromWFElement(List list) {
        // Null or empty input returns the immutable shared Collections.EMPTY_LIST, and the
        // caller's size check then expects 0.
        if (list == null || list.size() <= 0)
            return Collections.EMPTY_LIST;
        // Only the first element chooses the converter, so all elements are expected to share its
        // class.
        AbstractRuntimeEntity ele = (AbstractRuntimeEntity) list.get(0);
        Class c = ele.getClass();
        String name = c.getName();
        // The converter is named from the simple class name minus its first three characters; a
        // class simple-named ABCItem gives Item, hence getItemModelFromWFEItem(List).
        String entityname = name.substring(name.lastIndexOf('.')+1);
        entityname = entityname.substring(3);
        
        String toModelMethodName = new StringBuilder("get").append(entityname)
                .append("ModelFromWFE")
                .append(entityname)
                .toString();
        try {
            // getDeclaredMethod searches only the concrete class's own declared methods, not
            // inherited ones, and needs a parameter declared exactly as List.
            Method m = getClass().getDeclaredMethod(toModelMethodName,
                    new Class[] {
                    List.class});
            return (List) m.invoke(this,new Object[]{list});

        } catch (Exception ex) {
            log.error(ex.getMessage(), ex);
            ex.printStackTrace();
            throw new IllegalStateException("can't convert elements to models", ex);
        }
    }

}
