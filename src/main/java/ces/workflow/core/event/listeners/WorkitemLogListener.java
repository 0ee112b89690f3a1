/*
 * Records work-item actions. fire builds one WFActionLog from the WFWorkitem that is the event
 * source, the event's action and the current user, and stores it through the action-log DAO. The
 * lifecycle callbacks write nothing to the database. Each one only emits a debug message naming
 * the activity id and the work item id, through a logger created per instance.
 */
package ces.workflow.core.event.listeners;

import ces.workflow.core.WorkflowContext;
import ces.workflow.core.dao.model.WFActionLog;
import ces.workflow.core.engine.runtime.WFWorkitem;
import ces.workflow.core.event.IWFEvent;
import ces.workflow.util.IdGeneration;
import ces.workflow.util.WFDBException;
import ces.workflow.wapi.status.WFStatus;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WorkitemLogListener implements WorkitemEventListener {

   /**
    * This is the Commons Logging logger for this class; inside fire it is hidden by the local
    * WFActionLog variable of the same name.
    */
   Log log = LogFactory.getLog(this.getClass());

   public void fire(IWFEvent event) {
      try {
         // These initial values are replaced from the work item before they are used.
         String activityId = "";
         String userId = null;
         String processId = "";
         // The source is cast to WFWorkitem at each use, so a source of another type fails with
         // ClassCastException before a row is built.
         activityId = ((WFWorkitem) event.getSource()).getActivityId();
         if (event.getAction().getContext() != null) {
            userId = event.getAction().getContext().getCurrentUserId();
         }
         processId = ((WFWorkitem) event.getSource()).getProcessId();
         long pid = ((WFWorkitem) event.getSource()).getProcessInstanceId();
         WFActionLog log = new WFActionLog();
         log.setActionTime(new Date());
         // Work-item rows use the work-item action type, which sets them apart from activity and
         // process rows in the same log.
         log.setActionType(WFStatus.ACTION_LOG_WORKITEM.getValue());
         log.setActivityId(activityId);
         log.setId(IdGeneration.generateId(WFActionLog.class));
         log.setNote(event.getAction().getDescription());
         log.setPerformerId(userId);
         log.setProcessId(processId);
         log.setActionName("工作任务项-" + event.getAction().getName());
         log.setProcessInstanceId(pid);
         // Like activity rows, work-item rows carry the activity instance id, here taken from the
         // work item.
         log.setActivityInstanceId(((WFWorkitem) event.getSource()).getActivityInstanceId());
         WorkflowContext.getDataAccessFactory().getWFActionLogDAO().create(
                 log);
      } catch (WFDBException ex) {
         // Database failures are rethrown unchecked, keeping only the message.
         throw new RuntimeException(ex.getMessage());
      }

   }

   /**
    * Each callback builds its message from the activity id, the work item id and a fixed suffix,
    * and passes it to debug.
    */
   public void workItemAborted(IWFEvent event) {
      log.debug("节点" + ((WFWorkitem) event.getSource()).getActivityId() + "工作项" + ((WFWorkitem) event.getSource()).getId() + "出现错误。");
   }

   public void workItemAssigned(IWFEvent event) {
      log.debug("节点" + ((WFWorkitem) event.getSource()).getActivityId() + "工作项" + ((WFWorkitem) event.getSource()).getId() + "被分配。");
   }

   public void workItemCompleted(IWFEvent event) {
      log.debug("节点" + ((WFWorkitem) event.getSource()).getActivityId() + "工作项" + ((WFWorkitem) event.getSource()).getId() + "被完成。");
   }

   public void workItemCreated(IWFEvent event) {
      log.debug("节点" + ((WFWorkitem) event.getSource()).getActivityId() + "工作项" + ((WFWorkitem) event.getSource()).getId() + "被创建。");
   }

   public void workItemResumed(IWFEvent event) {
      log.debug("节点" + ((WFWorkitem) event.getSource()).getActivityId() + "工作项" + ((WFWorkitem) event.getSource()).getId() + "被恢复。");
   }

   public void workItemStarted(IWFEvent event) {
      log.debug("节点" + ((WFWorkitem) event.getSource()).getActivityId() + "工作项" + ((WFWorkitem) event.getSource()).getId() + "被签收/开始。");
   }

   public void workItemStopped(IWFEvent event) {
      log.debug("节点" + ((WFWorkitem) event.getSource()).getActivityId() + "工作项" + ((WFWorkitem) event.getSource()).getId() + "被停止/取消。");
   }

   public void workItemSuspended(IWFEvent event) {
      log.debug("节点" + ((WFWorkitem) event.getSource()).getActivityId() + "工作项" + ((WFWorkitem) event.getSource()).getId() + "被挂起。");
   }

   public void workItemTerminated(IWFEvent event) {
      log.debug("节点" + ((WFWorkitem) event.getSource()).getActivityId() + "工作项" + ((WFWorkitem) event.getSource()).getId() + "被终止。");
   }

   /**
    * These two callbacks follow the same pattern as the others; only the suffix differs.
    */
   public void workItemByRecall(IWFEvent event) {
      log.debug("节点" + ((WFWorkitem) event.getSource()).getActivityId() + "工作项" + ((WFWorkitem) event.getSource()).getId() + "被撤回。");
   }

   public void workItemUntreat(IWFEvent event) {
      log.debug("节点" + ((WFWorkitem) event.getSource()).getActivityId() + "工作项" + ((WFWorkitem) event.getSource()).getId() + "被退回。");
   }

   /**
    * Hastening is likewise only logged at debug level here.
    */
   public void workItemHastened(IWFEvent event) {
      log.debug("节点" + ((WFWorkitem) event.getSource()).getActivityId() + "工作项" + ((WFWorkitem) event.getSource()).getId() + "被催办。");
   }
}
