package ces.workflow.wapi.define;

/**
 * A performer definition of a package. Its type (WFDefineConstant.PARTICIPANT_TYPE_*) says how
 * it resolves to users; the ids or the formula are in its extended attributes
 * (PARTICIPANT_HUMAN_ID, PARTICIPANT_ROLE_ID, ...). Creating one adds it to the package.
 */
public class Participant extends BaseModel {

	private String type;

	public Participant(WFPackage pack) {
		super(pack);
		pack.getParticipants().add(this);
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
