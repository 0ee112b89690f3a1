/*
 * Holds one performer assignment: which performer, by id and name, handles an activity in a
 * process instance, with an order number and flags for optional performer and performer change.
 * store() persists it through the runtime DAO factory's authorization access, inserting with a
 * generated id when id is 0 and updating otherwise, so an id of 0 marks an unsaved object.
 */
package ces.workflow.core.engine.runtime;

import ces.workflow.core.WorkflowContext;
import ces.workflow.util.IdGeneration;
import ces.workflow.util.WFDBException;
import ces.workflow.wapi.Authorization;

public final class WFAuthorization extends AbstractRuntimeEntity{
    private long id;
    private long processInstanceId;
    private String activityId;
    private String performerId;
    private String performerName;
    private boolean optionalPerfomer;
    private boolean performerChange;
    private int orderNo;

    public WFAuthorization() {

    }
    /**
     * Copies id, activity, order, process instance and performer id and name; optionalPerfomer and
     * performerChange are not copied and stay false.
     */
    public WFAuthorization(Authorization wa){
        this.id=wa.getId();
        this.activityId=wa.getActivityId();
        this.orderNo=wa.getOrderNo();
        this.processInstanceId=wa.getProcessInstanceId();
        this.performerId=wa.getPerformerId();
        this.performerName=wa.getPerformerName();
    }
    public String getActivityId() {
        return activityId;
    }
    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
    public void setId(long id) {
        this.id = id;
    }
    public long getId() {
        return id;
    }
    public void setProcessInstanceId(long processInstanceId) {
        this.processInstanceId = processInstanceId;
    }
    public long getProcessInstanceId() {
        return processInstanceId;
    }


    /**
     * userId is a second name for performerId; both accessor pairs read and write the same field.
     */
    public java.lang.String getUserId() {
        return performerId;
    }
    public void setUserId(java.lang.String userId) {
        this.performerId = userId;
    }

    /**
     * An id already set is kept, so a caller may assign one before saving.
     */
    protected void create() throws WFDBException {
        if(id==0){
            id=IdGeneration.generateId(this.getClass());
        }
        WorkflowContext.getRuntimeDaoFactory().getAuthorizationAccess().create(this);
    }

    /**
     * An object given a nonzero id by a constructor or setId goes to update, not create.
     */
    public void store() throws WFDBException {
        if(id==0)
            this.create();
        else
            this.update();
    }

    protected void update() throws WFDBException {
        WorkflowContext.getRuntimeDaoFactory().getAuthorizationAccess().update(this);
    }
	public String getPerformerId() {
		return performerId;
	}
	public String getPerformerName() {
		return performerName;
	}
	public void setPerformerId(String performerId) {
		this.performerId = performerId;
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
	/**
	 * Same copy as the Authorization constructor, taken from the DAO model; the two boolean flags
	 * again stay false.
	 */
	public WFAuthorization(ces.workflow.core.dao.model.WFAuthorization wa){
	    this.id=wa.getId();
	    this.activityId=wa.getActivityId();
	    this.orderNo=wa.getOrderNo();
	    this.processInstanceId=wa.getProcessInstanceId();
	    this.performerId=wa.getPerformerId();
	    this.performerName=wa.getPerformerName();
	}
	public boolean isOptionalPerfomer() {
		return optionalPerfomer;
	}
	// get-form too: persisting reads each field through get<Name>()
	public boolean getOptionalPerfomer() {
		return optionalPerfomer;
	}
	public void setOptionalPerfomer(boolean optionalPerfomer) {
		this.optionalPerfomer = optionalPerfomer;
	}
	public boolean isPerformerChange() {
		return performerChange;
	}
	public boolean getPerformerChange() {
		return performerChange;
	}
	public void setPerformerChange(boolean performerChange) {
		this.performerChange = performerChange;
	}

}
