/*
 * Converts a page-model XML element into page settings plus an ordered map of page controls, and
 * back. initElement reads the attributes and builds one PageControlModel per child of
 * page-controls. createElement writes the attributes and asks each control to append itself under
 * a new page-controls element, and addElement attaches the result to a parent. The add, update,
 * get and delete methods edit the same map that createElement serialises, so edits made after
 * reading appear in the next write.
 */
package ces.cbc.logic.moder.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * 
* <b>Title:</b> PageModel.java <br/>
* <b>Description:</b> 该类用于将页面模型节点元素转换成页面模型PageModel. <br/>
 */

public class PageModel {
	
	public static final String PAGE_MODELS="page-models";
	public static final String PAGE_MODEL="page-model";
	public static final String PAGE_NAME="page-name";
	public static final String PAGE_TITEL="page-title";
	public static final String FORM_LET="form-let";
	public static final String PAGE_MADE_KIND="page-made-kind";
	public static final String MENU_ENTRY="menu-entry";
	public static final String PAGE_DRAF_PATH="page-draf-path";
	public static final String PAGE_INVOKE_PATH="page-invoke-path";
	
	public static final String TRUE_VALUE="true";
	
	private String pageName ;
	private String pageTitle ;
	private String formLet ;
    private String pageMadeKind ;
    private boolean menuEntry;
    private String pageDrafPath ;
    private String pageInvokePath ;
    
    /**
     * Keyed by control id in insertion order. A second control with the same id replaces the first
     * but keeps its original position, so controls are written back in the order they were first
     * read or added.
     */
    private Map pageControls =new LinkedHashMap();
    
    public void initElement(Element confElement){
    	pageName = confElement.getAttributeValue(PAGE_NAME);
    	pageTitle = confElement.getAttributeValue(PAGE_TITEL);
    	formLet = confElement.getAttributeValue(FORM_LET);
    	pageMadeKind = confElement.getAttributeValue(PAGE_MADE_KIND);
    	String menuEntryStr = confElement.getAttributeValue(MENU_ENTRY);
    	// Case-insensitive and null-tolerant: "TRUE" gives true, while a missing attribute or any
    	// other text such as "yes" gives false.
    	menuEntry = TRUE_VALUE.equalsIgnoreCase(menuEntryStr);
    	pageDrafPath = confElement.getAttributeValue(PAGE_DRAF_PATH);
    	pageInvokePath = confElement.getAttributeValue(PAGE_INVOKE_PATH);
    	
    	Element pageControlsElement = confElement.getChild("page-controls");
    	if(pageControlsElement!=null){
    		// Every child element is taken as a control, whatever its tag name.
    		List pageControlList = pageControlsElement.getChildren();
    		for(int  i=0;i<pageControlList.size();i++){
    			Element pageControlElement = (Element) pageControlList.get(i);
    			PageControlModel pageControl = new PageControlModel();
    			pageControl.initElement(pageControlElement);
    			// A control whose id is null is still stored, under the null key.
    			this.addPageControl(pageControl);
    		}
    	}else return ;
    }
    
    public void addElement(Element parent){
    	Element pageElement = createElement(parent);
    	parent.getChildren().add(pageElement);
    }
    
    /**
     * Builds a detached page-model element; null string fields are omitted rather than written as
     * empty attributes.
     */
    public Element createElement(Element parent){
    	Element pageElement = new Element(PAGE_MODEL);
    	if(pageName!=null){
    		pageElement.setAttribute(PAGE_NAME, pageName);
    	}
    	if(pageTitle!=null){
    		pageElement.setAttribute(PAGE_TITEL, pageTitle);
    	}
    	if(formLet!=null){
    		pageElement.setAttribute(FORM_LET, formLet);
    	}
    	if(pageMadeKind!=null){
    		pageElement.setAttribute(PAGE_MADE_KIND, pageMadeKind);
    	}
    	// String.valueOf of a boolean is never null, so menu-entry is always written as "true" or
    	// "false".
    	if(String.valueOf(menuEntry)!=null){
    		pageElement.setAttribute(MENU_ENTRY, String.valueOf(menuEntry));
    	}
    	if(pageDrafPath!=null){
    		pageElement.setAttribute(PAGE_DRAF_PATH, pageDrafPath);
    	}
    	if(pageInvokePath!=null){
    		pageElement.setAttribute(PAGE_INVOKE_PATH, pageInvokePath);
    	}
    	// The page-controls wrapper is only created when there is at least one control, so an
    	// empty map produces no child element.
    	if(pageControls.size()>0){
    		Element pageControlsElement = new Element("page-controls");
    		pageElement.getChildren().add(pageControlsElement);
    		Iterator pageControlIterator = pageControls.values().iterator();
    		while(pageControlIterator.hasNext()){
    			PageControlModel pageControl = (PageControlModel) pageControlIterator.next();
    			pageControl.addElement(pageControlsElement);
    		}
    		return pageElement;
    	}else return pageElement;
    }
	
    public void addPageControl(PageControlModel pageControl){
    	pageControls.put(pageControl.getControlId(), pageControl);
    }
    
    /**
     * Same put as addPageControl: an existing id is overwritten in place, and a new id is appended
     * at the end.
     */
    public void upatePageControl(PageControlModel pageControl){
    	pageControls.put(pageControl.getControlId(), pageControl);
    }
    
    /**
     * Iterates the live map values, so removing through this iterator deletes controls from the
     * model.
     */
    public Iterator getPageControlIterator(){
    	return pageControls.values().iterator();
    }
    
    public PageControlModel getPageControl(String controlId){
    	PageControlModel pageControl = (PageControlModel) pageControls.get(controlId);
    	return pageControl;
    }
    
    public void deletePageControl(String controlId){
    	pageControls.remove(controlId);
    }
	
	public String getFormLet() {
		return formLet;
	}
	public void setFormLet(String formLet) {
		this.formLet = formLet;
	}
	public boolean isMenuEntry() {
		return menuEntry;
	}
	public void setMenuEntry(boolean menuEntry) {
		this.menuEntry = menuEntry;
	}
	public String getPageDrafPath() {
		return pageDrafPath;
	}
	public void setPageDrafPath(String pageDrafPath) {
		this.pageDrafPath = pageDrafPath;
	}
	public String getPageInvokePath() {
		return pageInvokePath;
	}
	public void setPageInvokePath(String pageInvokePath) {
		this.pageInvokePath = pageInvokePath;
	}
	public String getPageMadeKind() {
		return pageMadeKind;
	}
	public void setPageMadeKind(String pageMadeKind) {
		this.pageMadeKind = pageMadeKind;
	}
	public String getPageName() {
		return pageName;
	}
	public void setPageName(String pageName) {
		this.pageName = pageName;
	}
	public String getPageTitle() {
		return pageTitle;
	}
	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}
    
    
    
}
