/*
 * Writes a model back to its table as an UPDATE that sets every declared field and filters on the
 * primary key. makeSql and setParameters follow the same field order, so each value lands on its
 * own placeholder.
 */
package ces.workflow.core.dao.jdbc;

import ces.workflow.core.dao.model.BaseModel;
import ces.workflow.util.WFDBException;

import java.sql.PreparedStatement;

/**
 *更新命令类
 */


  public final class JDBCUpdateCommand extends JDBCExecuteCommand {
        public JDBCUpdateCommand(WFContext wfContext) throws WFDBException {
                super(wfContext);
        }
        public Object execute(BaseModel obj) throws WFDBException{
        	this.init(new WFContext(obj));
        	return super.execute(obj);
        }

	/**
	* 根据约定的规则，生成更新记录的Ｓｑｌ语句，以主键作为更新条件。
	 */
	protected void makeSql() {
		boolean first = true;
                StringBuffer sql = new StringBuffer();
		sql.append("UPDATE ")
			.append(tableName)
			.append(" SET ");
		// Every field is set, including null ones, unlike the query command, which skips unset
		// values.
		for (int i = 0, j = beanFields.length; i < j; i++) {
			sql.append(first ? "" : ",");
			sql.append(this.getJDBCName(beanFields[i].getName()))
				.append("=?");
			first = false;
		}
                sql.append(" WHERE ");
		sql.append(this.getPkColumnWhereList());

		this.setSql(sql.toString());
        }

	/**
	 * 设置Ｓｑｌ语句中的参数。注意频繁使用的运算，应该在一方法中运行一次。
	 * @param pstmt
	 * @param obj
	 * @throws WFDBException
	 */
	protected void setParameters(PreparedStatement pstmt, Object obj) throws WFDBException {
		try {
			int i;
			for (i = 0; i < beanFields.length; i++) {
				Object value = ((BaseModel)obj).get_fieldValue(beanFields[i].getName());
				this.setParameter(pstmt, i+1, this.getJdbcType(beanFields[i].getType()),value);
			}
			// After the loop, i equals the field count, so key parameters start right after the
			// SET placeholders. With 3 fields, the SET uses 1–3 and the key starts at 4.
			this.setPkParameters(pstmt, ++i, obj);
		} catch (Exception e) {
			throw new WFDBException(e);
		}
	}
}
