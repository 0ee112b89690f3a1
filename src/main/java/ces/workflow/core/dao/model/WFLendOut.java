/*
 * Plain bean for one WFLendOut row: the process and activity instance ids, the from and to users,
 * limit, send and read dates, a message and int flags. BaseModel maps it to table T_WF_LEND_OUT
 * with "id" as the key and sets these fields by reflection.
 */
package ces.workflow.core.dao.model;

import java.util.Date;

public class WFLendOut extends BaseModel {

	/**
	 * Key field, named by the inherited get_pkFieldNames.
	 */
	private long id;

	private long processInstanceId;

	private long activityInstanceId;

	private String fromUser;

	private String toUser;

	/**
	 * endByProcess, canPassBy and status are ints starting at 0; set_fieldValue needs Integer
	 * values for them.
	 */
	private int endByProcess;

	/**
	 * The Date fields take java.util.Date or a subclass such as java.sql.Timestamp when set by
	 * name.
	 */
	private Date limitDate;

	private int canPassBy;

	private Date sendTime;

	private Date readTime;

	private int status;
	
	private String message;

	public long getActivityInstanceId() {
		return activityInstanceId;
	}

	public String getFromUser() {
		return fromUser;
	}

	public long getId() {
		return id;
	}

	public Date getLimitDate() {
		return limitDate;
	}

	public long getProcessInstanceId() {
		return processInstanceId;
	}

	public String getToUser() {
		return toUser;
	}

	public void setToUser(String toUser) {
		this.toUser = toUser;
	}

	public void setProcessInstanceId(long processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	public void setLimitDate(Date limitDate) {
		this.limitDate = limitDate;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setFromUser(String fromUser) {
		this.fromUser = fromUser;
	}

	public void setActivityInstanceId(long activityInstanceId) {
		this.activityInstanceId = activityInstanceId;
	}

	public int getCanPassBy() {
		return canPassBy;
	}

	public int getEndByProcess() {
		return endByProcess;
	}

	public void setCanPassBy(int canPassBy) {
		this.canPassBy = canPassBy;
	}

	public void setEndByProcess(int endByProcess) {
		this.endByProcess = endByProcess;
	}

	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Date getReadTime() {
		return readTime;
	}

	public void setReadTime(Date readTime) {
		this.readTime = readTime;
	}

}
