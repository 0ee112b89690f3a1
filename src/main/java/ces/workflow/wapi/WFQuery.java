package ces.workflow.wapi;

import java.util.List;

/**
 * A condition of a WFFilter: either a comparison of a column with a value, or two conditions
 * joined with AND or OR. The no-argument query is empty (no condition).
 * <p>
 * Operators: 0 LIKE (the value is matched anywhere in the column), 1 =, 2 &lt;, 3 &gt;, 5 &lt;&gt;,
 * 6 &lt;=, 7 &gt;=; 8 AND, 9 OR. A null value compares as IS NULL (IS NOT NULL for &lt;&gt;).
 * Values go into the SQL as ? parameters.
 */
public class WFQuery {

	private static final int LIKE = 0;
	private static final int NOT_EQUAL = 5;
	private static final int GREATER_EQUAL = 7;
	private static final int AND = 8;
	private static final int OR = 9;

	private static final String[] SQL_OPERATORS = { " like ", "=", "<", ">", null, "<>", "<=", ">=",
			" and ", " or " };

	private String column;

	private Object value;

	private WFQuery left;

	private WFQuery right;

	private int operator = -1;

	private boolean includeUser;

	/** An empty query. */
	public WFQuery() {
	}

	/**
	 * column operator value, for example ("m.STATUS", 1, new Integer(12)).
	 */
	public WFQuery(String column, int operator, Object value) {
		if (operator < LIKE || operator > GREATER_EQUAL || SQL_OPERATORS[operator] == null) {
			throw new IllegalArgumentException("不支持的比较运算符：" + operator);
		}
		this.column = column;
		this.operator = operator;
		this.value = value;
	}

	/**
	 * left AND right, or left OR right.
	 */
	public WFQuery(WFQuery left, int operator, WFQuery right) {
		if (operator != AND && operator != OR) {
			throw new IllegalArgumentException("不支持的逻辑运算符：" + operator);
		}
		this.left = left;
		this.operator = operator;
		this.right = right;
	}

	/**
	 * Marks this as the condition on the current user (callers set it on the owner condition).
	 * The SQL does not depend on it.
	 */
	public void setIncludeUser(boolean includeUser) {
		this.includeUser = includeUser;
	}

	/**
	 * Appends the SQL of this condition, with ? for each value, and adds the values to
	 * parameters. An empty query gives "".
	 */
	String toSql(List parameters) {
		if (left != null || right != null) {
			String l = left == null ? "" : left.toSql(parameters);
			String r = right == null ? "" : right.toSql(parameters);
			if (l.length() == 0) {
				return r;
			}
			if (r.length() == 0) {
				return l;
			}
			return "(" + l + SQL_OPERATORS[operator] + r + ")";
		}
		if (column == null) {
			return "";
		}
		if (value == null) {
			return column + (operator == NOT_EQUAL ? " is not null" : " is null");
		}
		if (operator == LIKE) {
			parameters.add("%" + value + "%");
		} else {
			parameters.add(value);
		}
		return column + SQL_OPERATORS[operator] + "?";
	}
}
