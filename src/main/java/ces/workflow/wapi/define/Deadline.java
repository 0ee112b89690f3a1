package ces.workflow.wapi.define;

/**
 * The deadline of an activity. The activity holds it once it is set on it
 * (Activity.setDeadline).
 */
public class Deadline extends BaseModel {

	private String deadlineCondition;
	private String exceptionName;
	private String execution;

	public Deadline(Activity activity) {
		super(activity);
	}

	public String getDeadlineCondition() {
		return deadlineCondition;
	}

	public void setDeadlineCondition(String deadlineCondition) {
		this.deadlineCondition = deadlineCondition;
	}

	public String getExceptionName() {
		return exceptionName;
	}

	public void setExceptionName(String exceptionName) {
		this.exceptionName = exceptionName;
	}

	public String getExecution() {
		return execution;
	}

	public void setExecution(String execution) {
		this.execution = execution;
	}
}
