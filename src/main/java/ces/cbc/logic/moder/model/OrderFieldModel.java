package ces.cbc.logic.moder.model;

import org.jdom.Element;

/**
 * One sort field: its name, title, position among sort fields, and order type.
 */
public class OrderFieldModel {
    public static final String ORDER_FIELD_MODELS = "order-field-models";
    public static final String ORDER_FIELD_MODEL = "order-field-model";
    public static final String FIELD_NAME = "field-name";
    public static final String FIELD_TITLE = "field-title";
    public static final String FIELD_ORDER = "field-order";
    public static final String ORDER_TYPE = "order-type";

    private String fieldName;
    private String fieldTitle;
    private int fieldOrder;
    private String orderType;

    public void initElement(Element confElement) {
        this.fieldName = confElement.getAttributeValue(FIELD_NAME);
        this.fieldTitle = confElement.getAttributeValue(FIELD_TITLE);
        String fieldOrderStr = confElement.getAttributeValue(FIELD_ORDER);

        // A missing or blank value leaves fieldOrder unchanged, which is 0 on a new object. The
        // value is trimmed, so " 3" gives 3; non-numeric text makes parseInt throw
        // NumberFormatException.
        if (fieldOrderStr != null && fieldOrderStr.trim().length() != 0) {
            this.fieldOrder = Integer.parseInt(fieldOrderStr.trim());
        }
        this.orderType = confElement.getAttributeValue(ORDER_TYPE);
    }

    public void addElement(Element parent) {
        Element orderElement = creatElement(parent);
        parent.getChildren().add(orderElement);
    }

    public Element creatElement(Element parent) {
        Element orderElement = new Element(ORDER_FIELD_MODEL);
        // Title and order type are written only when present. fieldOrder is always written as a
        // number, so a blank order read earlier comes back as "0".
        orderElement.setAttribute(FIELD_NAME, this.fieldName);
        if (this.fieldTitle != null) {
            orderElement.setAttribute(FIELD_TITLE, this.fieldTitle);
        }
        orderElement.setAttribute(FIELD_ORDER, String.valueOf(this.fieldOrder));
        if (this.orderType != null) {
            orderElement.setAttribute(ORDER_TYPE, this.orderType);
        }
        return orderElement;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public int getFieldOrder() {
        return fieldOrder;
    }

    public void setFieldOrder(int fieldOrder) {
        this.fieldOrder = fieldOrder;
    }

    public String getFieldTitle() {
        return fieldTitle;
    }

    public void setFieldTitle(String fieldTitle) {
        this.fieldTitle = fieldTitle;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

}
