/*
 * Holds one sort entry of a query (field name, order type and order number), all kept as text and
 * mapped one-to-one to the attributes of a query-order-field-model element; QueryModel keys these
 * entries by field name.
 */
package ces.cbc.logic.moder.model;

import org.jdom.Element;

public class QueryOrderFieldModel {

	public static final String QUERY_ORDER_FIELD_MODELS = "query-order-field-models";
	public static final String QUERY_ORDER_FIELD_MODEL = "query-order-field-model";
	public static final String FIELD_NAME = "field-name";
	public static final String ORDER_TYPE = "order-type";
	public static final String ORDER_NO = "order-no";
	
	private String fieldName;
	private String orderType;
	private String orderNo;
	
	public QueryOrderFieldModel(){
		
	}
	
	public void initElement(Element confElement) {
		fieldName = confElement.getAttributeValue(FIELD_NAME);
		orderType = confElement.getAttributeValue(ORDER_TYPE);
		orderNo = confElement.getAttributeValue(ORDER_NO);
	}

	/**
	 * Appends the element built by createElement to the end of the parent's child list.
	 */
	public void addElement(Element parentElement) {
		Element queryOrderFieldElement = createElement(parentElement);
		parentElement.getChildren().add(queryOrderFieldElement);
	}
	
	public Element createElement(Element parent) {
		Element queryOrderFieldElement = new Element(QUERY_ORDER_FIELD_MODEL);
		// field-name is set without a null check, unlike the two optional attributes below, which
		// are omitted when null.
		queryOrderFieldElement.setAttribute(FIELD_NAME, fieldName);
		if (orderType != null) {
			queryOrderFieldElement.setAttribute(ORDER_TYPE, orderType);
		}
		if (orderNo != null) {
			queryOrderFieldElement.setAttribute(ORDER_NO, orderNo);
		}
		return queryOrderFieldElement;
	}

	public String getFieldName() {
		return fieldName;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
}
