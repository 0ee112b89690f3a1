/*
 * Converts one query-field-model element into a query field description and back. Four string
 * attributes are copied as they are, and db-field and null-field are parsed into booleans.
 * createElement writes them back onto a detached element that addElement appends to a parent,
 * skipping null strings but always writing both flags.
 */
package ces.cbc.logic.moder.model;

import org.jdom.Element;

/**
 * 
* <b>Title:</b> QueryCondFieldModel.java <br/>
* <b>Description:</b> 该类将查询条件中动态查询字段元素转换成QueryCondField类. <br/>
 */

public class QueryCondFieldModel {
	
	public static final String QUERY_FIELD_MODELS ="query-field-models";
	public static final String QUERY_FIELD_MODEL="query-field-model";
	public static final String TABLE_ALIAS ="table-alias";
	public static final String FIELD_NAME ="field-name";
	public static final String FIELD_TITLE = "field-title";
	public static final String DB_FIELD = "db-field";
	public static final String QUERY_KIND = "query-kind";
	public static final String NULL_FIELD = "null-field";
	
	public static final String TRUE_VALUE = "true";
	
	private String tableAlias ;
	private String fieldName ;
	private String fieldTitle ;
	private boolean dbField ;
	private String queryKind ;
	private boolean nullField ;
	

	public void initElement(Element confElement){
		this.tableAlias = confElement.getAttributeValue(TABLE_ALIAS);
		this.fieldName  = confElement.getAttributeValue(FIELD_NAME);
		this.fieldTitle = confElement.getAttributeValue(FIELD_TITLE);
		String dbFieldStr = confElement.getAttributeValue(DB_FIELD);
		// Only a case-insensitive "true" gives true; a missing attribute, "false" or text like "Y"
		// all give false.
		this.dbField    = TRUE_VALUE.equalsIgnoreCase(dbFieldStr);
		this.queryKind  = confElement.getAttributeValue(QUERY_KIND);
		String nullFieldStr = confElement.getAttributeValue(NULL_FIELD);
		// Same rule as db-field, so an element that is read and written again always carries
		// null-field explicitly; for example, an absent attribute comes back as
		// null-field="false".
		this.nullField  = TRUE_VALUE.equalsIgnoreCase(nullFieldStr);
	}
	
	public void addElement(Element parent){
		Element queryFieldElement = createElement(parent);
		parent.getChildren().add(queryFieldElement);
	}
	
	/**
	 * String attributes are only set when non-null, so a field missing on input is also missing on
	 * output.
	 */
	public Element createElement(Element parent ){
		Element queryFieldElement = new Element(QUERY_FIELD_MODEL);
		if(tableAlias!=null){
			queryFieldElement.setAttribute(TABLE_ALIAS, tableAlias);
		}
		if(fieldName!=null){
			queryFieldElement.setAttribute(FIELD_NAME, fieldName);
		}
		if(fieldTitle!=null){
			queryFieldElement.setAttribute(FIELD_TITLE, fieldTitle);
		}
		// String.valueOf never returns null for a boolean, so this check and the null-field check
		// always pass.
		if(String.valueOf(dbField)!=null){
			queryFieldElement.setAttribute(DB_FIELD, String.valueOf(dbField));
		}
		if(queryKind!=null){
			queryFieldElement.setAttribute(QUERY_KIND, queryKind);
		}
		if(String.valueOf(nullField)!= null){
			queryFieldElement.setAttribute(NULL_FIELD, String.valueOf(nullField));
		}
		return queryFieldElement;
	}
	
	
	
	public String getTableAlias() {
		return tableAlias;
	}
	public void setTableAlias(String tableAlias) {
		this.tableAlias = tableAlias;
	}
	public String getFieldName() {
		return fieldName;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public String getFieldTitle() {
		return fieldTitle;
	}
	public void setFieldTitle(String fieldTitle) {
		this.fieldTitle = fieldTitle;
	}
	public boolean isDbField() {
		return dbField;
	}
	public void setDbField(boolean dbField) {
		this.dbField = dbField;
	}
	public String getQueryKind() {
		return queryKind;
	}
	public void setQueryKind(String queryKind) {
		this.queryKind = queryKind;
	}
	public boolean isNullField() {
		return nullField;
	}
	public void setNullField(boolean nullField) {
		this.nullField = nullField;
	}
	
}
