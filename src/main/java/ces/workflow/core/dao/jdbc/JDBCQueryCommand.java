/*
 * Builds SELECT statements over one bean table and turns each result row into a new instance of
 * the bean's class. A query can come from a QueryExpress, a raw SQL string, or a BaseModel whose
 * set fields become equality conditions. Each execute sets the SQL and then hands off to the
 * JDBCCommand execute. The queryExpress field is state shared across calls. It is set by
 * execute(QueryExpress) or setQueryExpress and read by handleResult for paging, process lookup and
 * the total count. Because execute(String) and execute(BaseModel) never reset it, an earlier
 * expression still applies to them.
 */
package ces.workflow.core.dao.jdbc;

import ces.workflow.core.WorkflowContext;
import ces.workflow.core.dao.model.BaseModel;
import ces.workflow.core.dao.model.DataField;
import ces.workflow.util.QueryExpress;
import ces.workflow.util.WFDBException;
import ces.workflow.wapi.define.WFDefineConstant;
import ces.workflow.wapi.define.WFDefineException;
import ces.workflow.wapi.define.WorkflowProcess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 基于JDBC actionCommand的查询命令类
 */
public final class JDBCQueryCommand extends JDBCCommand {
	private static final Log log = LogFactory.getLog(JDBCQueryCommand.class);
	private String sqlExpress = null;
	private QueryExpress queryExpress = null;

	public JDBCQueryCommand(WFContext wfContext) throws WFDBException {
		super(wfContext);
	}

	@SuppressWarnings("unchecked")
	public Object execute(final QueryExpress exp) throws WFDBException {
		// Kept so that handleResult can read the page window and process ids, and can write back
		// the total row count.
		queryExpress = exp;
		String[] uniteTablename = exp.getUniteTableName();
		// The main table gets alias m so the expression can qualify columns as m.x. Joined tables
		// are added comma-separated, for example "T m ,A a", so the join condition has to come
		// from the expression.
		String tables = this.tableName + " m ";
		if (null!=uniteTablename){
			for(int i=0; i<uniteTablename.length; i++)
				tables += ","+uniteTablename[i];			
		}
		// The test is case-sensitive, so an expression starting with lower-case "select" falls
		// through and gets wrapped in a WHERE.
		if (exp.getExpress().startsWith("SELECT"))
			setSql(exp.getExpress());
		else
			if(!exp.getExpress().trim().equals("")){
				// An expression that holds only an ordering gets no WHERE, for example "order by
				// x" gives "SELECT * FROM T m  order by x".
				if (exp.getExpress().trim().toUpperCase().indexOf("ORDER BY")==0)
					setSql("SELECT * FROM " + tables+ " " + exp.getExpress());
				else
					setSql("SELECT * FROM " + tables
							+ "  WHERE " + exp.getExpress());
			}
			else{
				setSql("SELECT * FROM " + tables);
			}
		log.debug(this.sql);
		return super.execute(exp);
	}
	
	@SuppressWarnings("unchecked")
	public int executeForCount(final QueryExpress exp) throws WFDBException {
		queryExpress = exp;
		String[] uniteTablename = exp.getUniteTableName();
		String tables = this.tableName + " m ";
		if (null!=uniteTablename){
			for(int i=0; i<uniteTablename.length; i++)
				tables += ","+uniteTablename[i];			
		}
		// The order is left out: it changes no count, and the database refuses a count ordered by a column.
		String express = exp.getExpress().replaceFirst("(?is)\\s*order\\s+by\\s.*$", "");
		// Stripping runs from the first "order by" to the end, so "a=? ORDER BY b" becomes "a=?".
		// A bare ordering becomes empty and counts every row. A full SELECT is used as is and must
		// produce the count itself.
		if (express.startsWith("SELECT"))
			setSql(express);
		else
			if(!express.trim().equals("")){
				setSql("SELECT count(*) FROM " + tables
						+ "  WHERE " + express);
			}
			else{
				setSql("SELECT count(*) FROM " + tables);
			}
		log.debug(this.sql);
		return super.executeForCount(exp);
	}

	@SuppressWarnings("unchecked")
	public Object execute(final String obj) throws WFDBException {
		// setParameters binds nothing for a String, so this SQL must not contain placeholders.
		setSql(obj);
		return super.execute(obj);
	}

	@SuppressWarnings("unchecked")
	public Object execute(final BaseModel obj) throws WFDBException {
		// The command is re-initialised from a context around obj before makeSql reads the table
		// and fields.
		this.init(new WFContext(obj));
		makeSql();
		return super.execute(obj);
	}

