/*
 * Holds the display settings of one query list column and converts them to and from a
 * query-list-field-model JDOM element. initElement copies each attribute into a field,
 * creatElement builds a fresh element from the fields, and addElement appends that element under a
 * parent. String settings are kept as raw text; missing ones stay null and are left out when
 * written, while orderable is held as a boolean.
 */
package ces.cbc.logic.moder.model;

import org.jdom.Element;

public class QueryListFieldModel {

	/**
	 * Tag of the wrapper element that QueryModel reads and creates around these entries.
	 */
	public static final String QUERY_LIST_FIELD_MODELS = "query-list-field-models";
	public static final String QUERY_LIST_FIELD_MODEL = "query-list-field-model";
	public static final String ENTITY_ALIAS = "entity-alias";
	public static final String FIELD_NAME = "field-name";
	public static final String FIELD_TITLE = "field-title";
	public static final String LIST_WIDTH = "list-width";	
	public static final String LIST_ALIGN = "list-align";	
	public static final String DISP_KIND = "disp-kind";
	public static final String ORDERABLE = "orderable";
	public static final String TRUE_VALUE = "true";
	
	private String entityAlias;
	private String fieldName;
	private String fieldTitle;
	private String listWidth;	//列表栏宽度
	private String listAlign;
	private String dispKind;	//显示方式
	/**
	 * False on a new model and never null, unlike the string settings above.
	 */
	private boolean orderAble;
	
	public QueryListFieldModel() {
		
	}
	
	public void initElement(Element confElement) {
		entityAlias = confElement.getAttributeValue(ENTITY_ALIAS);
		fieldName = confElement.getAttributeValue(FIELD_NAME);
		fieldTitle = confElement.getAttributeValue(FIELD_TITLE);
		listWidth = confElement.getAttributeValue(LIST_WIDTH);
		listAlign = confElement.getAttributeValue(LIST_ALIGN);
		dispKind = confElement.getAttributeValue(DISP_KIND);
		String orderAbleStr = confElement.getAttributeValue(ORDERABLE);
		// Only text equal to "true", ignoring case, sets the flag: "TRUE" gives true, while "yes",
		// "1", an empty value or a missing attribute give false.
		orderAble = TRUE_VALUE.equalsIgnoreCase(orderAbleStr); 
	}
	
	/**
	 * The built element goes to the end of the parent's child list, after any existing children.
	 */
	public void addElement(Element parentElement) {
		Element queryListFieldElement = creatElement(parentElement);
		parentElement.getChildren().add(queryListFieldElement);
	}
	
	public Element creatElement(Element parent) {
		Element queryListFieldElement = new Element(QUERY_LIST_FIELD_MODEL);
		if (entityAlias != null) {
			queryListFieldElement.setAttribute(ENTITY_ALIAS, entityAlias);
		}
		if (fieldName != null) {
			queryListFieldElement.setAttribute(FIELD_NAME, fieldName);
		}
		if (fieldTitle != null) {
			queryListFieldElement.setAttribute(FIELD_TITLE, fieldTitle);
		}
		if (listWidth != null) {
			queryListFieldElement.setAttribute(LIST_WIDTH, listWidth);
		}
		if (listAlign != null) {
			queryListFieldElement.setAttribute(LIST_ALIGN, listAlign);
		}
		if (dispKind != null) {
			queryListFieldElement.setAttribute(DISP_KIND, dispKind);
		}
		// orderable is written on every call as "true" or "false", so an element read without the
		// attribute comes back with orderable="false".
		queryListFieldElement.setAttribute(ORDERABLE, String.valueOf(orderAble));
		return queryListFieldElement;
	}
	
	public String getEntityAlias() {
		return entityAlias;
	}
	public void setEntityAlias(String entityAlias) {
		this.entityAlias = entityAlias;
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
	public String getListWidth() {
		return listWidth;
	}
	public void setListWidth(String listWidth) {
		this.listWidth = listWidth;
	}
	public String getListAlign() {
		return listAlign;
	}

	public void setListAlign(String listAlign) {
		this.listAlign = listAlign;
	}
	
	public String getDispKind() {
		return dispKind;
	}
	public void setDispKind(String dispKind) {
		this.dispKind = dispKind;
	}
	public boolean isOrderAble() {
		return orderAble;
	}
	public void setOrderAble(boolean orderAble) {
		this.orderAble = orderAble;
	}

}
