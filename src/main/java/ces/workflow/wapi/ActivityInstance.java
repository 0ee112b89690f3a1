package ces.workflow.wapi;

import java.util.Date;

/**
 * An instance of an activity within a process instance.
 */
public interface ActivityInstance {

	long getId();

	long getProcessInstanceId();

	String getPackageId();

	String getPackageVersion();

	String getProcessId();

	String getActivityId();

	/** A WFStatus.ACTIVITY_INSTANCE_* value. */
	int getStatus();

	String getSummary();

	Date getCreatedTime();

	Date getCompletedTime();

	Date getDeadline();

	/** 1 once the deadline has passed. */
	int getTimeoutFlag();
}
