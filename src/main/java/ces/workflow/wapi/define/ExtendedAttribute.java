package ces.workflow.wapi.define;

/**
 * A name/value pair attached to a package, participant, application, process, activity,
 * transition or tool. Creating one adds it to its owner's extended attributes.
 */
public class ExtendedAttribute {

	private String name;
	private String value;

	public ExtendedAttribute(BaseModel owner) {
		owner.getExtendedAttributes().add(this);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
