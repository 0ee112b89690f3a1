package ces.workflow.wapi;

import ces.workflow.util.QueryExpress;
import ces.workflow.util.WFDBException;

import java.util.ArrayList;
import java.util.List;

/**
 * A query for the list calls: a WFQuery condition, an optional order, the range of rows and,
 * when package and process are set, the process's relevant-data table joined as alias s (so
 * conditions and results can use its columns; the DAO layer adds the join on
 * process_instance_id). The main table has alias m.
 */
public class WFFilter implements QueryExpress {

	private WFQuery query;

	private int fromPos;

	private int toPos;

	private String orderBy;

	private String packageId;

	private String processId;

	private int numOfRcds;

	public WFFilter(WFQuery query) {
		this(query, 0, 0);
	}

	/**
	 * Returns the rows after fromPos up to toPos (toPos 0 means all).
	 */
	public WFFilter(WFQuery query, int fromPos, int toPos) {
		this.query = query;
		this.fromPos = fromPos;
		this.toPos = toPos;
	}

	public void setOrderBy(String column) {
		this.orderBy = column.trim();
	}

	/**
	 * @param direction "asc" or "desc"
	 */
	public void setOrderBy(String column, String direction) {
		this.orderBy = column.trim() + (direction == null ? "" : " " + direction.trim());
	}

	/**
	 * The condition with ? placeholders, followed by " order by ..." when an order is set. An
	 * empty condition is written as 1=1, so the DAO layer can put its own conditions in front
	 * with " and ".
	 */
	public String getExpress() {
		String where = query == null ? "" : query.toSql(new ArrayList());
		if (where.length() == 0) {
			where = "1=1";
		}
		return orderBy == null ? where : where + " order by " + orderBy;
	}

	/** The values of the placeholders, in order (never null values). */
	public List getParameters() {
		List parameters = new ArrayList();
		if (query != null) {
			query.toSql(parameters);
		}
		return parameters;
	}

	/**
	 * The relevant-data table of the process with alias s, when package and process are set and
	 * the process has such a table; otherwise null.
	 */
	public String[] getUniteTableName() {
		if (packageId == null || processId == null) {
			return null;
		}
		String tableName;
		try {
			tableName = Coflow.getDefineManager().getReventDatetablename(packageId, null, processId);
		} catch (WFDBException ex) {
			throw new IllegalStateException("查找流程相关数据表出错：" + ex.getMessage(), ex);
		}
		return tableName == null ? null : new String[] { tableName + " s" };
	}

	public int getFromPos() {
		return fromPos;
	}

	public void setFromPos(int fromPos) {
		this.fromPos = fromPos;
	}

	public int getToPos() {
		return toPos;
	}

	public void setToPos(int toPos) {
		this.toPos = toPos;
	}

	/** Receives the total number of rows found (see getNumOfRcds). */
	public void setCount(int count) {
		this.numOfRcds = count;
	}

	/** The total number of rows the last query with this filter found. */
	public int getNumOfRcds() {
		return numOfRcds;
	}

	public void setNumOfRcds(int numOfRcds) {
		this.numOfRcds = numOfRcds;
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
