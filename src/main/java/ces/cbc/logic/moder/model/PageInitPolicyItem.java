/*
 * Maps one page-init-policy-item XML element to and from this object. initElement reads the
 * item-name and item-title attributes and the cond-content child text, then hands the same element
 * to the rule action set. createElement rebuilds the element from the fields, and addElement
 * appends it to a parent.
 */
package ces.cbc.logic.moder.model;

import org.jdom.CDATA;
import org.jdom.Element;

/**
 * 
* <b>Title:</b> PageInitPolicyItem.java <br/>
* <b>Description:</b> 该类用于将页面初始化条件的项目节点元素转换成PageInitPolicyItem类. <br/>
 */

public class PageInitPolicyItem {
	public static final String PAGE_INIT_POLICY_ITEM="page-init-policy-item";
	public static final String ITEM_NAME="item-name";
	public static final String ITEM_TITLE="item-title";
	public static final String COND_CONTENT="cond-content";

	private String itemName ;
	private String itemTitle ;
	private String condContent ;
	
	/**
	 * Created with the item and never replaced, so both initElement and createElement delegate the
	 * item's rule actions to this one instance.
	 */
	private RuleActionSet ruleActionSet = new RuleActionSet();
	
	public void initElement(Element confElement){
		itemName = confElement.getAttributeValue(ITEM_NAME);
		itemTitle = confElement.getAttributeValue(ITEM_TITLE);
		// A missing cond-content child leaves condContent at its earlier value rather than
		// clearing it.
		Element condContentElement = confElement.getChild(COND_CONTENT);
		if(condContentElement!=null){
			condContent = condContentElement.getText();
		}
		ruleActionSet.initElement(confElement);
	}
	
	public void addElement(Element parentElement){
		Element initPolicyElement = createElement(parentElement);
		parentElement.getChildren().add(initPolicyElement);
	}
	
	
	public Element createElement(Element confElement){
		Element initPlicyElement = new Element(PAGE_INIT_POLICY_ITEM);
		if(itemName!=null)
			initPlicyElement.setAttribute(ITEM_NAME, itemName);
		if(itemTitle!=null)
			initPlicyElement.setAttribute(ITEM_TITLE, itemTitle);
		// Condition text is wrapped in CDATA so it is written verbatim, and getText on the next
		// read returns it unchanged.
		if(condContent!=null){
			Element condContentElement = new Element(COND_CONTENT);
			initPlicyElement.getChildren().add(condContentElement);
			condContentElement.addContent(new CDATA(condContent));
		}
		if(ruleActionSet!=null){
			ruleActionSet.popElement(initPlicyElement);
		}
		return initPlicyElement;
	}
	

	public String getCondContent() {
		return condContent;
	}
	public void setCondContent(String condContent) {
		this.condContent = condContent;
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
