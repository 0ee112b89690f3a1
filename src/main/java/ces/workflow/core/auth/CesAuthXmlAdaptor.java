/*
 * Answers permission queries over the package, workflow-process, activity and field tree loaded by
 * WfAuthXmlOperate, and writes an edited tree back. Each lookup calls
 * WfAuthXmlOperate.newInstance(), which returns the shared instance and re-reads the XML file, so
 * results reflect the file on disk at call time. Ids are matched with equalsIgnoreCase and the
 * first match wins. The field lists returned by getAuth feed getDisplayAuthMamp and
 * getReadonlyAuthMamp, which flatten them into maps keyed by field id.
 */
package ces.workflow.core.auth;

import ces.workflow.wapi.auth.AuthActivity;
import ces.workflow.wapi.auth.AuthPackage;
import ces.workflow.wapi.auth.AuthWorkflowprocess;
import ces.workflow.wapi.auth.WFAuthException;
import ces.workflow.wapi.auth.WfAuthFieldModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CesAuthXmlAdaptor extends AbstractAuthXmlAccess
{
    
    /**
     * 根据权限包ID与流程ID取得所有的节点
     * @param packageId
     * @param workflowprocessId
     * @throws WFAuthException 
     */
    public List getActivity(String packageId,String workflowprocessId)
	throws WFAuthException
    {
        WfAuthXmlOperate wf=WfAuthXmlOperate.newInstance();
        List rootPackagee=wf.getRootList();
        List workProcessList=new ArrayList();
        AuthWorkflowprocess authWork=null;
        AuthPackage auPackage=null;
        if (rootPackagee!=null && rootPackagee.size()>0)
        {
            for (int i=0;i<rootPackagee.size();i++)
            {
                auPackage=new AuthPackage();
                auPackage=(AuthPackage)rootPackagee.get(i);
                // A matching package whose processes lack the wanted id does not end the search;
                // later packages with the same id are still scanned.
                if (auPackage.getId().equalsIgnoreCase(packageId))
                {
                    workProcessList=auPackage.getWorkflowprocessList();
                    for (int j=0;j<workProcessList.size();j++)
                    {
                        authWork=new AuthWorkflowprocess();
                        authWork=(AuthWorkflowprocess)workProcessList.get(j);
                        if (authWork.getId().equalsIgnoreCase(workflowprocessId))
                        {
                            return authWork.getActivityList();
                        }
                    }
                }
            }
            // Returns null, not an empty list, when the file has no packages or nothing matches,
            // so callers must check for null.
            return null;
        }
        else
        {
            return null;
        }
    }
    /**
     * 根据许可包ID 流程ID 节点ID得到权限表
     * @param packageId
     * @param workflowprocessId
     * @param activityId
     * @return List
     */
    public List getAuth(String packageId,String workflowprocessId,String activityId)
	throws WFAuthException
    {
        WfAuthXmlOperate wf=WfAuthXmlOperate.newInstance();
        List workflowList=new ArrayList();
        List activityList=new ArrayList();
        AuthPackage authpage=null;
        AuthWorkflowprocess authwork=null;
        AuthActivity authactivity=null;
        List rootPackage=wf.getRootList();
        if (rootPackage!=null && rootPackage.size()>0)
        {
            for (int i=0;i<rootPackage.size();i++)
            {
                authpage=new AuthPackage();
                authpage=(AuthPackage)rootPackage.get(i);
                if (authpage.getId().equalsIgnoreCase(packageId))
                {
                    workflowList=authpage.getWorkflowprocessList();
                   
                    for (int j=0;j<workflowList.size();j++)
                    {
                        authwork=new AuthWorkflowprocess();
                        authwork=(AuthWorkflowprocess)workflowList.get(j);
                        if (authwork.getId().equalsIgnoreCase(workflowprocessId))
                        {
                            activityList=authwork.getActivityList();
                            for (int j2=0;j2<activityList.size();j2++)
                            {
                                authactivity=new AuthActivity();
                                authactivity=(AuthActivity)activityList.get(j2);
                                if (authactivity.getId().equalsIgnoreCase(activityId))
                                {
                                    // Returns the activity's own list of WfAuthFieldModel entries.
                                    return authactivity.getAuthList();
                                }
                            }
                            
                        }
                    }
                    
                }
            }
        }
        // Unlike getActivity, a miss here yields an empty list, so the result can go straight into
        // the map builders below.
        return new ArrayList();
    }
    /**
     * 此方法是为了把权限包的名字和包id返回
     * @return List
     */
    public List getAuthPackages()
	throws WFAuthException
    {
        WfAuthXmlOperate wf = WfAuthXmlOperate.newInstance();
        /**得到根节点下面的所有包id 与 Name*/
        List rootList=wf.getRootList();
        // This is the shared instance's own rootList; the next newInstance call installs a freshly
        // parsed list, so edits must be passed to updateAuthXml to reach the file.
        return rootList;
        
        
    }
    
    /**
     * Searches only the list passed in, not the file; returns null for a null, empty or
     * non-matching list.
     */
    public AuthWorkflowprocess getProcess(String workflowprocessId, List workflowprocessList)
	throws WFAuthException
    {  
        AuthWorkflowprocess authwork=null;
        if (workflowprocessList!=null && workflowprocessList.size()>0)
        {
            for (int i=0; i< workflowprocessList.size();i++)
            {
                authwork=new AuthWorkflowprocess();
                authwork=(AuthWorkflowprocess)workflowprocessList.get(i);
                if (authwork.getId().equalsIgnoreCase(workflowprocessId))
                {
                    return authwork;
                }
            }
            return null;
        }
        else
        {
            return  null;
        }
    }
    public boolean updateAuthXml(List rootList)
    {
        // newInstance re-reads the file first and the given list then replaces what was read, so
        // the saved file takes its packages name from the parse and its content from rootList.
        WfAuthXmlOperate wf = WfAuthXmlOperate.newInstance();
        wf.setRootList(rootList);
        try
        {
            // save writes nothing and throws nothing when the list is null or empty, so true is
            // returned in that case with the file unchanged.
            wf.save();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // Write failure is reported only through the false return; a parse failure inside
            // newInstance escapes as RuntimeException.
            return false;
        }
        return true;
        
    }
    /**
     * 得到显示权限
     * @param list
     * @return HashMap
     * @throws WFAuthException
     */
    public HashMap getDisplayAuthMamp(List list)
	throws WFAuthException
    {
        HashMap map=new HashMap();
        WfAuthFieldModel mod=null;
        if (list!=null && list.size()>0)
        {
            for (int i=0;i < list.size();i++)
            {
                mod=new WfAuthFieldModel();
                mod=(WfAuthFieldModel)list.get(i);
                // Keys are field ids, so a duplicate id keeps the flag of the last entry: fields
                // a→"1" then a→"0" give {a=0}. Null or empty input gives an empty map.
                map.put(mod.getId(),mod.getDisplayflag());
            }
            return map;
        }else
        {
            return map;
        }
    }
    /**
     * 得到只读权限
     * @param list
     * @return HashMap
     * @throws WFAuthException
     */
    public HashMap getReadonlyAuthMamp(List list)
	throws WFAuthException
    {
        HashMap map=new HashMap();
        WfAuthFieldModel mod=null;
        if (list!=null && list.size()>0)
        {
            for (int i=0;i < list.size();i++)
            {
                mod=new WfAuthFieldModel();
                mod=(WfAuthFieldModel)list.get(i);
                // Same walk as getDisplayAuthMamp, but the value stored is the edit flag.
                map.put(mod.getId(),mod.getEditflag());
            }
            return map;
        }else
        {
            return map;
        }
    }
}
