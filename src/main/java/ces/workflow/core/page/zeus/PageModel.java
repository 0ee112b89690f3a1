package ces.workflow.core.page.zeus;

import ces.workflow.wapi.page.WFModule;
import ces.workflow.wapi.page.WFPageModel;

import java.util.List;

/**
 * Describes one page: its paths, title, type, status, parent module and parameter list. Every
 * string field starts as an empty string.
 */
public class PageModel implements WFPageModel{

    private String path = "";
    private String title = "";
    private String draftPath = "";
    private String jspPath = "";
    /**
     * fullPath and fullDraftPath are set separately from path and draftPath. Nothing here derives
     * one from the other, so they can disagree.
     */
    private String fullPath = "";
    private String fullDraftPath = "";
    private String currentModuleName = "";
    private String fullModuleTitle = "";
    private String updateJspPath = "";
    private String updateXmlPath = "";
    private WFModule parent;
    /**
     * Each value/title pair gives the string stored in pageType or pageStatus and its display
     * label. setPageType and setPageStatus do not check against these values.
     */
    public static String PAGEMODEL_TYPE_DEFINE_VALUE  = "define";
    public static String PAGEMODEL_TYPE_DEFINE_TITLE  = "自定义";
    public static String PAGEMODEL_TYPE_OUT_VALUE     = "out";
    public static String PAGEMODEL_TYPE_OUT_TITLE     = "外挂";
    public static String PAGEMODEL_STATUS_INIT_VALUE     = "init";
    public static String PAGEMODEL_STATUS_INIT_TITLE     = "初始化";
    public static String PAGEMODEL_STATUS_COMPLETE_VALUE  = "done";
    public static String PAGEMODEL_STATUS_COMPLETE_TITLE  = "设计完成";

    private String pageType = "";
    private String pageStatus = "";
    
    /**
     * Stays null until setParaList is called; getParaList then returns that same list.
     */
    private List paraList;

    /**
     * Leaves every string empty and parent and paraList null.
     */
    public PageModel(){
    }

    /**
     * Null arguments become empty strings. jspPath and the other fields keep their empty defaults.
     */
    public PageModel( String pagePath, String pageTitle, String pageDraftPath ){
        this.path  = pagePath == null? "" : pagePath;
        this.title = pageTitle == null? "" : pageTitle;
        this.draftPath = pageDraftPath == null?"":pageDraftPath;
    }

	/**
	 * @return the path
	 */
	public String getPath()
	{
		return path;
	}

	/**
	 * @param path the path to set
	 */
	public void setPath( String path )
	{
		this.path = path;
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
	 * @return the paraList
	 */
	public List getParaList()
	{
		return paraList;
	}

	/**
	 * @param paraList the paraList to set
	 */
	public void setParaList( List paraList )
	{
		this.paraList = paraList;
	}

    /**
     * @return the draftPath
     */
    public String getDraftPath()
    {
        return draftPath;
    }

    /**
     * @param draftPath the draftPath to set
     */
    public void setDraftPath( String draftPath )
    {
        this.draftPath = draftPath;
    }

    /**
     * @return the fullDraftPath
     */
    public String getFullDraftPath()
    {
        return fullDraftPath;
    }

    /**
     * @param fullDraftPath the fullDraftPath to set
     */
    public void setFullDraftPath( String fullDraftPath )
    {
        this.fullDraftPath = fullDraftPath;
    }

	/**
	 * @return the fullPath
	 */
	public String getFullPath()
	{
		return fullPath;
	}

	/**
	 * @param fullPath the fullPath to set
	 */
	public void setFullPath( String fullPath )
	{
		this.fullPath = fullPath;
	}

	/**
	 * @return the currentModuleName
	 */
	public String getCurrentModuleName()
	{
		return currentModuleName;
	}

	/**
	 * @param currentModuleName the currentModuleName to set
	 */
	public void setCurrentModuleName( String currentModuleName )
	{
		this.currentModuleName = currentModuleName;
	}

	/**
	 * @return the fullModuleTitle
	 */
	public String getFullModuleTitle()
	{
		return fullModuleTitle;
	}

	/**
	 * @param fullModuleTitle the fullModuleTitle to set
	 */
	public void setFullModuleTitle( String fullModuleTitle )
	{
		this.fullModuleTitle = fullModuleTitle;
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
     * 获得jsp路径
     * @return
     */
    public String getJspPath()
    {
        return jspPath;
    }

    /**
     * 设置jsp路径
     * @param jspPath
     */
    public void setJspPath( String jspPath )
    {
        this.jspPath = jspPath;
    }

    public String getPageType()
    {
        return pageType;
    }

    public void setPageType( String pageType )
    {
        this.pageType = pageType;
    }

    public String getPageStatus()
    {
        return pageStatus;
    }

    public void setPageStatus( String pageStatus )
    {
        this.pageStatus = pageStatus;
    }

    public String getUpdateJspPath()
    {
        return updateJspPath;
    }

    public void setUpdateJspPath( String updateJspPath )
    {
        this.updateJspPath = updateJspPath;
    }

    public String getUpdateXmlPath()
    {
        return updateXmlPath;
    }

    public void setUpdateXmlPath( String updateXmlPath )
    {
        this.updateXmlPath = updateXmlPath;
    }
}
