package ces.workflow.wapi.define;

/**
 * A script expression: the condition of a transition or the join condition of an activity. The
 * owner holds it only once it is set on it (Transition.setCondition, Activity.setJoinCondition).
 */
public class Condition extends BaseModel {

	private String express;

	public Condition(Activity activity) {
		super(activity);
	}

	public Condition(Transition transition) {
		super(transition);
	}

	public String getExpress() {
		return express;
	}

	public void setExpress(String express) {
		this.express = express;
	}
}
