package ces.workflow.wapi;

import ces.workflow.util.QueryExpress;
import ces.workflow.util.WFDBException;

import java.util.Date;

/**
 * Administrative workflow calls (obtained through Coflow.getAdminAPI). Like ClientAPI, every call
 * works in the caller's thread-bound transaction.
 */
public interface AdminAPI {

	ProcessInstance getProcessInstance(long processInstanceId) throws WFException;

	ProcessInstance[] listProcessInstances(WFFilter filter) throws WFException;

	void abortProcessInstance(long processInstanceId, String note) throws WFException;

	void suspendProcessInstance(long processInstanceId, String note) throws WFException;

	void resumeProcessInstance(long processInstanceId, String note) throws WFException;

	void deleteProcessInstance(long processInstanceId) throws WFException;

	// ---- action logs ----

	ActionLog[] listActionLogs(WFFilter filter) throws WFException;

	int getTotalActionLog(QueryExpress qe) throws WFDBException;

	ActionLog[] listActionLogs(long processInstanceId) throws WFException;

	ActionLog[] listActionLogsByActivity(long activityInstanceId) throws WFException;

	// ---- deadlines and messages ----

	void resetDeadline(long activityInstanceId, Date newDeadline) throws WFException;

	/** VML drawing of the instance's track, no activity marked current. */
	String monitor(long processInstanceId) throws WFException;

	/** Hastens the process instance with the message code as note. */
	void sendMessage(long processInstanceId, String messageCode) throws WFException;

	// ---- working-day calendar ----

	void setWorkingDay(Date date, boolean isWorkingDay) throws WFException;

	void setWorkingDay(int month, int date, boolean isWorkingDay) throws WFException;

	void setWorkingDay(int weekday, boolean isWorkingDay) throws WFException;

	void unsetWorkingDay(long day) throws WFException;

	WorkingDay[] listWorkingDay(int startNo, int count) throws WFException;

	WorkingDay getWorkingDay(long workingDayId) throws WFException;

	void decreaseWorkingDayOrderNo(long workingDay) throws WFException;

	void increaseWorkingDayOrderNo(long workingDay) throws WFException;
}
