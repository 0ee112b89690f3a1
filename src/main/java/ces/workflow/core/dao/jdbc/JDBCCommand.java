package ces.workflow.core.dao.jdbc;

import ces.workflow.core.dao.model.BaseModel;
import ces.workflow.core.dao.model.DataField;
import ces.workflow.util.WFDBException;
import ces.workflow.util.WFTransaction;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base for commands that map a BaseModel bean onto one table row. The table, columns and key come
 * from the bean given to init. Subclasses supply the SQL and the parameter binding.
 */
public abstract class JDBCCommand {

    protected static final Log log = LogFactory.getLog(JDBCCommand.class);

    /**
     * Keyed by class name, so a primitive and its wrapper each need their own entry. Every getter
     * takes an int column index. Booleans are read with getString and turned into true or false
     * later.
     */
    private static final Map rsTypes = new HashMap();
    /**
     * Booleans are written as INTEGER 1 or 0 and longs as NUMERIC. A type missing here is rejected
     * by getJdbcType.
     */
    private static final Map jdbcTypes = new HashMap();

    static {

        Class[] argTypes = new Class[]{Integer.TYPE};
        Class rsClass = ResultSet.class;

        try {
            // date
            rsTypes.put(Date.class.getName(), rsClass.getMethod("getTimestamp", argTypes));
            // string
            rsTypes.put(String.class.getName(), rsClass.getMethod("getString", argTypes));
            // int
            rsTypes.put(Integer.class.getName(), rsClass.getMethod("getInt", argTypes));
            // int
            rsTypes.put(Integer.TYPE.getName(), rsClass.getMethod("getInt", argTypes));
            // boolean
            rsTypes.put(Boolean.class.getName(), rsClass.getMethod("getString", argTypes));
            // boolean
            rsTypes.put(Boolean.TYPE.getName(), rsClass.getMethod("getString", argTypes));
            // long
            rsTypes.put(Long.TYPE.getName(), rsClass.getMethod("getLong", argTypes));
            // Long
            rsTypes.put(Long.class.getName(), rsClass.getMethod("getLong", argTypes));
            // object
            rsTypes.put(Object.class.getName(), rsClass.getMethod("getObject", argTypes));

            rsTypes.put(Float.class.getName(), rsClass.getMethod("getFloat", argTypes));

            rsTypes.put(Float.TYPE.getName(), rsClass.getMethod("getFloat", argTypes));
        } catch (NoSuchMethodException e) {
            // Entries after a missing getter are not registered, and lookups for them return null.
            log.debug("no such method", e);
        }

        // date
        jdbcTypes.put(Date.class.getName(), new Integer(Types.TIMESTAMP));
        // string
        jdbcTypes.put(String.class.getName(), new Integer(Types.VARCHAR));
        // int
        jdbcTypes.put(Integer.class.getName(), new Integer(Types.INTEGER));
        // int
        jdbcTypes.put(Integer.TYPE.getName(), new Integer(Types.INTEGER));
        // boolean
        jdbcTypes.put(Boolean.class.getName(), new Integer(Types.INTEGER));
        // boolean
        jdbcTypes.put(Boolean.TYPE.getName(), new Integer(Types.INTEGER));
        // long
        jdbcTypes.put(Long.TYPE.getName(), new Integer(Types.NUMERIC));

        jdbcTypes.put(Long.class.getName(), new Integer(Types.NUMERIC));

        jdbcTypes.put(Float.class.getName(), new Integer(Types.FLOAT));

        jdbcTypes.put(Float.TYPE.getName(), new Integer(Types.FLOAT));

    }

    private Connection con;
    protected String tableName;
    protected DataField[] beanFields; // bean the collection of java field names
    protected String[] fieldJDBCNames; // the collection of JDBC names of TABLE fields
    protected String[] pkFieldNames; // primary key array
    protected int[] pkFieldIndexs; // primary key array index
    protected String sql;
    protected Object bean;

    JDBCCommand(WFContext context) throws WFDBException {
        init(context);
    }

    /**
     * init
     *
     * @param context WFContext
     * @throws WFDBException
     */
    protected void init(WFContext context) throws WFDBException {

        // The connection is taken from the thread's transaction only once. Later init calls for a
        // new bean keep it.
        if (con == null) {
            con = WFTransaction.getTransactionFromThread().getConnection();
        }

        try {
            bean = context.getBeanObject();
            // The context bean must be a BaseModel. Any failure is rethrown as WFDBException.
            pkFieldNames = ((BaseModel) bean).get_pkFieldNames();
        } catch (Exception ex) {
            throw new WFDBException(ex);
        }

        tableName = ((BaseModel) bean).get_tableName();
        beanFields = ((BaseModel) bean).get_fields();

        fieldJDBCNames = new String[beanFields.length];
        // Slots line up with pkFieldNames. Matching ignores case, and a key name with no matching
        // field leaves its slot at 0.
        pkFieldIndexs = new int[pkFieldNames.length];

        for (int i = 0, fieldCount = beanFields.length; i < fieldCount; i++) {
            fieldJDBCNames[i] = getJDBCName(beanFields[i].getName());
            // pk indexs
            for (int pkIndex = 0, pkCount = pkFieldNames.length; pkIndex < pkCount; pkIndex++) {
                if (beanFields[i].getName().equalsIgnoreCase(pkFieldNames[pkIndex])) {
                    pkFieldIndexs[pkIndex] = i;
                    break;
                }
            }
        }
    }

