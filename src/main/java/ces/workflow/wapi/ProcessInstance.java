package ces.workflow.wapi;

import ces.workflow.wapi.define.WFDefineException;

import java.util.Date;

/**
 * An instance of a workflow process.
 */
public interface ProcessInstance {

	long getId();

	String getPackageId();

	String getPackageVersion();

	String getProcessId();

	String getOwnerId();

	/** A WFStatus.PROCESS_INSTANCE_* value. */
	int getStatus();

	String getSummary();

	Date getCreatedTime();

	Date getCompletedTime();

	/** For a sub-flow instance: the activity instance, process instance and workitem that started it. */
	long getParentActivityInstanceId();

	long getParentProcessInstanceId();

	long getParentWorkitemId();

	/** The form page named by the process's view-form extended attribute. */
	String getViewProcessFormUrl() throws WFDefineException;
}
