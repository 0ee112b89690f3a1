package ces.workflow.wapi.querydefine;

/**
 * A kind of query page: its name, title and the suffix of its JSP name.
 */
public class QueryDefineMetaModel {

	private String queryName;

	private String queryTitle;

	private String jspSurffix;

	public String getQueryName() {
		return queryName;
	}

	public void setQueryName(String queryName) {
		this.queryName = queryName;
	}

	public String getQueryTitle() {
		return queryTitle;
	}

	public void setQueryTitle(String queryTitle) {
		this.queryTitle = queryTitle;
	}

	public String getJspSurffix() {
		return jspSurffix;
	}

	public void setJspSurffix(String jspSurffix) {
		this.jspSurffix = jspSurffix;
	}
}