    /**
     * Prepares sql, binds obj through setParameters and lets the subclass run it. The statement is
     * closed even on failure, and a failure while closing is only logged.
     */
    protected Object execute(Object obj) throws WFDBException {
        PreparedStatement pstmt = null;
        Object result = null;
        try {
            pstmt = con.prepareStatement(sql);

            log.debug("execute sql = " + sql);
            setParameters(pstmt, obj);
            result = executeStatementAndHandleResult(pstmt);
        } catch (SQLException sqlE) {
            log.error(sqlE.getMessage(), sqlE);
            throw new WFDBException(sqlE);
        } finally {
            if (pstmt != null) {
                try {
                    pstmt.close();
                    pstmt = null;
                } catch (SQLException sqlE) {
                    log.debug(sqlE.getMessage(), sqlE);
                }
            }
        }
        return result;
    }

    /**
     * Returns the int in the first column of the first row, or 0 when the query returns no rows.
     */
    protected int executeForCount(Object obj) throws WFDBException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        int result = 0;
        try {
            pstmt = con.prepareStatement(sql);

            log.debug("executeForCount sql = " + sql);
            setParameters(pstmt, obj);

            rs = pstmt.executeQuery();

            if (rs.next()) {
                result = rs.getInt(1);
            }
        } catch (SQLException sqlE) {
            log.error(sqlE.getMessage(), sqlE);
            throw new WFDBException(sqlE);
        } finally {
            if (pstmt != null) {
                try {
                    // The result set is closed before its statement.
                    if (rs != null) {
                        rs.close();
                        rs = null;
                    }
                    pstmt.close();
                    pstmt = null;
                } catch (SQLException sqlE) {
                    log.debug(sqlE.getMessage(), sqlE);
                }
            }
        }
        return result;
    }

    /**
     * Binds every element into one batch on a single statement. It returns the list size, not the
     * driver's update counts, so an empty list returns 0.
     */
    public Object execute(List objList) throws WFDBException {
        PreparedStatement pstmt = null;
        Object result = null;
        Object obj;
        try {
            pstmt = con.prepareStatement(sql);
            for (int i = 0, size = objList.size(); i < size; i++) {
                obj = objList.get(i);
                setParameters(pstmt, obj);
                pstmt.addBatch();
            }
            pstmt.executeBatch();
            result = Integer.valueOf(objList.size());
        } catch (SQLException e) {
            throw new WFDBException(e);
        } finally {
            if (pstmt != null) {
                try {
                    pstmt.close();
                    pstmt = null;
                } catch (SQLException e) {
                    JDBCCommand.log.debug("SQL error", e);
                }
            }
        }
        return result;
    }

    /**
     * Prepares the given SQL statement for execution by replacing ? characters with
     * their parameter values. Must be overridden by subclasses to properly set data.
     *
     * @param pstmt
     * @param obj
     * @throws WFDBException
     */
    protected void setParameters(PreparedStatement pstmt, Object obj)
            throws WFDBException {
    }

    /**
     * A null value goes through setNull with the caller's type. Boolean becomes 1 or 0. Only an
     * exact java.util.Date becomes a Timestamp, since subclasses fail the getClass test. Character
     * becomes a String.
     */
    protected void setParameter(PreparedStatement pstmt, int idx, int jdbcType, Object value)
            throws SQLException {

        if (value == null) {
            pstmt.setNull(idx, jdbcType);
        } else {
            Object transValue;

            // Convert Booleans to ints
            if (value.getClass().equals(Boolean.class)) {
                boolean boolValue = ((Boolean) value).booleanValue();
                transValue = boolValue ? Integer.valueOf(1) : Integer.valueOf(0);
            } else if (value.getClass().equals(Date.class)) {
                transValue = new Timestamp(((Date) value).getTime());
            } else if (value.getClass().equals(Character.class)) {
                // Convert Characters to strings
                transValue = value.toString();
            } else {
                transValue = value;
            }
            pstmt.setObject(idx, transValue, jdbcType);
        }
    }

    /**
     * Returns the WHERE list to use in an UPDATE or DELETE statement given the primary key
     * information of this TableBean
     *
     * @return the WHERE list to use in an UPDATE or DELETE statement given the primary key
     * information of this TableBean
     */
    protected String getPkColumnWhereList() {
        // Example: keys {"id", "flowName"} give "ID=? AND FLOW_NAME=?". No keys give an empty
        // string.
        StringBuffer sb = new StringBuffer();
        boolean first = true;

        for (int i = 0, count = pkFieldNames.length; i < count; i++) {
            sb.append(first ? "" : " AND ");
            sb.append(getJDBCName(pkFieldNames[i]));
            sb.append("=?");
            first = false;
        }
        return sb.toString();
    }

    /**
     * @param pstmt PreparedStatement pstmt
     * @param idx   int idx
     * @param obj   Object Object
     * @return int
     * @throws WFDBException
     */
    protected int setPkParameters(PreparedStatement pstmt, int idx, Object obj)
            throws WFDBException {
        // Binds key values in pkFieldNames order starting at idx and returns the next free index.
        // The JDBC type comes from the value's runtime class, so a null key value fails here and
        // is rethrown as WFDBException.
        try {
            Object value;
            for (int i = 0, count = pkFieldNames.length; i < count; i++) {
                value = ((BaseModel) obj).get_fieldValue(pkFieldNames[i]);
                setParameter(pstmt, idx++, getJdbcType(value.getClass()), value);
            }
            return idx;
        } catch (Exception ex) {
            throw new WFDBException(ex);
        }
    }

    protected abstract Object executeStatementAndHandleResult(PreparedStatement stmt)
            throws WFDBException;

    /**
     * Returns a JDBC name from a java name. The JDBC names are typically
     * underscored composite of the java names such that
     * aPrimaryKey matches to A_PRIMARY_KEY. A name that starts with two
     * upper-case letters gets a "T_" prefix before them.
     *
     * @param javaName java variable name
     * @return JDBC column name
     */
    protected String getJDBCName(String javaName) {
        // Only ASCII A-Z counts as upper case. Examples: "flowName" gives "FLOW_NAME", "Name"
        // gives "_NAME", "IDCode" gives "T_ID_CODE". A name starting with an upper-case letter
        // must have a second character.
        StringBuffer jdbcName = new StringBuffer();
        char delim = '_';
        char[] name = javaName.toCharArray();
        char c;

        for (int i = 0, length = name.length; i < length; i++) {
            c = name[i];
            if (c >= 'A' && c <= 'Z') {
                if (i == 0 && name[i + 1] >= 'A' && name[i + 1] <= 'Z') {
                    jdbcName.append('T');
                    jdbcName.append(delim);
                    jdbcName.append(c);
                    c = name[++i];
                    jdbcName.append(c);
                } else {
                    jdbcName.append(delim);
                    jdbcName.append(c);
                }
            } else {
                jdbcName.append(c);
            }
        }
        return jdbcName.toString().toUpperCase();
    }

    /**
     * Returns the JDBC type to use in getObject and setObject given
     * the java type.
     *
     * @param type java Class
     * @return int JDBC type of enumeration
     * @throws WFDBException if the java type is not supported
     */
    protected int getJdbcType(Class type) throws WFDBException {
        // Object is bound as CHAR without a map lookup.
        if (type.equals(Object.class)) {
            return Types.CHAR;
        } else {
            Integer jdbcType = (Integer) jdbcTypes.get(type.getName());
            if (jdbcType == null) {
                throw new WFDBException(" field type:" + type.getName() + " not support!");
            } else {
                return jdbcType.intValue();
            }
        }
    }

    /**
     * @param rs          ResultSet rs
     * @param idx         int idx
     * @param destination Class destination
     * @return Object
     * @throws java.sql.SQLException
     */
    protected Object getResultObject(ResultSet rs, int idx, Class destination)
            throws SQLException {
        Object result = null;
        // A destination type with no registered getter yields null.
        Method method = (Method) rsTypes.get(destination.getName());

        if (method != null) {
            try {
                // The boxed index is unboxed to the getter's int parameter.
                result = method.invoke(rs, new Integer(idx));

                // For booleans only true (in any case) or 1 reads as true.
                if (!rs.wasNull()) {
                    if (destination.equals(Boolean.TYPE) ||
                            destination.equals(Boolean.class)) {
                        String s = ((String) result).trim();
                        result = ("true".equalsIgnoreCase(s) || "1".equals(s)) ? Boolean.TRUE : Boolean.FALSE;
                    }
                } else {
                    // SQL NULL becomes 0 for int and long, false for boolean, and null for other
                    // types.
                    if (destination.equals(Integer.TYPE) ||
                            destination.equals(Integer.class)) {
                        result = new Integer(0);
                    } else if (destination.equals(Long.TYPE) ||
                            destination.equals(Long.class)) {
                        result = new Long(0);
                    } else if (destination.equals(Boolean.TYPE) ||
                            destination.equals(Boolean.class)) {
                        result = Boolean.FALSE;
                    } else {
                        result = null;
                    }
                }
            } catch (IllegalAccessException e) {
                // A reflection failure is only logged, so the caller gets null.
                log.debug("Unable to read from ResultSet: " + e);
            } catch (InvocationTargetException e) {
                if (e.getTargetException() instanceof SQLException) {
                    throw (SQLException) e.getTargetException();
                }
                log.debug("Unable to read from ResultSet: " + e);
            }
        }
        return result;
    }

    /**
     * @return the sql
     */
    protected String getSql() {
        return sql;
    }

    protected void setSql(String sql) {
        this.sql = sql;
    }
}
