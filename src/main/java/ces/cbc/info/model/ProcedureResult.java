/*
 * Holds one item returned by a stored procedure: item name, title and data type. initElement
 * copies them from a JDOM element's attributes, and createElement writes them into a new
 * procedure-result element that addElement appends under a parent. ProcedureModel keys its result
 * map by the item name.
 */
package ces.cbc.info.model;

import org.jdom.Element;

/**
 * <p>Title:存储过程SQL的返回结果 </p>
 */
public class ProcedureResult {
	public static final String INFO_PROCEDURE_RESULTS = "procedure-results";
	public static final String INFO_PROCEDURE_RESULT = "procedure-result";
	public static final String ITEM_NAME = "item-name";
	public static final String ITEM_TITLE = "item-title";
	public static final String DATA_TYPE = "data-type";
	
	private String itemName;
	private String itemTitle;
	private String dataType;
	
	/**
	 * Missing attributes give null.
	 */
	public void initElement(Element confElement) {
		itemName = confElement.getAttributeValue(ITEM_NAME);
		itemTitle = confElement.getAttributeValue(ITEM_TITLE);
		dataType = confElement.getAttributeValue(DATA_TYPE);
	}
	
	public void addElement(Element parentElement) {
		Element resultElement = createElement(parentElement);
		parentElement.getChildren().add(resultElement);
	}
	
	public Element createElement(Element parentElement) {
		Element resultElement = new Element(INFO_PROCEDURE_RESULT);
		// The item name is always written; title and data type are written only when not null.
		resultElement.setAttribute(ITEM_NAME, itemName);
		if (itemTitle != null) {
			resultElement.setAttribute(ITEM_TITLE, itemTitle);
		}
		if (dataType != null) {
			resultElement.setAttribute(DATA_TYPE, dataType);
		}
		return resultElement;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemTitle() {
		return itemTitle;
	}

	public void setItemTitle(String itemTitle) {
		this.itemTitle = itemTitle;
	}
}
