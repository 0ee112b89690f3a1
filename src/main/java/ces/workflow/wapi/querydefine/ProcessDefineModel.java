package ces.workflow.wapi.querydefine;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A process's query pages (QueryModel), keyed by query name in the order added.
 */
public class ProcessDefineModel {

	private String processId;

	private String processTitle;

	private String newProcessJspName;

	private Map queryModels = new LinkedHashMap();

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public String getProcessTitle() {
		return processTitle;
	}

	public void setProcessTitle(String processTitle) {
		this.processTitle = processTitle;
	}

	public String getNewProcessJspName() {
		return newProcessJspName;
	}

	public void setNewProcessJspName(String newProcessJspName) {
		this.newProcessJspName = newProcessJspName;
	}

	/** Query name to QueryModel. */
	public Map getQueryModels() {
		return queryModels;
	}

	/** Adds the query page; one of the same name is replaced. */
	public void addQueryModel(QueryModel queryModel) {
		queryModels.put(queryModel.getQueryName(), queryModel);
	}

	public QueryModel getQueryModel(String queryName) {
		return (QueryModel) queryModels.get(queryName);
	}

	public Iterator getQueryModelIterator() {
		return queryModels.values().iterator();
	}
}
