/*
 * Bean for one signal row, carrying a process instance and thread, the from and to activity ids
 * and activity instance ids, an int status and value, and an ignore flag. BaseModel gives it the
 * table T_WF_SIGNAL and "id" as the key.
 */
package ces.workflow.core.dao.model;

public class WFSignal extends BaseModel {

	private long id;

	private long processInstanceId;

	private int threadId;

	private String fromActivityId;

	private String toActivityId;

	/**
	 * The from and to instance ids are longs defaulting to 0, so set_fieldValue needs Long values
	 * for them.
	 */
	private long fromActivityInstanceId;

	private long toActivityInstanceId;

	private int status;

	/**
	 * Read and written by name as "value", which maps to getValue and setValue; it needs an
	 * Integer when set that way.
	 */
	private int value;

	/**
	 * A String, unlike status and value.
	 */
	private String ignoreFlag;

	public String getFromActivityId() {
		return fromActivityId;
	}

	public long getFromActivityInstanceId() {
		return fromActivityInstanceId;
	}

	public long getId() {
		return id;
	}

	public String getIgnoreFlag() {
		return ignoreFlag;
	}

	public long getProcessInstanceId() {
		return processInstanceId;
	}

	public int getStatus() {
		return status;
	}

	public int getThreadId() {
		return threadId;
	}

	public String getToActivityId() {
		return toActivityId;
	}

	public long getToActivityInstanceId() {
		return toActivityInstanceId;
	}

	public int getValue() {
		return value;
	}

	public void setFromActivityId(String fromActivityId) {
		this.fromActivityId = fromActivityId;
	}

	public void setFromActivityInstanceId(long fromActivityInstanceId) {
		this.fromActivityInstanceId = fromActivityInstanceId;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIgnoreFlag(String ignoreFlag) {
		this.ignoreFlag = ignoreFlag;
	}

	public void setProcessInstanceId(long processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setThreadId(int threadId) {
		this.threadId = threadId;
	}

	public void setToActivityId(String toActivityId) {
		this.toActivityId = toActivityId;
	}

	public void setToActivityInstanceId(long toActivityInstanceId) {
		this.toActivityInstanceId = toActivityInstanceId;
	}

	public void setValue(int value) {
		this.value = value;
	}

}
