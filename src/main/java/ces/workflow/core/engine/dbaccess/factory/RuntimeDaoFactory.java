/*
 * Keeps one shared factory that owns exactly one access object per runtime entity kind and hands
 * each out through a getter. All nine access objects are created eagerly when the class is
 * initialized, and no code here replaces them. Every caller reaching them through getInstance()
 * therefore shares the same objects and any state they hold.
 */
package ces.workflow.core.engine.dbaccess.factory;

import ces.workflow.core.engine.dbaccess.impl.ActivityInstanceAccess;
import ces.workflow.core.engine.dbaccess.impl.AttributeInstanceAccess;
import ces.workflow.core.engine.dbaccess.impl.AuthorizationAccess;
import ces.workflow.core.engine.dbaccess.impl.LendOutAccess;
import ces.workflow.core.engine.dbaccess.impl.ProcessInstanceAccess;
import ces.workflow.core.engine.dbaccess.impl.SignalAccess;
import ces.workflow.core.engine.dbaccess.impl.SubStituteAccess;
import ces.workflow.core.engine.dbaccess.impl.WorkingDayAccess;
import ces.workflow.core.engine.dbaccess.impl.WorkitemAccess;

public class RuntimeDaoFactory {

    /**
     * The field is package-private, so same-package code can read it directly; it is the object
     * that getInstance() returns.
     */
    static final RuntimeDaoFactory instance = new RuntimeDaoFactory();

    /**
     * Field initializers run while instance is built during class initialization, so every getter
     * returns a non-null object.
     */
    private ActivityInstanceAccess activityInstanceAccess = new ActivityInstanceAccess();
    private ProcessInstanceAccess processInstanceAccess = new ProcessInstanceAccess();
    private WorkitemAccess workitemAccess = new WorkitemAccess();
    private AttributeInstanceAccess attributeInstanceAccess = new AttributeInstanceAccess();

    private AuthorizationAccess authorizationAccess = new AuthorizationAccess();

    private SignalAccess signalAccess = new SignalAccess();

    private WorkingDayAccess workingDayAccess = new WorkingDayAccess();

    private SubStituteAccess subStituteAccess = new SubStituteAccess();

    private LendOutAccess lendOutAccess = new LendOutAccess();
    /**
     * The constructor is private so that no other class can create a second factory.
     */
    private RuntimeDaoFactory() {
    }

    public SignalAccess getSignalAccess() {
        return signalAccess;
    }

    public AuthorizationAccess getAuthorizationAccess() {
        return authorizationAccess;
    }

    public AttributeInstanceAccess getAttributeInstanceAccess() {
        return attributeInstanceAccess;
    }

    public ProcessInstanceAccess getProcessInstanceAccess() {
        return processInstanceAccess;
    }

    public ActivityInstanceAccess getActivityInstanceAccess() {
        return activityInstanceAccess;
    }

    public WorkitemAccess getWorkitemAccess() {
        return workitemAccess;
    }

    public WorkingDayAccess getWorkingDayAccess() {
        return workingDayAccess;
    }
    public SubStituteAccess getSubStituteAccess(){
        return subStituteAccess;
    }
    public static RuntimeDaoFactory getInstance() {
        return instance;
    }
	public LendOutAccess getLendOutAccess() {
		return lendOutAccess;
	}
}
