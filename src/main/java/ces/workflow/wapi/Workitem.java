package ces.workflow.wapi;

import ces.workflow.wapi.define.WFDefineException;

import java.util.Date;

/**
 * A task of one user within an activity instance.
 */
public interface Workitem {

	long getId();

	String getPackageId();

	String getPackageVersion();

	String getProcessId();

	String getActivityId();

	long getProcessInstanceId();

	long getActivityInstanceId();

	String getOwnerId();

	/** A WFStatus.WORKITEM_* value. */
	int getStatus();

	int getPreStatus();

	String getSummary();

	Date getCreatedTime();

	Date getCompletedTime();

	int getOrderNo();

	int getHastenFlag();

	/** 0, or WFStatus.TRANSACT_TYPE_REDIRECT for a reassigned item. */
	int getTransactType();

	long getPreActivityInstanceId();

	String getPreOwnerId();

	String getTextValue1();

	String getTextValue2();

	String getTextValue3();

	String getTextValue4();

	String getTextValue5();

	/** The deadline. */
	Date getTimeValue1();

	Date getTimeValue2();

	long getNumberValue1();

	long getNumberValue2();

	/** URLs of the activity's web-page tools. */
	String[] getActualUrl() throws WFException;

	/** Whether the activity lets the user choose the next performers. */
	boolean isUserControl() throws WFDefineException;
}
