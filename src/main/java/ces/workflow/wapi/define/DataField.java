package ces.workflow.wapi.define;

/**
 * A relevant-data field of a process: its basic type (WFDefineConstant.BASIC_TYPE_*) and initial
 * value. Creating one adds it to the process.
 */
public class DataField extends BaseModel {

	private String dataType;
	private String initialValue;

	public DataField(WorkflowProcess process) {
		super(process);
		process.getDataFields().add(this);
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getInitialValue() {
		return initialValue;
	}

	public void setInitialValue(String initialValue) {
		this.initialValue = initialValue;
	}
}
