package ces.workflow.wapi;

/**
 * A performer for an activity of a process instance: a stored authorization or a candidate of
 * free routing. performerId String.valueOf(Integer.MIN_VALUE) stands for the system,
 * Integer.MIN_VALUE + 1 for any person.
 */
public class Authorization {

	private long id;

	private long processInstanceId;

	private String activityId;

	private String performerId;

	private String performerName;

	private int orderNo;

	private int showOrder;

	private boolean canChange;

	private boolean isRollback;

	private boolean isSelected;

	private boolean optionPerformer;

	private boolean performerControl;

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

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getPerformerId() {
		return performerId;
	}

	public void setPerformerId(String performerId) {
		this.performerId = performerId;
	}

	public String getPerformerName() {
		return performerName;
	}

	public void setPerformerName(String performerName) {
		this.performerName = performerName;
	}

	public int getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(int orderNo) {
		this.orderNo = orderNo;
	}

	/** Position for display (the target activity's defined order). */
	public int getShowOrder() {
		return showOrder;
	}

	public void setShowOrder(int showOrder) {
		this.showOrder = showOrder;
	}

	/** Whether the user may change this choice. */
	public boolean isCanChange() {
		return canChange;
	}

	public void setCanChange(boolean canChange) {
		this.canChange = canChange;
	}

	/** Whether the target is reached over a rollback transition. */
	public boolean isRollback() {
		return isRollback;
	}

	public void setIsRollback(boolean isRollback) {
		this.isRollback = isRollback;
	}

	/** Whether the performer is preselected. */
	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/** Whether the performer is an optional performer of the activity. */
	public boolean isOptionPerformer() {
		return optionPerformer;
	}

	public void setOptionPerformer(boolean optionPerformer) {
		this.optionPerformer = optionPerformer;
	}

	/** Whether the activity lets the user change its performers. */
	public boolean isPerformerControl() {
		return performerControl;
	}

	public void setPerformerControl(boolean performerControl) {
		this.performerControl = performerControl;
	}
}
