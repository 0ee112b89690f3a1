/*
 * Converts a page-wizard element into wizard settings plus an ordered map of PageWizardItem
 * objects, and back. initElement reads the attributes and turns each page-wizard-item under
 * page-wizard-items into an item keyed by its item name. creatElement writes the attributes and
 * has each item append itself under a new page-wizard-items element, and addElement attaches the
 * result to a parent. The item methods edit the same map, so changes made between read and write
 * are serialised.
 */
package ces.cbc.logic.moder.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * 
* <b>Title:</b> PageWizardModel.java <br/>
* <b>Description:</b> 用于将向导节点元素转换成PageWizard类. <br/>
 */

public class PageWizardModel {

	public static final String PAGE_WIZARD_MODELS = "page-wizards";
	public static final String PAGE_WIZARD_MODEL  = "page-wizard";
	public static final String WIZARD_NAME        = "wizard-name";
	public static final String WIZARD_TITLE       = "wizard-title";
	public static final String DISP_KIND          = "disp-kind";
	public static final String STEP_DISP          = "step-disp";
	public static final String TEMPLATE_KIND      = "template-kind" ;
	
	public static final String TRUE_VALUE         = "true";
	
	private String wizardName ;
	private String wizardTitle ;
	private String dispKind ;
	private boolean stepDisp ;
	private String templateKind ;
	/**
	 * Keyed by item name in first-insertion order; when two items share a name, only the later one
	 * is kept, at the earlier one's position.
	 */
	private Map wizardItems = new LinkedHashMap();
	
	public void initElement(Element confElement){
		this.wizardName    = confElement.getAttributeValue(WIZARD_NAME);
		this.wizardTitle   = confElement.getAttributeValue(WIZARD_TITLE);
		this.dispKind      = confElement.getAttributeValue(DISP_KIND);
		String stepDispStr = confElement.getAttributeValue(STEP_DISP);
		// A missing or blank step-disp leaves stepDisp unchanged (false on a fresh object).
		// Otherwise only a case-insensitive "true" sets it: "True" gives true and "1" gives false.
		if(stepDispStr!=null&&stepDispStr.trim().length()>0){
			this.stepDisp  = TRUE_VALUE.equalsIgnoreCase(stepDispStr);
		}
		this.templateKind  = confElement.getAttributeValue(TEMPLATE_KIND);
		
		Element wizardItemElement = confElement.getChild(PageWizardItem.PAGE_WIZARD_ITEMS);
		if(wizardItemElement!=null){
			// Only children named page-wizard-item are read; other tags under page-wizard-items
			// are ignored.
			List wizardList = wizardItemElement.getChildren(PageWizardItem.PAGE_WIZARD_ITEM);
			for(int i=0;i<wizardList.size();i++){
				Element wizardElem = (Element) wizardList.get(i);
				PageWizardItem pageWizardItem = new PageWizardItem();
				pageWizardItem.initElement(wizardElem);
				wizardItems.put(pageWizardItem.getItemName(), pageWizardItem);
			}
		}else return;	
	}
	
	public void addElement(Element parentElement){
		Element pageWizardElement = this.creatElement(parentElement);
		parentElement.getChildren().add(pageWizardElement);
	}
	
	public Element creatElement(Element parent){
		Element pageWizardElement = new Element(PAGE_WIZARD_MODEL);
		// wizard-name is written without a null check, so wizardName is expected to be set before
		// serialising.
		pageWizardElement.setAttribute(WIZARD_NAME, wizardName);
		if(wizardTitle!=null){
			pageWizardElement.setAttribute(WIZARD_TITLE, wizardTitle);
		}
		if(dispKind!=null){
			pageWizardElement.setAttribute(DISP_KIND, dispKind);
		}
		// Always true, since String.valueOf of a boolean is never null; step-disp is therefore
		// always written, as "true" or "false".
		if(String.valueOf(stepDisp)!=null){
			pageWizardElement.setAttribute(STEP_DISP, String.valueOf(stepDisp));
		}
		if(templateKind!=null){
			pageWizardElement.setAttribute(TEMPLATE_KIND, templateKind);
		}
		// An empty map writes no page-wizard-items wrapper at all.
		if(wizardItems.size()>0){
			Element wizardElement = new Element(PageWizardItem.PAGE_WIZARD_ITEMS);
	    	pageWizardElement.getChildren().add(wizardElement);
	    	
	    	Iterator wizardIterator = wizardItems.values().iterator();
	    	while(wizardIterator.hasNext()){
	    		PageWizardItem pageWizardItem = (PageWizardItem) wizardIterator.next();
	    		pageWizardItem.addElement(wizardElement);
	    	}
	    	return pageWizardElement;
	    }else return pageWizardElement;
	}
	
	public void addWizardItem(PageWizardItem wizardItem){
    	wizardItems.put(wizardItem.getItemName(), wizardItem);
    }
    
    public void updateWizardItem(PageWizardItem wizardItem){
    	wizardItems.put(wizardItem.getItemName(), wizardItem);
    }
    
    public Iterator getWizardItemIterator(){
    	return wizardItems.values().iterator();
    }
    
    public PageWizardItem getWizardItem(String itemName){
    	PageWizardItem wizardItem = (PageWizardItem) wizardItems.get(itemName);
    	return wizardItem;
    }
    
    public void deleteWizardItem(String itemName){
    	wizardItems.remove(itemName);
    }
    
	
	
	public String getDispKind() {
		return dispKind;
	}
	public void setDispKind(String dispKind) {
		this.dispKind = dispKind;
	}
	public boolean isStepDisp() {
		return stepDisp;
	}
	public void setStepDisp(boolean stepDisp) {
		this.stepDisp = stepDisp;
	}
	/**
	 * Returns the live map, not a copy, so callers that change it change what creatElement writes.
	 */
	public Map getWizardItems() {
		return wizardItems;
	}
	/**
	 * Replaces the map outright. The given map is then shared with the caller, and its iteration
	 * order decides the write order.
	 */
	public void setWizardItems(Map wizardItems) {
		this.wizardItems = wizardItems;
	}
	public String getWizardName() {
		return wizardName;
	}
	public void setWizardName(String wizardName) {
		this.wizardName = wizardName;
	}
	public String getWizrdTitle() {
		return wizardTitle;
	}
	public void setWizrdTitle(String wizrdTitle) {
		this.wizardTitle = wizrdTitle;
	}

	public String getTemplateKind() {
		return templateKind;
	}

	public void setTemplateKind(String templateKind) {
		this.templateKind = templateKind;
	}
	
}
