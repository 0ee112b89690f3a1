/*
 * Represents a status point with a code, a title and any number of nested child status points,
 * forming a tree keyed by status code at each level. initElement builds the tree recursively from
 * nested status-items wrappers. createElement walks it recursively to rebuild the XML, with
 * addElement appending each child under its parent's wrapper. The add, update, delete and get
 * methods change only this item's direct children.
 */
package ces.cbc.info.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * <p>Title: 流程状态点</p>
 */
public class StatusItem {
	public static final String STATUS_ITEMS = "status-items";
	public static final String STATUS_ITEM = "status-item";
	public static final String STATUS_CODE = "status-code";
	public static final String STATUS_TITLE = "status-title";
	
	private String statusCode;
	private String statusTitle;
	/**
	 * Holds the direct children keyed by status code, in insertion order. A put with an existing
	 * code replaces that child in place.
	 */
	private Map childStatusItem = new LinkedHashMap();
	
	public void initElement(Element confElement) {
		statusCode = confElement.getAttributeValue(STATUS_CODE);
		statusTitle = confElement.getAttributeValue(STATUS_TITLE);
		
		Element paramElement = confElement.getChild(STATUS_ITEMS);
		if (paramElement != null) {
			List paramList = paramElement.getChildren();
			
			for (int i = 0; i < paramList.size(); i++) {
				Element statusElement = (Element) paramList.get(i);
				StatusItem statusItem = new StatusItem();
				// Each child parses its own nested wrapper, so the tree depth follows the XML.
				statusItem.initElement(statusElement);
				
				// A child with a repeated code replaces the earlier one, and a child with no
				// status-code attribute is stored under a null key.
				childStatusItem.put(statusItem.getStatusCode(), statusItem);
			}
		}
	}
	
	public void addElement(Element parentElement) {
		Element statusElement = createElement(parentElement);
		parentElement.getChildren().add(statusElement);
	}
	
	public Element createElement(Element parentElement) {
		Element statusElement = new Element(STATUS_ITEM);
		// Both attributes are optional here and are skipped when null.
		if (statusCode != null) {
			statusElement.setAttribute(STATUS_CODE, statusCode);
		}
		if (statusTitle != null) {
			statusElement.setAttribute(STATUS_TITLE, statusTitle);
		}
		
		// The wrapper is written only when there are children, so a leaf produces a bare
		// status-item element. initElement treats a missing wrapper as having no children, so both
		// forms read back the same.
		if (childStatusItem.size() > 0) {
			Element statusElem = new Element(STATUS_ITEMS);
			statusElement.getChildren().add(statusElem);
			
			Iterator statusIterator = childStatusItem.values().iterator();
			while (statusIterator.hasNext()) {
				StatusItem statusItem = (StatusItem) statusIterator.next();
				statusItem.addElement(statusElem);
			}
		} else {
			return statusElement;
		}
		
		return statusElement;
	}
	
	/**
	 * This is the same put as updateChildStatusItem: adding a code that already exists replaces
	 * the old child.
	 */
	public void addChildStatusItem(StatusItem childStatusItem) {
		this.childStatusItem.put(childStatusItem.getStatusCode(), childStatusItem);
	}
	
	public void updateChildStatusItem(StatusItem childStatusItem) {
		this.childStatusItem.put(childStatusItem.getStatusCode(), childStatusItem);
	}
	
	public void deleteChildStatusItem(String childStatusCode) {
		childStatusItem.remove(childStatusCode);
	}
	
	public StatusItem getChildStatusItem(String childStatusCode) {
		return (StatusItem) childStatusItem.get(childStatusCode);
	}
	
	/**
	 * Iterates over the live map values in insertion order; changing the children while iterating
	 * throws ConcurrentModificationException.
	 */
	public Iterator getChildStatusIterator() {
		return childStatusItem.values().iterator();
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getStatusTitle() {
		return statusTitle;
	}

	public void setStatusTitle(String statusTitle) {
		this.statusTitle = statusTitle;
	}
}
