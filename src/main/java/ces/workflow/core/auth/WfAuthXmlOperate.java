/*
 * Loads the field-permission XML into a tree of AuthPackage, AuthWorkflowprocess, AuthActivity and
 * WfAuthFieldModel objects and writes such a tree back as XML. One lazily created instance is
 * shared, and every newInstance call re-parses the configured file through init, which walks
 * packages, package, workflowprocess, activity and field elements and replaces rootList. save
 * performs the reverse walk through the out* methods, rebuilding the document under a conf root.
 * Callers read or replace rootList between newInstance and save; the file location comes from
 * conFFile if set, otherwise confFileName.
 */
package ces.workflow.core.auth;

import ces.coral.file.CesGlobals;
import ces.workflow.wapi.auth.AuthActivity;
import ces.workflow.wapi.auth.AuthPackage;
import ces.workflow.wapi.auth.AuthWorkflowprocess;
import ces.workflow.wapi.auth.WfAuthFieldModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class WfAuthXmlOperate
{
    /**
     * Element and attribute names shared by the parse and write paths; changing one changes both
     * what init reads and what save writes.
     */
    public static final String WFAUTH_NODE = "packages";
    public static final String WFAUTHS_ID="id";
    public static final String WFAUTHS_NAME="name";
    public static final String WFAUTHS_TITLE="title";
    public static final String WFAUTH__PACKAGE = "package";
    public static final String WFAUTH_ID="id";
    public static final String WORKFLOWPROCESS="workflowprocess";
    public static final String WORKFLOWPROCESS_ID="id";
    public static final String ACTIVITY="activity";
    public static final String ACTIVITY_ID="id";
    public static final String FIELD="field";
    public static final String FIELD_ID="id";
    public static final String FIELD_NAME="name";
    public static final String FIELD_DISPLAYFLAG="displayflag";
    public static final String FIELD_EDITFLAG="editflag";
	private static final long serialVersionUID = 1L;
	protected static Log log = LogFactory.getLog(WfAuthXmlOperate.class);

	/**
	 * Path used when conFFile is null; init fills it with the default under CesHome on first need,
	 * and save then writes back to that same path.
	 */
	private String confFileName;

	/**
	 * When non-null, takes precedence over confFileName for both reading and writing.
	 */
	private File conFFile;
    /**
     * Top of the in-memory tree: AuthPackage entries in document order, replaced wholesale each
     * time a packages element is parsed.
     */
    private List rootList=null;
    /**
     * The one instance returned by both newInstance overloads; the file, root list and packages
     * name set by one caller are seen by every other.
     */
    private static WfAuthXmlOperate prototype=null;
    /**
     * Name attribute of the packages element, read by init and written by save.
     */
    private String packagesName="";

	private WfAuthXmlOperate()
	{
	    rootList=new ArrayList();
	}
	public static WfAuthXmlOperate newInstance()
	{
	    // Creates the shared instance on first use, then re-parses on every call, so unsaved edits
	    // held by the instance are replaced with the file's content.
	    if(prototype==null)
	    {
	        prototype=new WfAuthXmlOperate();
	    }
	    prototype.init();
		return  prototype;
		
	}
    /**
     * A non-null file becomes the source for this and later parses and saves; a null file keeps
     * whatever source was set before.
     */
    public static WfAuthXmlOperate newInstance(File file)
    {
        if(prototype==null)
        {
            prototype=new WfAuthXmlOperate();
            if(file!=null)prototype.setConFFile(file);
            
        }else
        {
            if(file!=null)prototype.setConFFile(file);
        }
        prototype.init();
        return prototype;
    }


	public void init()
	{
	    SAXBuilder builder = new SAXBuilder();
		Document doc = null;
		try
		{
			// conFFile wins; otherwise confFileName is used, set to wf_activety_auth.xml under
			// CesHome when it was still null.
			if (conFFile != null)
			{
				doc = builder.build(conFFile);
			} else
			{
				if (confFileName == null)
				{
					confFileName = CesGlobals.getCesHome()
							+ "/wf_activety_auth.xml";
				}
				doc = builder.build(confFileName);
			}
		} catch (Exception e)
		{
			System.out.println("初始化出错");
			// Any parse or I/O failure surfaces as an unchecked RuntimeException carrying the
			// cause.
			throw new RuntimeException(e.getMessage(), e);

		}
		Element confElement = doc.getRootElement();
		initElement(confElement);

	}

	private void initElement(Element confElement)
	{
        
		// The packages element must be a direct child of the document root; the root element's own
		// name is not checked.
		Element root = confElement.getChild(WfAuthXmlOperate.WFAUTH_NODE);
        
		// Without a packages element, rootList and packagesName keep the values from the previous
		// parse.
		if (root != null)
		{
			packagesName=root.getAttributeValue(WfAuthXmlOperate.WFAUTHS_NAME);
			initChildNodeList(root);
		}

	}

	private void initChildNodeList(Element appConfBeansElement)
	{
		// Built in a local list and swapped in at the end, so lists handed out earlier are not
		// altered by a re-parse.
		List childPackageModule=new ArrayList();
        List packageList = appConfBeansElement.getChildren(WfAuthXmlOperate.WFAUTH__PACKAGE);
        AuthPackage packageWf=null;
		if (packageList != null && packageList.size() > 0)
		{
			for (int i = 0; i < packageList.size(); i++)
            {
				packageWf=new AuthPackage();
				Element pageackModule = (Element) packageList.get(i);
				// A missing id attribute leaves the id null; save later writes it back as an empty
				// string.
				String packageId=pageackModule.getAttributeValue(WfAuthXmlOperate.WFAUTH_ID);
            
                packageWf.setId(packageId);
                initworkflowprocess(packageWf,pageackModule);
                childPackageModule.add(packageWf);
            
              
			}

		}
		this.rootList=new ArrayList();
		this.rootList.addAll(childPackageModule);
		
	}
    /**
     * 
     * @param packageWf   包
     * @param pageackModule  包结点
     */
    private void initworkflowprocess(AuthPackage packageWf,Element pageackModule)
    {
        List childList = new ArrayList();
        List authWorkflowList = pageackModule.getChildren(WfAuthXmlOperate.WORKFLOWPROCESS);
        AuthWorkflowprocess authWorkflow=null;
        if (authWorkflowList != null && authWorkflowList.size() > 0)
        {
            for (int i = 0; i < authWorkflowList.size(); i++)
            {
                authWorkflow=new AuthWorkflowprocess();
                Element authWorkflowModule = (Element) authWorkflowList.get(i);
                String authWorkflowId=authWorkflowModule.getAttributeValue(WfAuthXmlOperate.WORKFLOWPROCESS_ID);
                authWorkflow.setId(authWorkflowId);
                initactivity(authWorkflow,authWorkflowModule);
                childList.add(authWorkflow);
              
            }
        }
        packageWf.setWorkflowprocessList(childList);
    }
    private void initactivity(AuthWorkflowprocess authWorkflow,Element authWorkflowModule)
    {
        List childActivityModule=new ArrayList();
        List activityList = authWorkflowModule.getChildren(WfAuthXmlOperate.ACTIVITY);
        AuthActivity authActivity=null;
        if (activityList != null && activityList.size() > 0)
        {
            for (int i = 0; i < activityList.size(); i++)
            {
                authActivity=new AuthActivity();
                Element authActivityModule = (Element) activityList.get(i);
                String authActivityId=authActivityModule.getAttributeValue(WfAuthXmlOperate.ACTIVITY_ID);
                authActivity.setId(authActivityId);
                initfield(authActivity, authActivityModule);
                childActivityModule.add(authActivity);
              
            }
        }
        authWorkflow.setActivityList(childActivityModule);
    }
    private void initfield(AuthActivity authActivity,Element authActivityModule)
    {
        List childFieldModule=new ArrayList();
        List fieldList = authActivityModule.getChildren(WfAuthXmlOperate.FIELD);
        WfAuthFieldModel wfmodule= null;
        if (fieldList != null && fieldList.size() > 0)
        {
            for (int i = 0; i < fieldList.size(); i++)
            {
                wfmodule= new WfAuthFieldModel();
                Element fieldModule = (Element) fieldList.get(i);
                // Attributes are copied as raw strings; no flag value is parsed or checked here.
                String fieldName=fieldModule.getAttributeValue(WfAuthXmlOperate.FIELD_NAME);
                String fieldDisplayflag=fieldModule.getAttributeValue(WfAuthXmlOperate.FIELD_DISPLAYFLAG);
                String fieldEditflag=fieldModule.getAttributeValue(WfAuthXmlOperate.FIELD_EDITFLAG);
                String id=fieldModule.getAttributeValue(WfAuthXmlOperate.FIELD_ID);
                wfmodule.setName(fieldName);
                wfmodule.setDisplayflag(fieldDisplayflag);
                wfmodule.setEditflag(fieldEditflag);
                wfmodule.setId(id);
                childFieldModule.add(wfmodule);
              
            }
        }
        // Every activity gets a list, empty when it has no field children; processes and packages
        // above are treated the same way.
        authActivity.setAuthList(childFieldModule);
    }

	/**
	 * Writes only when rootList has entries; with a null or empty tree it returns without touching
	 * the file or throwing, so an emptied tree cannot be saved through this method.
	 */
	public synchronized void save() throws IOException
	{
        if (this.getRootList()!=null && this.getRootList().size()>0)
        {
            
		Document doc = new Document();
		// The root is named conf; init ignores the root's name, so the written file reads back the
		// same way.
		Element confElement = new Element("conf");

		List list = new ArrayList();
		list.add(confElement);
		doc.setContent(list);

		Element wfauthModule= new Element(WfAuthXmlOperate.WFAUTH_NODE);
        wfauthModule.setAttribute(WfAuthXmlOperate.WFAUTHS_NAME, this.getPackagesName());
        // Adding to the live children list attaches the element to its parent in JDOM.
        confElement.getChildren().add(wfauthModule);
		this.outToXmlpageModule(wfauthModule);

		XMLOutputter xmlOuter = new XMLOutputter();
		xmlOuter.setNewlines(true);
		// When conFFile is set the tree is written back to it, the same file init reads. Otherwise,
		// with no confFileName, it is written to page.xml under CesHome.
		if (this.confFileName == null && this.conFFile == null)
		{
			this.confFileName = CesGlobals.getCesHome() + "/page.xml";
		}

		FileOutputStream fos = null;
		try
		{
			// Same precedence as init, conFFile first and then confFileName; opening with
			// FileOutputStream truncates the existing file before the new content is written.
			fos = conFFile != null ? new FileOutputStream(conFFile) : new FileOutputStream(confFileName);
			xmlOuter.output(doc, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException fileNE)
		{
			// Both catches rethrow unchanged; the finally block closes the stream whenever it was
			// opened.
			throw fileNE;

		} catch (IOException ioE)
		{
			throw ioE;
		} finally
		{
			if (fos != null)
				fos.close();
		}
    }
	}


	/**
	 * Writes one package element per AuthPackage in list order, a null id becoming an empty
	 * string, then descends into its processes.
	 */
	private Element outToXmlpageModule(Element wfauthModule)
	{
        if (rootList!=null)
        {
            for (int i=0;i<rootList.size();i++)
            {
                AuthPackage pack=(AuthPackage)rootList.get(i);
                Element authpageModule= new Element(WfAuthXmlOperate.WFAUTH__PACKAGE);
                authpageModule.setAttribute(WfAuthXmlOperate.WFAUTH_ID, pack.getId()==null?"":pack.getId());
                wfauthModule.getChildren().add(authpageModule);
                this.outXmlWorkflowprocessModule(pack, authpageModule);
            }
          return wfauthModule;
        }else{
            return wfauthModule;
        }

	}
	/**
	 * Each process element is filled with its activities before being attached to the package
	 * element; a null process list writes no children.
	 */
	private Element outXmlWorkflowprocessModule(AuthPackage pack, Element authpageModule)
	{
        AuthWorkflowprocess authwork=null;
        if (pack.getWorkflowprocessList()!=null)
        {
            for(int i=0;i<pack.getWorkflowprocessList().size();i++)
            {
                authwork=new AuthWorkflowprocess();
                authwork=(AuthWorkflowprocess)pack.getWorkflowprocessList().get(i);
                Element authworkModule=new Element(WfAuthXmlOperate.WORKFLOWPROCESS);
                authworkModule.setAttribute(WfAuthXmlOperate.WORKFLOWPROCESS_ID, authwork.getId()==null?"":authwork.getId());
                this.outXmlActivityModule(authwork,authworkModule);
                authpageModule.getChildren().add(authworkModule);
            }
          return authpageModule;
        }else{
            return authpageModule;
        }

	}
	private Element outXmlActivityModule(AuthWorkflowprocess wofkFlow,Element authworkModule)
	{
        AuthActivity authactivity=null;
        if (wofkFlow.getActivityList()!=null)
        {
            for (int i=0;i<wofkFlow.getActivityList().size();i++)
            {
                authactivity=new AuthActivity();
                authactivity=(AuthActivity)wofkFlow.getActivityList().get(i);
                Element authactivityModule=new Element(WfAuthXmlOperate.ACTIVITY);
                authactivityModule.setAttribute(WfAuthXmlOperate.ACTIVITY_ID,authactivity.getId()==null?"":authactivity.getId());
                this.outXmlFieldModule(authactivity, authactivityModule);
                authworkModule.getChildren().add(authactivityModule);
            }
            return authworkModule;
        }else
        {
            return authworkModule;
        }
         
	}

    /**
     * Writes the four field attributes with null values turned into empty strings, so a field read
     * with missing attributes comes back with them present but empty.
     */
    private void outXmlFieldModule(AuthActivity act,Element model)
	{
       
         WfAuthFieldModel wf=null;
        if (act.getAuthList()!=null)
        {
            for (int i=0;i<act.getAuthList().size();i++)
            {
                wf=new WfAuthFieldModel();
                wf=(WfAuthFieldModel)act.getAuthList().get(i);
                Element wfModule=new Element(WfAuthXmlOperate.FIELD);
                wfModule.setAttribute(WfAuthXmlOperate.FIELD_NAME,wf.getName()==null?"":wf.getName());
                wfModule.setAttribute(WfAuthXmlOperate.FIELD_DISPLAYFLAG,wf.getDisplayflag()==null?"":wf.getDisplayflag());
                wfModule.setAttribute(WfAuthXmlOperate.FIELD_EDITFLAG,wf.getEditflag()==null?"":wf.getEditflag());
                wfModule.setAttribute(WfAuthXmlOperate.FIELD_ID,wf.getId()==null?"":wf.getId());
                model.getChildren().add(wfModule);
            }
        }else
        {
            return ;
        }

	}
	public String getConfFileName()
	{
		return confFileName;
	}

	public void setConfFileName(String confFileName)
	{
		this.confFileName = confFileName;
	}

	public File getConFFile()
	{
		return conFFile;
	}

	public void setConFFile(File conFFile)
	{
		this.conFFile = conFFile;
	}
	public List getRootList()
    {
        return rootList;
    }
    /**
     * Stores the caller's list itself; save then writes whatever that list holds at save time.
     */
    public void setRootList(List rootPagesList)
    {
        this.rootList = rootPagesList;
    }
	/**
	 * Prints each package and process id, moves any process whose id equals "12" (ignoring case)
	 * to the end of its package's list under a new id, then saves.
	 */
	public static void main(String args[]) throws Exception
	{
        WfAuthXmlOperate wf=WfAuthXmlOperate.newInstance();
        List root=wf.getRootList();
        AuthPackage authpage=null;
        AuthWorkflowprocess authWork=null;
        if (root!=null && root.size()>0)
        {
            for (int i=0;i<root.size();i++)
            {
                authpage=new AuthPackage();
                authpage=(AuthPackage)root.get(i);
                System.out.println("包" + authpage.getId());
                for (int j=0, n=authpage.getWorkflowprocessList().size();j<n;j++)
                {
                    authWork=new AuthWorkflowprocess();
                    authWork=(AuthWorkflowprocess)authpage.getWorkflowprocessList().get(j);
                    if (authWork.getId().equalsIgnoreCase("12"))
                    {
                        // Trace for processes [A, 12, B]: at j=1 the match is removed and
                        // re-added, giving [A, B, renamed]; j drops to 0 and n to 2, so the loop
                        // next visits B at j=1 and stops before reaching the moved entry again.
                        authWork.setId("44444444444");
                        ((AuthPackage)root.get(i)).getWorkflowprocessList().remove(j);
                        ((AuthPackage)root.get(i)).getWorkflowprocessList().add(authWork);
                        j--;
                        n--;
                    }
                    System.out.println(authWork.getId());
                }
            }
        }
        
        // Re-sets the list the instance already holds; save then writes it to the configured file.
        wf.setRootList(root);
		wf.save();
        
		
	}

    public String getPackagesName()
    {
        return packagesName;
    }
    public void setPackagesName(String packagesName)
    {
        this.packagesName = packagesName;
    }

}
