/*
 * Declares the callbacks an activity-instance listener must implement, one for each lifecycle
 * action on an activity instance. Each callback receives the IWFEvent that describes the action.
 * Each may report failure by throwing the checked ListenerInvokeException, so callers must handle
 * it.
 */
package ces.workflow.core.event.listeners;

import ces.workflow.core.event.IEventListener;
import ces.workflow.core.event.IWFEvent;
import ces.workflow.core.event.ListenerInvokeException;

/**
 * Because it extends IEventListener, any implementation can also be handled as a plain event
 * listener.
 */
public interface ActivityInstanceEventListener  extends IEventListener{
	/**
	 * This is kept separate from activityInstanceByUntreaded, so an implementation can handle the
	 * two actions differently.
	 */
	void activityInstanceUntreaded(IWFEvent event) throws ListenerInvokeException;
    void activityInstanceCreated(IWFEvent event ) throws ListenerInvokeException;
    void activityInstanceIncepted(IWFEvent event ) throws ListenerInvokeException;
    void activityInstanceSignIned(IWFEvent event ) throws ListenerInvokeException;
    void activityInstanceTransacted(IWFEvent event ) throws ListenerInvokeException;
    void activityInstanceRecalled(IWFEvent event ) throws ListenerInvokeException;
    void activityInstanceHastened(IWFEvent event ) throws ListenerInvokeException;
    void activityInstanceApplyPostponed(IWFEvent event ) throws ListenerInvokeException;
    void activityInstancePostponed(IWFEvent event ) throws ListenerInvokeException;
    void activityInstancePaused(IWFEvent event ) throws ListenerInvokeException;
    void activityInstanceResumed(IWFEvent event ) throws ListenerInvokeException;
    void activityInstanceSubcontracted(IWFEvent event ) throws ListenerInvokeException;
    void activityInstanceSended(IWFEvent event ) throws ListenerInvokeException;
    void activityInstanceAccredited(IWFEvent event ) throws ListenerInvokeException;
    void activityInstanceTerminated(IWFEvent event ) throws ListenerInvokeException;
    void activityInstanceDestroyed(IWFEvent event ) throws ListenerInvokeException;
    void activityInstanceByUntreaded(IWFEvent event ) throws ListenerInvokeException;
    void activityInstanceReaded(IWFEvent event ) throws ListenerInvokeException;
    /**
     * This is likewise distinct from activityInstanceRecalled.
     */
    void activityInstanceByRecalled(IWFEvent event ) throws ListenerInvokeException;

}
