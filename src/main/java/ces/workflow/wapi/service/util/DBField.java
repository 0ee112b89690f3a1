package ces.workflow.wapi.service.util;

import java.io.Serializable;

/**
 * A relevant-data field sent by the designer: its id (column rd&lt;id&gt;) and basic type
 * (STRING, FLOAT, INTEGER, LONG, BOOLEAN, DATETIME).
 */
public class DBField implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
