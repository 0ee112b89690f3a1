/*
 * Declares the callbacks a process-instance listener must implement, one for each lifecycle action
 * on a process instance. Each gets the describing IWFEvent and may throw the checked
 * ListenerInvokeException.
 */
package ces.workflow.core.event.listeners;

import ces.workflow.core.event.IEventListener;
import ces.workflow.core.event.IWFEvent;
import ces.workflow.core.event.ListenerInvokeException;

/**
 * As an IEventListener, an implementation can also be handled as a plain event listener.
 */
public interface ProcessInstanceEventListener extends IEventListener{

    /**
     * Unlike the activity-instance interface, this one has no separate recall or return callbacks.
     */
    void processInstanceReaded(IWFEvent event) throws ListenerInvokeException;
    void processInstanceAccredited(IWFEvent event) throws ListenerInvokeException;
    void processInstanceCreated(IWFEvent event) throws ListenerInvokeException;
    void processInstanceLended(IWFEvent event) throws ListenerInvokeException;
    void processInstanceStarted(IWFEvent event) throws ListenerInvokeException;
    void processInstanceRestarted(IWFEvent event) throws ListenerInvokeException;
    void processInstanceSuspend(IWFEvent event) throws ListenerInvokeException;
    void processInstanceResumed(IWFEvent event) throws ListenerInvokeException;
    void processInstanceTerminated(IWFEvent event) throws ListenerInvokeException;
    void processInstanceCompleted(IWFEvent event) throws ListenerInvokeException;
    void processInstanceArchived(IWFEvent event) throws ListenerInvokeException;
    void processInstanceDestroryed(IWFEvent event) throws ListenerInvokeException;
}
