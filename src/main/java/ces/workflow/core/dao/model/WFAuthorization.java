/*
 * Plain bean for one WFAuthorization row, holding a performer's id, name and order number with a
 * process instance id and an activity id; BaseModel derives the table name T_WF_AUTHORIZATION and
 * uses "id" as the key.
 */
package ces.workflow.core.dao.model;

public class WFAuthorization extends BaseModel {

	private long id;

	private long processInstanceId;

	private String activityId;

	private String performerId;

	private String performerName;

	/**
	 * An int defaulting to 0, so set_fieldValue needs an Integer value for it.
	 */
	private int orderNo;

	public String getActivityId() {
		return activityId;
	}

	public long getId() {
		return id;
	}

	public int getOrderNo() {
		return orderNo;
	}

	public String getPerformerId() {
		return performerId;
	}

	public String getPerformerName() {
		return performerName;
	}

	public long getProcessInstanceId() {
		return processInstanceId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setOrderNo(int orderNo) {
		this.orderNo = orderNo;
	}

	public void setPerformerId(String performerId) {
		this.performerId = performerId;
	}

	public void setPerformerName(String performerName) {
		this.performerName = performerName;
	}

	public void setProcessInstanceId(long processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

}
