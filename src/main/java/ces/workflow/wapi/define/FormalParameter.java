package ces.workflow.wapi.define;

/**
 * A formal parameter of an application or of a process: a 1-based position (index), a mode
 * (WFDefineConstant.FORMAL_PARAMETER_MODE_*) and a basic data type. Creating one adds it to its
 * owner's formal parameters.
 */
public class FormalParameter extends BaseModel {

	private String index;
	private String mode;
	private String dataType;

	public FormalParameter(Application application) {
		super(application);
		application.getFormalParameters().add(this);
	}

	public FormalParameter(WorkflowProcess process) {
		super(process);
		process.getFormalParameters().add(this);
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
}
