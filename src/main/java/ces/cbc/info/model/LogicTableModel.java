/*
 * Holds one table's name, title and insert, delete and update SQL strings, and copies them to and
 * from the attributes of a JDOM element named by LOGIC_TABLE_MODEL. initElement fills the fields
 * from an element, createElement builds a fresh element from the fields, and addElement appends
 * that element under a given parent. The setters let callers edit the fields between a read and a
 * write.
 */
package ces.cbc.info.model;

import org.jdom.Element;

/**
 * <p>Title: 流程自定义表定义</p>
 */
public class LogicTableModel {
	public static final String LOGIC_TABLE_MODELS = "logic-table-models";
	public static final String LOGIC_TABLE_MODEL = "logic-table-model";
	
	public static final String TABLE_NAME = "table-name";
	public static final String TABLE_TITLE = "table-title";
	public static final String INSERT_SQL = "insert-sql";
	public static final String DELETE_SQL = "delete-sql";
	public static final String UPDATE_SQL = "update-sql";
	
	private String tableName;
	private String tableTitle;
	private String insertSql;
	private String deleteSql;
	private String updateSql;
	
	/**
	 * Each field takes the attribute with the matching key, or null when the element lacks it, so
	 * every field is overwritten on each call.
	 */
	public void initElement(Element confElement) {
		tableName = confElement.getAttributeValue(TABLE_NAME);
		tableTitle = confElement.getAttributeValue(TABLE_TITLE);
		insertSql = confElement.getAttributeValue(INSERT_SQL);
		deleteSql = confElement.getAttributeValue(DELETE_SQL);
		updateSql = confElement.getAttributeValue(UPDATE_SQL);
	}
	
	/**
	 * Adding to the live child list of a JDOM element attaches the new element to parentElement,
	 * so it is output along with the parent.
	 */
	public void addElement(Element parentElement) {
		Element tableElement = createElement(parentElement);
		parentElement.getChildren().add(tableElement);
	}
	
	public Element createElement(Element parentElement) {
		Element logicTableElement = new Element(LOGIC_TABLE_MODEL);
		// The table name is always set, while the other four attributes are written only when not
		// null. An unset title or SQL therefore comes back as null through initElement.
		logicTableElement.setAttribute(TABLE_NAME, tableName);
		if (tableTitle != null) {
			logicTableElement.setAttribute(TABLE_TITLE, tableTitle);
		}
		
		if (insertSql != null) {
			logicTableElement.setAttribute(INSERT_SQL, insertSql);
		}
		
		if (deleteSql != null) {
			logicTableElement.setAttribute(DELETE_SQL, deleteSql);
		}
		
		if (updateSql != null) {
			logicTableElement.setAttribute(UPDATE_SQL, updateSql);
		}
		
		return logicTableElement;
	}
	
	public String getTableName() {
		return tableName;
	}
	
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	
	public String getTableTitle() {
		return tableTitle;
	}
	
	public void setTableTitle(String tableTitle) {
		this.tableTitle = tableTitle;
	}
	
	public String getInsertSql() {
		return insertSql;
	}
	
	public void setInsertSql(String insertSql) {
		this.insertSql = insertSql;
	}

	public String getDeleteSql() {
		return deleteSql;
	}

	public void setDeleteSql(String deleteSql) {
		this.deleteSql = deleteSql;
	}

	public String getUpdateSql() {
		return updateSql;
	}

	public void setUpdateSql(String updateSql) {
		this.updateSql = updateSql;
	}
}
