/*
 * Records process-instance actions in the workflow action log. fire builds one WFActionLog from
 * the ProcessInstance that is the event source, the event's action and the current user, and
 * stores it through the action-log DAO. All lifecycle callbacks are empty.
 */
package ces.workflow.core.event.listeners;

import ces.workflow.core.WorkflowContext;
import ces.workflow.core.dao.model.WFActionLog;
import ces.workflow.core.event.IWFEvent;
import ces.workflow.util.IdGeneration;
import ces.workflow.util.WFDBException;
import ces.workflow.wapi.ProcessInstance;
import ces.workflow.wapi.status.WFStatus;

import java.util.Date;

public class ProcessInstanceLogListener implements ProcessInstanceEventListener {

	public void fire(IWFEvent event) {
		try {
			// Process-level rows store a single space as the activity id, not null and not an
			// empty string.
			String activityId = " ";
			String userId = null;
			String processId = null;
			if (event.getAction().getContext() != null) {
				userId = event.getAction().getContext().getCurrentUserId();
			}
			// A source that is not a ProcessInstance fails here with ClassCastException before any
			// row is built.
			processId = ((ProcessInstance) event.getSource()).getProcessId();
			long pid = ((ProcessInstance) event.getSource()).getId();
			WFActionLog log = new WFActionLog();
			log.setActionTime(new Date());
			log.setActionType(WFStatus.ACTION_LOG_PROCESS.getValue());
			log.setActivityId(activityId);
			log.setId(IdGeneration.generateId(WFActionLog.class));
			log.setNote(event.getAction().getDescription());
			log.setPerformerId(userId);
			log.setProcessId(processId);
			log.setActionName("流程实例-" + event.getAction().getName());
			// No activity instance id is set for process-level rows.
			log.setProcessInstanceId(pid);
			WorkflowContext.getDataAccessFactory().getWFActionLogDAO().create(
					log);
		} catch (WFDBException ex) {
			// Database failures are rethrown unchecked, keeping only the message.
			throw new RuntimeException(ex.getMessage());
		}
	}

	/**
	 * The lifecycle callbacks do nothing, so logging happens only in fire.
	 */
	public void processInstanceAccredited(IWFEvent event) {
	}

	public void processInstanceArchived(IWFEvent event) {
	}

	public void processInstanceCompleted(IWFEvent event) {
	}

	public void processInstanceCreated(IWFEvent event) {
	}

	public void processInstanceDestroryed(IWFEvent event) {
	}

	public void processInstanceReaded(IWFEvent event) {
	}

	public void processInstanceRestarted(IWFEvent event) {
	}

	public void processInstanceResumed(IWFEvent event) {
	}

	public void processInstanceStarted(IWFEvent event) {
	}

	public void processInstanceSuspend(IWFEvent event) {
	}

	public void processInstanceTerminated(IWFEvent event) {
	}

	public void processInstanceLended(IWFEvent event) {
	}

}
