package ces.workflow.core.dao.model;

/**
 * Persisted to T_WF_RELEVANTDATA_TABLENAME: the name of the relevant-data table of one package
 * and process. Only created and queried, never updated by key.
 */
public class WFRelevantdataTablename extends BaseModel {

	private String tableName;

	private String packageId;

	private String processId;

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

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
}