	protected Object executeStatementAndHandleResult(final PreparedStatement pstmt) throws WFDBException {
		ResultSet rs = null;
		Object result = new ArrayList();
		try {
			rs = pstmt.executeQuery();
			log.debug("查询结果有 " + rs.getRow() + " 行!");
			result = handleResult(rs);
		} catch (SQLException e) {
			throw new WFDBException(e);
		} finally {
			// handleResult has already closed rs, and closing a closed JDBC ResultSet is a no-op.
			if (rs != null) {
				try {
					rs.close();
					rs = null;
				} catch (SQLException e) {
					log.debug("SQL error",e);
				}
			}
		}
		return result;
	}

	/**
	 * 本查询动作是用于查询单个类，所以在处理结果集时必须返回单个类的列表。
	 */
    protected Object handleResult(ResultSet rs)throws WFDBException {

    	WorkflowProcess process = null;
    	// The process definition is loaded only when both ids are set. If loading fails, the
    	// process is null and unknown columns become Object fields.
    	if (queryExpress!=null && queryExpress.getProcessId()!=null && queryExpress.getPackageId()!=null){
	    	try {
				process = WorkflowContext.getDefineServiceInstance().getProcess(queryExpress.getPackageId(), queryExpress.getProcessId());
			} catch (WFDefineException e1) {
				log.error(e1);
				process = null;
			}
			
    	}
		/*是否根据分页拾取数据*/ 
		int from = 0;
		// Rows are numbered from 1 and kept when from < n <= to. For example, from=10 and to=20
		// keeps rows 11 to 20.
		int to = 0;
		if (queryExpress != null) {
			from = queryExpress.getFromPos();
			to = queryExpress.getToPos();
		}
		/*0表示全部记录*/
		if (to == 0) {
			// MAX_VALUE - 1 keeps to + 1 in the row test from overflowing.
			to = Integer.MAX_VALUE - 1;
		}

		Object o;
		List result = new ArrayList();
		ResultSetMetaData rsmd = null;
		int colCount = 0;
		try {
			rsmd = rs.getMetaData();
			colCount = rsmd.getColumnCount();
			//生成一个字段名到字段的Map，以便于后面快速查出字段信息
			Map map = new HashMap();
			// Field lookups by column name happen later in dispathResultset, which upper-cases
			// each column name before the lookup.
			DataField[] fields = ((BaseModel) bean).get_fields();
			for (int i = 0; i < fields.length; i++) {
				map.put(getJDBCName(fields[i].getName()), fields[i]);
			}

			//处理每一行的结果
			int count = 0;
			// Every row is read, even outside the window, so count ends as the total. With 57 rows
			// and window 10–20, the list gets 10 beans and setCount receives 57.
			while (rs.next()) {
				count++;
				if (count > from && count < to + 1)
					dispathResultset(rs, process, result, rsmd, colCount,map);
			}
			if(queryExpress != null)
			{
				queryExpress.setCount(count);
			}
			o = result;
		} catch (Exception e) {
			throw new WFDBException(e);
		} finally {
			if (rs != null) {
				try {
					rs.close();
					rs = null;
				} catch (SQLException e) {
					log.error(e);
				}
			}
			
		}
		return o;
	}

	@SuppressWarnings("unchecked")
	private void dispathResultset(ResultSet rs, WorkflowProcess process,
			List result, ResultSetMetaData rsmd, int colCount, Map map)
			throws WFDBException, SQLException, IllegalAccessException,
			InstantiationException {
		// Each row gets a fresh instance from the no-argument constructor of the bean's class.
		Object bean = this.bean.getClass().newInstance();
		for (int i = 0; i < colCount; i++) {
			String name = rsmd.getColumnName(i + 1).toUpperCase();
			DataField field = (DataField) map.get(name);
			/*如果流程中有相关数据，则查询结果可能存在相关数据字段*/
			if (field == null) {
				if (process != null) {
					/*此字段不是相关数据，也不是实际字段*/
					if("process_instance_id".equalsIgnoreCase(name))
						continue;
					// The column's field name is lower-cased and loses as many leading characters
					// as RELEVANT_DATA_SUFFIX has. The remainder is looked up as process relevant
					// data.
					String shortName = this.getFieldName(name).toLowerCase().substring(
							WFDefineConstant.RELEVANT_DATA_SUFFIX.getValue().length());
					if (process.getDataField(shortName) == null) {
						/*临时保存为Object类型*/
						log.warn(name+"字段不是相关数据！");
						field = new DataField(name, Object.class);
					} else if (WFDefineConstant.BASIC_TYPE_INTEGER.getValue().equals(process.getDataField(shortName).getDataType())) {
						// Integer and Float fields take getFieldName(name) as their name, while
						// the other types keep the upper-cased column name.
						field = new DataField(this.getFieldName(name), Integer.class);;
					} else if (WFDefineConstant.BASIC_TYPE_FLOAT.getValue().equals(process.getDataField(shortName).getDataType())) {
						field = new DataField(this.getFieldName(name), Float.class);	
					} else if (WFDefineConstant.BASIC_TYPE_DATETIME.getValue().equals(process.getDataField(shortName).getDataType())) {
						field = new DataField(name, Date.class);;
					} else if (WFDefineConstant.BASIC_TYPE_STRING.getValue().equals(process.getDataField(shortName).getDataType())) {
						field = new DataField(name,String.class);
					} else if (WFDefineConstant.BASIC_TYPE_BOOLEAN.getValue().equals(process.getDataField(shortName).getDataType())) {
						field = new DataField(name,Boolean.class);
					} else {
						throw new WFDBException("unknown field:" + shortName);
					}
				} else {
					field = new DataField(name, Object.class);
				}
				// The map is cached for the rest of this query, so later rows skip the process
				// lookup.
				map.put(name, field);
			}
			((BaseModel) bean).set_fieldValue(field.getName(), this.getResultObject(rs, i + 1, field.getType()));
		}
		result.add(bean);
	}

