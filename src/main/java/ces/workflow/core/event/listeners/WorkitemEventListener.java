/*
 * Declares the callbacks a work-item listener must implement, one for each work-item lifecycle
 * action. None of them declares a checked exception, so unlike the activity and process
 * interfaces, implementations cannot throw ListenerInvokeException.
 */
package ces.workflow.core.event.listeners;

import ces.workflow.core.event.IEventListener;
import ces.workflow.core.event.IWFEvent;

public interface WorkitemEventListener extends IEventListener {

   void workItemSuspended(IWFEvent event);
   void workItemCompleted(IWFEvent event);
   void workItemStarted(IWFEvent event);
   void workItemResumed(IWFEvent event);
   void workItemStopped(IWFEvent event);
   void workItemTerminated(IWFEvent event);
   void workItemAborted(IWFEvent event);
   void workItemAssigned(IWFEvent event);
   void workItemCreated(IWFEvent event);

   void workItemByRecall(IWFEvent event);
   void workItemUntreat(IWFEvent event);

	void workItemHastened(IWFEvent event);
}
