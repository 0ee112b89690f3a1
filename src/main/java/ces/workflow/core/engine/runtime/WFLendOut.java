/*
 * Holds one lend-out record in memory between storage and the runtime: the copy constructor fills
 * it from a loaded DAO model object, the setters change fields, and create or update pass the
 * whole object to the lend-out access object from RuntimeDaoFactory. Setters only assign; nothing
 * is written until create or update runs, and no field value is checked.
 */
package ces.workflow.core.engine.runtime;

import ces.workflow.core.engine.dbaccess.factory.RuntimeDaoFactory;
import ces.workflow.util.WFDBException;

import java.util.Date;

/**
 * A process instance lent out (circulated) from one user to another. It is stored as is by
 * reflection, so its fields mirror the DAO model's, which are the columns of T_WF_LEND_OUT.
 */
public class WFLendOut extends AbstractRuntimeEntity {

	/**
	 * Defaults to 0 for a new object and is never generated in this class, so a caller must set it
	 * before create.
	 */
	private long id;

	private long processInstanceId;

	private long activityInstanceId;

	private String fromUser;

	private String toUser;

	/**
	 * endByProcess, canPassBy and status are plain int codes with no range checks here; a new
	 * object starts with 0 in each.
	 */
	private int endByProcess;

	/**
	 * The Date fields start as null for an object made with the no-argument constructor.
	 */
	private Date limitDate;

	private int canPassBy;

	private Date sendTime;

	private Date readTime;

	private int status;

	private String message;

	public WFLendOut() {
	}

	/**
	 * Copies a loaded DAO row; nothing is persisted.
	 */
	public WFLendOut(ces.workflow.core.dao.model.WFLendOut lo) {
		// Copies each of the twelve fields; a field added to this class must also be copied here,
		// or objects built from loaded rows lose it.
		this.id = lo.getId();
		this.processInstanceId = lo.getProcessInstanceId();
		this.activityInstanceId = lo.getActivityInstanceId();
		this.fromUser = lo.getFromUser();
		this.toUser = lo.getToUser();
		this.endByProcess = lo.getEndByProcess();
		this.limitDate = lo.getLimitDate();
		this.canPassBy = lo.getCanPassBy();
		this.sendTime = lo.getSendTime();
		this.readTime = lo.getReadTime();
		this.status = lo.getStatus();
		this.message = lo.getMessage();
	}

	/**
	 * The id is passed on as set; callers set it before creating.
	 */
	protected void create() throws WFDBException {
		// Hands this object to the DAO as it stands; any WFDBException from storage propagates to
		// the caller.
		RuntimeDaoFactory.getInstance().getLendOutAccess().create(this);
	}

	protected void update() throws WFDBException {
		RuntimeDaoFactory.getInstance().getLendOutAccess().update(this);
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getProcessInstanceId() {
		return processInstanceId;
	}

	public void setProcessInstanceId(long processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	public long getActivityInstanceId() {
		return activityInstanceId;
	}

	public void setActivityInstanceId(long activityInstanceId) {
		this.activityInstanceId = activityInstanceId;
	}

	public String getFromUser() {
		return fromUser;
	}

	public void setFromUser(String fromUser) {
		this.fromUser = fromUser;
	}

	public String getToUser() {
		return toUser;
	}

	public void setToUser(String toUser) {
		this.toUser = toUser;
	}

	public int getEndByProcess() {
		return endByProcess;
	}

	public void setEndByProcess(int endByProcess) {
		this.endByProcess = endByProcess;
	}

	public Date getLimitDate() {
		return limitDate;
	}

	public void setLimitDate(Date limitDate) {
		this.limitDate = limitDate;
	}

	public int getCanPassBy() {
		return canPassBy;
	}

	public void setCanPassBy(int canPassBy) {
		this.canPassBy = canPassBy;
	}

	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public Date getReadTime() {
		return readTime;
	}

	public void setReadTime(Date readTime) {
		this.readTime = readTime;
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
}
