package ces.workflow.wapi.service.util;

import java.io.Serializable;

/**
 * The relevant-data fields of a process, sent by the designer to create or extend the process's
 * relevant-data table.
 */
public class DBTable implements Serializable {

	private static final long serialVersionUID = 1L;

	private String packageId;

	private String processId;

	private DBField[] fields = new DBField[0];

	public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public DBField[] getFields() {
		return fields;
	}

	public void setFields(DBField[] fields) {
		this.fields = fields;
	}
}
