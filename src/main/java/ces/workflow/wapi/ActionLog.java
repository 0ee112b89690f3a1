package ces.workflow.wapi;

import java.util.Date;

/**
 * An entry of the action log.
 */
public interface ActionLog {

	long getId();

	long getProcessInstanceId();

	String getActivityId();

	String getPerformerId();

	String getActionName();

	/** A WFStatus.ACTION_LOG_* value. */
	int getActionType();

	Date getActionTime();

	String getNote();
}
