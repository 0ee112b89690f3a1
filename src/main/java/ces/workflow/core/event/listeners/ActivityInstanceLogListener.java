/*
 * Records activity-instance actions in the workflow action log. fire takes the WFActivityInstance
 * from the event, looks up its activity definition and returns early for start activities.
 * Otherwise it builds one WFActionLog from the instance, the event's action and the current user,
 * then stores it through the action-log DAO. Every lifecycle callback here is empty, so rows are
 * written only through fire.
 */
package ces.workflow.core.event.listeners;

import ces.workflow.core.WorkflowContext;
import ces.workflow.core.dao.model.WFActionLog;
import ces.workflow.core.engine.runtime.WFActivityInstance;
import ces.workflow.core.event.IWFEvent;
import ces.workflow.util.IdGeneration;
import ces.workflow.util.WFDBException;
import ces.workflow.wapi.define.Activity;
import ces.workflow.wapi.define.WFDefineException;
import ces.workflow.wapi.status.WFStatus;

import java.util.Date;

public class ActivityInstanceLogListener implements ActivityInstanceEventListener {

	/**
	 * The event source is cast to WFActivityInstance, so a source of any other type fails with
	 * ClassCastException before anything is written.
	 */
	public void fire(IWFEvent event) {
		try {
			String activityId = "";
			String userId = null;
			String processId = "";
			WFActivityInstance activityInst = (WFActivityInstance) event
					.getSource();
			Activity activity = null;
			try {
				// The lookup is keyed by package id, package version, process id and activity id.
				// If it throws WFDefineException, the trace is printed, activity stays null and
				// the action is still logged.
				activity = WorkflowContext.getDefineServiceInstance()
						.getActivity(activityInst.getPackageId(),
								activityInst.getPackageVersion(),
								activityInst.getProcessId(),
								activityInst.getActivityId());
			} catch (WFDefineException e) {
				e.printStackTrace();
			}
			// The type is compared ignoring case, so "Start" and "START" are also skipped; an
			// activity without a type is logged.
			if (activity != null
					&& "start".equalsIgnoreCase(activity.getType()))
				// 开始节点不记录动作日志
				return;
			activityId = activityInst.getActivityId();
			// Without a context, the performer id stays null.
			if (event.getAction().getContext() != null) {
				userId = event.getAction().getContext().getCurrentUserId();
			}
			processId = activityInst.getProcessId();
			long pid = activityInst.getProcessInstanceId();
			WFActionLog log = new WFActionLog();
			log.setActionTime(new Date());
			log.setActionType(WFStatus.ACTION_LOG_ACTIVITY.getValue());
			log.setActivityId(activityId);
			log.setId(IdGeneration.generateId(WFActionLog.class));
			log.setNote(event.getAction().getDescription());
			log.setPerformerId(userId);
			log.setProcessId(processId);
			// The stored name is a fixed label, then a hyphen, then the action's name.
			log.setActionName("流程节点-" + event.getAction().getName());
			log.setProcessInstanceId(pid);
			// Activity-level rows also carry the activity instance id, which process-level rows
			// leave unset.
			log.setActivityInstanceId(activityInst.getId());
			WorkflowContext.getDataAccessFactory().getWFActionLogDAO().create(
					log);
		} catch (WFDBException ex) {
			// A database failure becomes an unchecked RuntimeException carrying only its message,
			// so fire declares no checked exception.
			throw new RuntimeException(ex.getMessage());
		}
	}

	public void activityInstanceAccredited(IWFEvent event) {
	}

	public void activityInstanceApplyPostponed(IWFEvent event) {
	}

	public void activityInstanceByRecalled(IWFEvent event) {
	}

	public void activityInstanceByUntreaded(IWFEvent event) {
	}

	public void activityInstanceCreated(IWFEvent event) {
	}

	public void activityInstanceDestroyed(IWFEvent event) {
	}

	public void activityInstanceHastened(IWFEvent event) {
	}

	public void activityInstanceIncepted(IWFEvent event) {
	}

	public void activityInstancePaused(IWFEvent event) {
	}

	public void activityInstancePostponed(IWFEvent event) {
	}

	public void activityInstanceReaded(IWFEvent event) {
	}

	public void activityInstanceRecalled(IWFEvent event) {
	}

	public void activityInstanceResumed(IWFEvent event) {
	}

	public void activityInstanceSended(IWFEvent event) {
	}

	public void activityInstanceSignIned(IWFEvent event) {
	}

	public void activityInstanceSubcontracted(IWFEvent event) {
	}

	public void activityInstanceTerminated(IWFEvent event) {
	}

	public void activityInstanceTransacted(IWFEvent event) {
	}

	public void activityInstanceUntreaded(IWFEvent event) {
	}

}
