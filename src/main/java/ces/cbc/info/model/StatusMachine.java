/*
 * Holds a named state machine: a name, a title and an ordered map of top-level StatusItem objects
 * keyed by status code, each of which may hold nested items. initElement builds the items from the
 * status-items child. createElement writes them back through StatusItem.addElement, which recurses
 * into nested items. Edits between reading and writing go through the add, update, delete and get
 * methods, which affect only the top-level items.
 */
package ces.cbc.info.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * <p>Title: 流程状态定义</p>
 */
public class StatusMachine {
	public static final String STATUS_MACHINES = "status-machines";
	public static final String STATUS_MACHINE = "status-machine";
	public static final String MACHINE_NAME = "machine-name";
	public static final String MACHINE_TITLE = "machine-title";
	
	private String machineName;
	private String machineTitle;
	/**
	 * Holds the top-level items keyed by status code, in insertion order. Replacing an existing
	 * code keeps its position.
	 */
	private Map statusItems = new LinkedHashMap();
	private Map statusChanges = new LinkedHashMap();
	
	public void initElement(Element confElement) {
		machineName = confElement.getAttributeValue(MACHINE_NAME);
		machineTitle = confElement.getAttributeValue(MACHINE_TITLE);
		
		// Items are added to the existing map, so a second call merges entries. A missing wrapper
		// leaves the map unchanged.
		Element paramElement = confElement.getChild(StatusItem.STATUS_ITEMS);
		if (paramElement != null) {
			List paramList = paramElement.getChildren();
			
			for (int i = 0; i < paramList.size(); i++) {
				Element statusElement = (Element) paramList.get(i);
				StatusItem statusItem = new StatusItem();
				statusItem.initElement(statusElement);
				
				// A repeated status code replaces the earlier item, and an item with no code is
				// stored under a null key.
				statusItems.put(statusItem.getStatusCode(), statusItem);
			}
		}
	}
	
	public void addElement(Element parentElement) {
		Element statusElement = createElement(parentElement);
		parentElement.getChildren().add(statusElement);
	}
	
	public Element createElement(Element parentElement) {
		Element statusElement = new Element(STATUS_MACHINE);
		// Name and title are both optional and are skipped when null.
		if (machineName != null) {
			statusElement.setAttribute(MACHINE_NAME, machineName);
		}
		if (machineTitle != null) {
			statusElement.setAttribute(MACHINE_TITLE, machineTitle);
		}
		
		// The wrapper is written only when at least one item exists, so an empty machine produces
		// a bare status-machine element, which initElement reads back as having no items.
		if (statusItems.size() > 0) {
			Element statusElem = new Element(StatusItem.STATUS_ITEMS);
			statusElement.getChildren().add(statusElem);
			
			Iterator statusIterator = statusItems.values().iterator();
			while (statusIterator.hasNext()) {
				StatusItem statusItem = (StatusItem) statusIterator.next();
				statusItem.addElement(statusElem);
			}
		} else {
			return statusElement;
		}
		
		return statusElement;
	}
	
	public void addStatusItem(StatusItem statusItem) {
		this.statusItems.put(statusItem.getStatusCode(), statusItem);
	}
	
	/**
	 * Acts on top-level items and performs the same put as addStatusItem, replacing any item with
	 * the same code.
	 */
	public void updateChildStatusItem(StatusItem statusItem) {
		this.statusItems.put(statusItem.getStatusCode(), statusItem);
	}
	
	public void deleteChildStatusItem(String statusCode) {
		statusItems.remove(statusCode);
	}
	
	/**
	 * Returns null when no top-level item has that code; nested items are not searched.
	 */
	public StatusItem getStatusItem(String statusCode) {
		return (StatusItem) statusItems.get(statusCode);
	}
	
	/**
	 * Iterates over the live top-level values in insertion order, so adding or removing items
	 * while iterating throws ConcurrentModificationException.
	 */
	public Iterator getStatusIterator() {
		return statusItems.values().iterator();
	}

	public String getMachineName() {
		return machineName;
	}

	public void setMachineName(String machineName) {
		this.machineName = machineName;
	}

	public String getMachineTitle() {
		return machineTitle;
	}

	public void setMachineTitle(String machineTitle) {
		this.machineTitle = machineTitle;
	}
}
