package ces.workflow.wapi.define;

/**
 * A transition of a process from one activity to another, with an optional condition. Its
 * extended attributes may mark it as a rollback (WFDefineConstant.TRANSITION_ROLLBACK) or manual
 * (TRANSITION_MANUAL) transition. Creating one adds it to the process.
 */
public class Transition extends BaseModel {

	private String from;
	private String to;
	private Condition condition;

	public Transition(WorkflowProcess process) {
		super(process);
		process.getTransitions().add(this);
	}

	/** Id of the source activity. */
	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	/** Id of the target activity. */
	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public Condition getCondition() {
		return condition;
	}

	public void setCondition(Condition condition) {
		this.condition = condition;
	}

	/** Whether this is a rollback transition. */
	boolean isRollback() {
		return getExtendedAttributeValue(WFDefineConstant.TRANSITION_ROLLBACK.getValue()) != null;
	}
}
