/*
 * Models one node in a tree of modules and page models: a name and a title, a parent link, and two
 * raw lists for child modules and child page models. The lists arrive through setters and the
 * class never builds them itself. getPageModelByName searches the page-model list. The public
 * constants are plain string keys that nothing in this class reads.
 */
package ces.workflow.core.page.zeus;

import ces.workflow.wapi.page.WFModule;
import ces.workflow.wapi.page.WFPageModel;

import java.util.List;

public class Module implements WFModule{

    public final static String MODULE_NODE       = "module";
    public final static String MODULE_NAME       = "name";
    public final static String MODULE_TITLE      = "title";

    public final static String PAGE_MODEL_S  = "page-models";
    public final static String PAGE_MODEL    = "page-model";
    public final static String PAGE_MODEL_PATH   = "path";
    public final static String PAGE_MODEL_TITLE  = "title";
    public final static String PAGE_MODEL_UPDATE_JSPPATH  = "updatejsppath";
    public final static String PAGE_MODEL_UPDATE_XMLPATH  = "updatexmlpath";
    public final static String PAGE_MODEL_TYPE  = "page_type";
    public final static String PAGE_MODEL_STATUS  = "page_status";
    public final static String PAGE_MODEL_DRAFTPATH   = "draft-path";
    public final static String PAGE_MODEL_JSPPATH   = "jsppath";
    
    public final static String PAGE_MODEL_PARA   = "param";
    public final static String PAGE_MODEL_PARA_ID   = "id";
    public final static String PAGE_MODEL_PARA_INDEX = "index";
    public final static String PAGE_MODEL_PARA_MODE = "mode";
    public final static String PAGE_MODEL_PARA_TITLE   = "title";
    public final static String PAGE_MODEL_PARA_DATATPYE  = "dataType";
    public final static String PAGE_MODEL_PARA_DESC  = "desc";
    
    private  String name       ="" ;
    private  String title      ="" ;
    private WFModule parent;
    /**
     * Both child lists stay null until their setters run, and they hold whatever element types the
     * caller supplies.
     */
    private  List childModules;
    private  List childPageModels;

    public Module(){
        this.name  ="" ;
        this.title ="" ;
    }
    
    public Module( String moduleName, String moduleTitle ){
        // Null arguments become empty strings, so a module built this way never starts with a null
        // name or title.
        this.name  = moduleName == null?"":moduleName;
        this.title = moduleTitle == null?"":moduleTitle;
    }
	/**
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName( String name )
	{
		// Unlike the constructors, this setter stores null as given.
		this.name = name;
	}
	/**
	 * @return the title
	 */
	public String getTitle()
	{
		return title;
	}
	/**
	 * @param title the title to set
	 */
	public void setTitle( String title )
	{
		this.title = title;
	}

    /**
     * childPageModels must be set first, because the loop calls size() on it without a null check.
     */
    public WFPageModel getPageModelByName( String pageName ){
        WFPageModel pageModel = null;

        // A null name returns null at once, without scanning the list.
        if ( pageName == null ){
            return pageModel;
        }

        for ( int i = 0; i< childPageModels.size(); i++ ){
            // Every element must be a PageModel, or this cast throws ClassCastException.
            PageModel tempPage = (PageModel) childPageModels.get(i);
            // The match is on the page model's title, not its path, and ignores case: "Orders"
            // finds a page titled "orders". The first match in list order wins.
            if ( pageName.equalsIgnoreCase( tempPage.getTitle())){
                pageModel =  tempPage;
                break;
            }
        }

        // The result is null when no title matches.
        return pageModel;
    }

	/**
	 * @return the parent
	 */
	public WFModule getParent()
	{
		return parent;
	}
	/**
	 * @param parent the parent to set
	 */
	public void setParent( WFModule parent )
	{
		this.parent = parent;
	}
	/**
	 * @return the childModules
	 */
	public List getChildModules()
	{
		return childModules;
	}
	/**
	 * @param childModules the childModules to set
	 */
	public void setChildModules( List childModules )
	{
		// Only the reference is stored, so later changes the caller makes to this list show
		// through getChildModules.
		this.childModules = childModules;
	}
	/**
	 * @return the childPageModels
	 */
	public List getChildPageModels()
	{
		return childPageModels;
	}
	/**
	 * @param childPageModels the childPageModels to set
	 */
	public void setChildPageModels( List childPageModels )
	{
		this.childPageModels = childPageModels;
	}
}
