package ces.workflow.wapi.define;

/**
 * One finding of a validation: its level, a message and, for package validation, the model
 * element it is about.
 */
public class ErrorReport {

	/** A problem that is reported but does not make the definition unusable by itself. */
	public static final String WARN = "WARN";

	/** A problem that makes the definition unusable. */
	public static final String ERROR = "ERROR";

	private String type;
	private String message;
	private BaseModel baseModel;

	public ErrorReport() {
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/** The model element the finding is about; null for findings about the file index. */
	public BaseModel getBaseModel() {
		return baseModel;
	}

	public void setBaseModel(BaseModel baseModel) {
		this.baseModel = baseModel;
	}

	/** Level and message, e.g. "ERROR: transition t1 leads to unknown activity a9". */
	public String toString() {
		return type + ": " + message;
	}
}
