package ces.workflow.util;

import java.util.List;

/**
 * A query on one table (alias m) for the JDBC query command: the WHERE body with ? placeholders
 * (or a full SELECT), its parameters, extra tables to join and the range of rows to return.
 */
public interface QueryExpress {

	/**
	 * The WHERE body, optionally followed by " order by ...", or "order by ..." alone, or a full
	 * statement starting with "SELECT".
	 */
	String getExpress();

	/** Values for the ? placeholders, in order. */
	List getParameters();

	/** Further tables of the FROM list, each with its alias (for example "T_WF_RD_1 s"). */
	String[] getUniteTableName();

	/** Rows after this position are returned (0 = from the first row). */
	int getFromPos();

	/** Rows up to this position are returned (0 = all). */
	int getToPos();

	/** Receives the total number of rows the query found. */
	void setCount(int count);

	/** With getProcessId, names the process whose relevant data the rows carry. */
	String getPackageId();

	String getProcessId();
}
