/*
 * Converts one page-wizard-item element into an item and back. The name and icon travel as
 * attributes, while item-title, wizard-title and busi-url travel as child elements whose text is
 * written inside CDATA. initElement reads them, createElement builds a detached element from the
 * fields, and addElement appends that element to a given parent.
 */
package ces.cbc.logic.moder.model;

import org.jdom.CDATA;
import org.jdom.Element;

/**
 * 
* <b>Title:</b> PageWizardItem.java <br/>
* <b>Description:</b> 该类用于将页面向导子节点的项目节点元素转换成PageWizardItem类. <br/>
 */

public class PageWizardItem {

	public static final String PAGE_WIZARD_ITEMS="page-wizard-items";
	public static final String PAGE_WIZARD_ITEM="page-wizard-item";
	public static final String ITEM_NAME="item-name";
	public static final String ITEM_TITLE="item-title";
	public static final String ITEM_ICON="item-icon";
	public static final String WIZARD_TITLE="wizard-title";
	public static final String BUSI_URL="busi-url";
	
	private String itemName ;
	private String itemTitle ;
	private String itemIcon ;
	private String wizardTitle ;
	private String busiUrl ;
	
	public void initElement(Element confElement){
		// Attributes are overwritten with null when absent, but the three child-text fields below
		// keep their previous values if their child is missing.
		this.itemName = confElement.getAttributeValue(ITEM_NAME);
		this.itemIcon = confElement.getAttributeValue(ITEM_ICON);
		Element itemTitleElement = confElement.getChild(ITEM_TITLE);
		if(itemTitleElement!=null){
			itemTitle = itemTitleElement.getText();
		}
		Element wizardTitleElement = confElement.getChild(WIZARD_TITLE);
		if(wizardTitleElement!=null){
			wizardTitle = wizardTitleElement.getText();
		}
		Element busiUrlElement = confElement.getChild(BUSI_URL);
		if(busiUrlElement!=null){
			busiUrl = busiUrlElement.getText();
		}
	}
	
	public void addElement(Element parentElement){
		Element wizardItemElement = this.createElement(parentElement);
		parentElement.getChildren().add(wizardItemElement);
	}
	
	public Element createElement(Element parentElement){
		Element wizardItemElement = new Element(PAGE_WIZARD_ITEM);
		// item-name is set with no null check, unlike every other value, so itemName is expected
		// to be filled before this is called.
		wizardItemElement.setAttribute(ITEM_NAME, itemName);
		if(itemIcon!=null){
			wizardItemElement.setAttribute(ITEM_ICON, itemIcon);	
		}
		// Each text value becomes its own child only when non-null. CDATA keeps characters such as
		// < or & in a URL verbatim, and getText on the next read returns the same text.
		if(itemTitle!=null){
			Element itemTitleElement = new Element(ITEM_TITLE);
			wizardItemElement.getChildren().add(itemTitleElement);
			itemTitleElement.addContent(new CDATA(itemTitle));
		}
		if(wizardTitle!=null){
			Element wizardTitleElement = new Element(WIZARD_TITLE);
			wizardItemElement.getChildren().add(wizardTitleElement);
			wizardTitleElement.addContent(new CDATA(wizardTitle));
		}
		if(busiUrl!=null){
			Element busiUrlElement = new Element(BUSI_URL);
			wizardItemElement.getChildren().add(busiUrlElement);
			busiUrlElement.addContent(new CDATA(busiUrl));
		}
		return wizardItemElement;
	}

	
	
	public String getBusiUrl() {
		return busiUrl;
	}

	public void setBusiUrl(String busiUrl) {
		this.busiUrl = busiUrl;
	}

	public String getItemIcon() {
		return itemIcon;
	}

	public void setItemIcon(String itemIcon) {
		this.itemIcon = itemIcon;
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

	public String getWizardTitle() {
		return wizardTitle;
	}

	public void setWizardTitle(String wizardTitle) {
		this.wizardTitle = wizardTitle;
	}

	
}