	/**
	 * 根据传入的bean对象，构造出ＳＱＬ语句
	 * @throws WFDBException
	 */
	protected void makeSql() throws WFDBException {
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT * FROM ").append(this.tableName);
		boolean first = true;
		int j = this.beanFields.length;
		for (int i = 0; i < j; i++) {
			Object value = ((BaseModel) this.bean).get_fieldValue(this.beanFields[i].getName());
			// Null, Long 0 and Integer 0 are all treated as unset, so a zero can never be searched
			// for. setParameters skips the same values, which keeps placeholders and bound indexes
			// aligned. For example, fields a=5, b=null, c=0L and d="x" give two conditions, a and
			// d, bound as 1 and 2.
			if (value instanceof Long && ((Long) value).longValue() == 0)
				continue;
			if (value instanceof Integer &&((Integer) value).intValue() == 0)
					continue;
			if (value == null)
				continue;
			sql.append(first ? " WHERE " : " and ");
			sql.append(this.getJDBCName(this.beanFields[i].getName())).append("=?");
			first = false;
		}
		this.setSql(sql.toString());
	}

	/**
	 * 设置Ｓｑｌ语句中的参数。结构：字段名＋值。这些值必须都是基本数据类型。
	 * @param pstmt
	 * @param obj
	 * @throws WFDBException
	 */
	protected void setParameters(PreparedStatement pstmt, Object obj) throws WFDBException {
		//由QueryExpress传过来的参数列表
		if (obj instanceof QueryExpress) {
			// Parameters are bound in list order from index 1. Each element picks its JDBC type
			// from its runtime class, so every element must be non-null.
			List list = ((QueryExpress) obj).getParameters();
			Object value = null;
			for (int i = 0; i < list.size(); i++) {
				value = (Object) list.get(i);
				try {
					if (log.isDebugEnabled()) {
						log.debug(i + " " + value);
					}
					this.setParameter(pstmt, i + 1, this.getJdbcType(value.getClass()), value);
				} catch (SQLException e) {
					throw new WFDBException(e);
				}
			}
			return;
		}

		//SQL语句的查询
		if (obj instanceof String)
			return;
		// Only non-skipped values advance j, matching the conditions that makeSql wrote.
		try {
			int j = 0;
			for (int i = 0; i < beanFields.length; i++) {
				Object value = ((BaseModel) obj).get_fieldValue(beanFields[i].getName());
				if (value instanceof Long && ((Long) value).longValue() == 0)
					continue;
				if (value instanceof Integer && ((Integer) value).intValue() == 0)
					continue;
				if (value == null)
					continue;
				j++;
				// Here the type comes from the declared field type, not from the value's class as
				// in the QueryExpress branch.
				this.setParameter(pstmt, j, this.getJdbcType(beanFields[i].getType()), value);
			}
		} catch (Exception e) {
			throw new WFDBException(e);
		}
	}

	/**
	 * 这个方法返回类的属性名，根据pdl.xml中定义的字段名称
	 * @param jdbcName
	 */
	protected String getFieldName(String jdbcName) {
		// An upper-case letter is lower-cased only when it follows a digit, '_' or lower-case
		// character. For example, "AB_CD" gives "AB_cD" and "RDDAY_2" stays "RDDAY_2".
		StringBuffer javaName = new StringBuffer();
		boolean ucase = false;
		char[] name = jdbcName.toCharArray();
		for (int i = 0, j = name.length; i < j; i++) {
			if (name[i] >= 'A' && name[i] <= 'Z') {
				if (ucase) {
					javaName.append(String.valueOf(name[i]).toLowerCase());
				} else {
					javaName.append(name[i]);
				}
				ucase = false;
			} else {
				// digits and '_' are kept: RDDAY_2 must not become RDDAY, another field's column
				javaName.append(name[i]);
				ucase = true;
			}
		}
		return javaName.toString();
	}

	/**
	 * Lets callers set paging or process data for execute(String) or execute(BaseModel), which do
	 * not set it themselves.
	 */
	public void setQueryExpress(final QueryExpress qe) {
		this.queryExpress = qe;
	}
}
