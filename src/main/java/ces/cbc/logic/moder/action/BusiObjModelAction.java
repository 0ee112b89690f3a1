/*
 * Handles Struts requests that show, add, change, delete and list business objects held in a
 * module of a project; DispatchAction calls the method named by the request parameter set in the
 * mapping. Most methods read the parentProj and parentModule names, get the project from
 * ProjectManager.getInstance() and then the module inside it. Each write follows one order:
 * BusiObjManager stores or removes the object, the module model is changed, the module goes back
 * into the project with updateBusiModule, and updateProject saves the project. The display methods
 * copy names into request attributes or the form and then forward. add, modifyBase and delete
 * return null instead of a forward, while save rebuilds the object list and forwards to
 * busiObjRight.
 */
package ces.cbc.logic.moder.action;

import ces.cbc.logic.moder.form.BusiObjForm;
import ces.cbc.logic.moder.manager.BusiObjManager;
import ces.cbc.logic.moder.manager.ProjectManager;
import ces.cbc.logic.moder.model.BusiModuleModel;
import ces.cbc.logic.moder.model.BusiObjModel;
import ces.cbc.logic.moder.model.ProjectModel;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Action For BusiObjModel
 **/
public class BusiObjModelAction
    extends BaseAction
{
    /**
     * 定义构造函数。
     */
    public BusiObjModelAction()
    {
        super();
    }

    /**
     * 新建业务对象展示。
     * @param mapping Struts定义的Action映射类。
     * @param form 行为输入参数。
     * @param request Servlet请求值。
     * @param response Servlet响应值。
     * @return 此Action指向的页面定义。
     * @throws Exception 对该方法执行过程中可能出现情况的描述。
     */
    public ActionForward addDisp(
            ActionMapping mapping
            , ActionForm form
            , HttpServletRequest request
            , HttpServletResponse response)
        throws Exception
    {
        // Both names are copied as they arrive, null when the parameter is absent, so the
        // addBusiobj page gets the same parent names the caller sent.
        String parentProj = request.getParameter("parentProj");
        String parentModule = request.getParameter("parentModule");

        request.setAttribute("parentProj", parentProj);
        request.setAttribute("parentModule", parentModule);
        return mapping.findForward("addBusiobj");
    }

    /**
     * 新建业务对象。
     * @param mapping Struts定义的Action映射类。
     * @param form 行为输入参数。
     * @param request Servlet请求值。
     * @param response Servlet响应值。
     * @return 此Action指向的页面定义。
     * @throws Exception 对该方法执行过程中可能出现情况的描述。
     */
    public ActionForward add(
            ActionMapping mapping
            , ActionForm form
            , HttpServletRequest request
            , HttpServletResponse response)
        throws Exception
    {
        // Precondition: both names must match an existing project and module; getBusiModuleModel
        // can return null (checkBusiObjDetail tests for it), and the module is then dereferenced
        // without a check.
        String parentProj = request.getParameter("parentProj");
        String parentModule = request.getParameter("parentModule");
        // The form must be a BusiObjForm or the cast throws ClassCastException; every field of the
        // new object comes from what the posted form bound.
        BusiObjForm busiObjForm = (BusiObjForm)form;
        BusiObjModel objModel = busiObjForm.getBusiObjModel();

        // A new BusiObjManager is made for each request, while ProjectManager is always reached
        // through getInstance rather than constructed.
        BusiObjManager busiObjManager = new BusiObjManager();
        ProjectManager projectManager = ProjectManager.getInstance();
        ProjectModel parentProjectModel = projectManager.getProject(parentProj);
        BusiModuleModel parentModuleModel = parentProjectModel.getBusiModuleModel(parentModule);

        // The object file is written first; then the module lists the object in Project_config.xml.
        busiObjManager.addBusiObjModel(objModel);
        // If the manager's addBusiObjModel throws, the exception leaves the method before the
        // module or the project is touched.
        parentModuleModel.addBusiObjModel(objModel);
        parentProjectModel.updateBusiModule(parentModuleModel);
        projectManager.updateProject(parentProjectModel);

        // Returning null gives Struts no forward, so no page is rendered for this request.
        return null;
    }

    /**
     * 修改业务对象展示。
     * @param mapping Struts定义的Action映射类。
     * @param form 行为输入参数。
     * @param request Servlet请求值。
     * @param response Servlet响应值。
     * @return 此Action指向的页面定义。
     * @throws Exception 对该方法执行过程中可能出现情况的描述。
     */
    public ActionForward modifyDisp(
            ActionMapping mapping
            , ActionForm form
            , HttpServletRequest request
            , HttpServletResponse response)
        throws Exception
    {
        // Nothing is looked up here, so an unknown project, module or object name passes through
        // unchecked to the ModifyBusiObj page.
        String parentProjName = request.getParameter("parentProj");
        String parentModuleName = request.getParameter("parentModule");
        String busiObjName = request.getParameter("busiObjName");

        request.setAttribute("parentProj", parentProjName);
        request.setAttribute("parentModule", parentModuleName);
        request.setAttribute("busiObjName", busiObjName);
        return mapping.findForward("ModifyBusiObj");
    }

    /**
     * 业务对象显示属性展示。
     * @param mapping Struts定义的Action映射类。
     * @param form 行为输入参数。
     * @param request Servlet请求值。
     * @param response Servlet响应值。
     * @return 此Action指向的页面定义。
     * @throws Exception 对该方法执行过程中可能出现情况的描述。
     */
    public ActionForward modifyDetailDisp(
            ActionMapping mapping
            , ActionForm form
            , HttpServletRequest request
            , HttpServletResponse response)
        throws Exception
    {
        // Same echo of the three names as modifyDisp; only the forward, ModifyBusiObjDetail,
        // differs.
        String parentProjName = request.getParameter("parentProj");
        String parentModuleName = request.getParameter("parentModule");
        String busiObjName = request.getParameter("busiObjName");

        request.setAttribute("parentProj", parentProjName);
        request.setAttribute("parentModule", parentModuleName);
        request.setAttribute("busiObjName", busiObjName);
        return mapping.findForward("ModifyBusiObjDetail");
    }

    /**
     * 业务对象基本信息展示。
     * @param mapping Struts定义的Action映射类。
     * @param form 行为输入参数。
     * @param request Servlet请求值。
     * @param response Servlet响应值。
     * @return 此Action指向的页面定义。
     * @throws Exception 对该方法执行过程中可能出现情况的描述。
     */
    public ActionForward modifyBaseDisp(
            ActionMapping mapping
            , ActionForm form
            , HttpServletRequest request
            , HttpServletResponse response)
        throws Exception
    {
        // Unlike the other display methods, this one walks from project to module to object and
        // puts the stored object into the form so the page opens with its current values.
        String parentProjName = request.getParameter("parentProj");
        String parentModuleName = request.getParameter("parentModule");
        String busiObjName = request.getParameter("busiObjName");

        ProjectManager projectManager = ProjectManager.getInstance();
        ProjectModel parentProjectModel = projectManager.getProject(parentProjName);
        BusiModuleModel parentBusiModuleModel = parentProjectModel.getBusiModuleModel(parentModuleName);
        // getBusiObjModel gives null for a name the module does not hold (checkObjName relies on
        // this), which leaves the form's model null.
        BusiObjModel busiObjModel = parentBusiModuleModel.getBusiObjModel(busiObjName);

        BusiObjForm busiObjForm = (BusiObjForm)form;
        busiObjForm.setBusiObjModel(busiObjModel);
        // Only the two parent names become request attributes; the object itself travels in the
        // form rather than as busiObjName.
        request.setAttribute("parentProj", parentProjName);
        request.setAttribute("parentModule", parentModuleName);
        return mapping.findForward("ModifyBusiObjBase");
    }

    /**
     * 修改业务对象。
     * @param mapping Struts定义的Action映射类。
     * @param form 行为输入参数。
     * @param request Servlet请求值。
     * @param response Servlet响应值。
     * @return 此Action指向的页面定义。
     * @throws Exception 对该方法执行过程中可能出现情况的描述。
     */
    public ActionForward modifyBase(
            ActionMapping mapping
            , ActionForm form
            , HttpServletRequest request
            , HttpServletResponse response)
        throws Exception
    {
        String parentProj = request.getParameter("parentProj");
        String parentModule = request.getParameter("parentModule");
        BusiObjForm busiObjForm = (BusiObjForm)form;
        // The model is the one bound from the posted form, not the instance held by the module, so
        // the manager and the module receive whatever values the form filled.
        BusiObjModel busiObjModel = busiObjForm.getBusiObjModel();

        BusiObjManager busiObjManager = new BusiObjManager();
        // The object file is rewritten; then the module lists the new title and kind in
        // Project_config.xml.
        busiObjManager.updateBusiObjModel(busiObjModel);
        // The project and module are loaded only after the manager's update returns; if that
        // update throws, the module and project stay as they were.
        ProjectManager projectManager = ProjectManager.getInstance();
        ProjectModel parentProjectModel = projectManager.getProject(parentProj);
        BusiModuleModel parentModuleModel = parentProjectModel.getBusiModuleModel(parentModule);
        parentModuleModel.updateBusiObjModel(busiObjModel);
        parentProjectModel.updateBusiModule(parentModuleModel);
        projectManager.updateProject(parentProjectModel);

        // Returns null like add, so no page follows a successful change.
        return null;
    }

    /**
     * 删除业务对象。
     * @param mapping Struts定义的Action映射类。
     * @param form 行为输入参数。
     * @param request Servlet请求值。
     * @param response Servlet响应值。
     * @return 此Action指向的页面定义。
     * @throws Exception 对该方法执行过程中可能出现情况的描述。
     */
    public ActionForward delete(
            ActionMapping mapping
            , ActionForm form
            , HttpServletRequest request
            , HttpServletResponse response)
        throws Exception
    {
    	// 获得父结点的名称
        String parentProj = request.getParameter("parentProj");
        // Unlike add and modifyBase, delete needs no form; the object is found by the busiObjName
        // parameter alone.
        String parentModule = request.getParameter("parentModule");
        // 获得被删除业务对象的名称
        String busiObjName = request.getParameter("busiObjName");
        BusiObjManager busiObjManager = new BusiObjManager();
        // The object file is deleted; then the module drops the object from Project_config.xml.
        busiObjManager.deleteBusiObjModel(busiObjName);
        // Because the file delete runs first, an exception from it stops the method before the
        // module or Project_config.xml changes.
        ProjectManager projectManager = ProjectManager.getInstance();
        ProjectModel parentProjectModel = projectManager.getProject(parentProj);
        BusiModuleModel parentModuleModel = parentProjectModel.getBusiModuleModel(parentModule);
        parentModuleModel.deleteBusiObjModel(busiObjName);
        parentProjectModel.updateBusiModule(parentModuleModel);
        projectManager.updateProject(parentProjectModel);
        return null;
    }

    /**
     * 校验业务对象名称是否存在。
     * @param mapping Struts定义的Action映射类。
     * @param form 行为输入参数。
     * @param request Servlet请求值。
     * @param response Servlet响应值。
     * @return 此Action指向的页面定义。
     * @throws Exception 对该方法执行过程中可能出现情况的描述。
     */
    public ActionForward checkObjName(
            ActionMapping mapping
            , ActionForm form
            , HttpServletRequest request
            , HttpServletResponse response)
        throws Exception
    {
    	// The newModule parameter holds the object name being checked; it is passed to
    	// getBusiObjModel, not to a module lookup.
    	String parentModule = request.getParameter("parentModule");
        String parentProj = request.getParameter("parentProj");
        String newModeleName = request.getParameter("newModule");

        // The content type and charset are set before getWriter is called, which is needed for the
        // UTF-8 charset to apply to the Chinese message; no-cache keeps repeated checks from being
        // answered from a cache.
        response.setContentType("text/html;charset=utf-8");
        response.setHeader("Cache-Control", "no-cache");
        String msg = "业务对象名可以使用，请继续！";

        ProjectManager projectManager = ProjectManager.getInstance();
        ProjectModel parentProjectModel = projectManager.getProject(parentProj);
        BusiModuleModel parentModuleModel = parentProjectModel.getBusiModuleModel(parentModule);

        // A non-null result means the name is already taken and msg switches to the "already
        // exists" text; any other name keeps the default "can be used" text.
        BusiObjModel busiObjModel = parentModuleModel.getBusiObjModel(newModeleName);

        if(busiObjModel != null)
            msg = "业务对象名已经存在！";

        response.getWriter().write(msg);

        // Returns null because the answer has already been written to the response body.
        return null;

    }

    /**
     * 业务对象树型显示。
     * @param mapping Struts定义的Action映射类。
     * @param form 行为输入参数。
     * @param request Servlet请求值。
     * @param response Servlet响应值。
     * @return 此Action指向的页面定义。
     * @throws Exception 对该方法执行过程中可能出现情况的描述。
     */
    public ActionForward checkBusiObjDetail(
            ActionMapping mapping
            , ActionForm form
            , HttpServletRequest request
            , HttpServletResponse response)
        throws Exception
    {
    	// 获取节点的名称
       	String selectValue = request.getParameter("selectValue");
        // 通过取到父结点名称，为结点信息添加父结点名称
        String parentValue = "";
        // The request gives only a module name, so projects are scanned in iterator order and the
        // first one holding that module becomes the parent; the break ignores any later project
        // with the same module name.
        ProjectManager projectManager = ProjectManager.getInstance();
        Iterator projectIterator = projectManager.getProjectIterator();
        while(projectIterator.hasNext()) {
        	ProjectModel projectModel = (ProjectModel)projectIterator.next();
        	BusiModuleModel parentBusiModuleModel = projectModel.getBusiModuleModel(selectValue);
            if(parentBusiModuleModel != null) {
            	parentValue = projectModel.getProjectName();
            	System.out.println("Parent Project: " + parentValue);
            	System.out.println("Parent Module: " + selectValue);
            	break;
            }
        }

        // The second lookup repeats the scan's match by name; when the scan found nothing,
        // parentValue is still empty and the result depends on how getProject treats that name.
        List busiObjList = new LinkedList();

        ProjectModel parentProjectModel = projectManager.getProject(parentValue);
        BusiModuleModel parentBusiModuleModel = parentProjectModel.getBusiModuleModel(selectValue);
        // The module's iterator is copied into a LinkedList so the page gets a List in the
        // module's own iteration order.
        Iterator busiObjIterator = parentBusiModuleModel.getBusiObjIterator();
        while(busiObjIterator.hasNext()) {
        	BusiObjModel busiObjModel = (BusiObjModel)busiObjIterator.next();
        	busiObjList.add(busiObjModel);
        }

        // These three attributes are the same ones save sets before using the same busiObjRight
        // forward.
        request.setAttribute("selectValue", selectValue);
        request.setAttribute("parent", parentValue);
        request.setAttribute("busiObjList", busiObjList);
        return mapping.findForward("busiObjRight");
    }

    /**
     * 新增业务表展示。
     * @param mapping Struts定义的Action映射类。
     * @param form 行为输入参数。
     * @param request Servlet请求值。
     * @param response Servlet响应值。
     * @return 此Action指向的页面定义。
     * @throws Exception 对该方法执行过程中可能出现情况的描述。
     */
	public ActionForward addBusiTableDisp(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// 获取父工程名字
		String parentProjName = request.getParameter("parentProj");
		// 获取业务模块名字
		String parentModuleName = request.getParameter("parentModule");
		// 获取业务对象名字
		String objName = request.getParameter("objName");
		
		// The names go out under the keys parentProjName, parentModuleName and objName, which
		// differ from the parentProj and parentModule keys the other display methods use.
		request.setAttribute("parentProjName", parentProjName);
		request.setAttribute("parentModuleName", parentModuleName);
		request.setAttribute("objName", objName);
		return mapping.findForward("addBusiTable");
	}

	/**
	 * 保存按钮操作。
	 * @param mapping Struts定义的Action映射类。
     * @param form 行为输入参数。
     * @param request Servlet请求值。
     * @param response Servlet响应值。
     * @return 此Action指向的页面定义。
     * @throws Exception 对该方法执行过程中可能出现情况的描述。
	 */
	public ActionForward save(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Any exception is printed and then rethrown, so the stack trace appears here and Struts
		// still receives the failure.
		try {
			// 获取新增及更新前台页面传递的业务对象标题
			String[] busiObjTitles = request.getParameterValues("busiObjTitle");
			// 获取新增及更新前台页面传递的业务对象中英文名称
			String[] busiObjNames = request.getParameterValues("busiObjName");
			// busiObjTitle, busiObjName and busiEngineKind are parallel arrays matched by index.
			// busiObjName may be absent, and titles and kinds must be at least as long as names.
			String[] busiEngineKinds = request.getParameterValues("busiEngineKind");
			// 获取前台页面待删除的业务对象名称
			String deletedBusiObjName = request.getParameter("deletedBusiObjName");
			// 获取工程名字
			String projectName = request.getParameter("parentProj");
			// 获取业务模块名字
			String parentModuleName = request.getParameter("parentModule");
			
			// The project and module are loaded once, then deletes, updates and additions all
			// change this one module before it is saved back once at the end.
			ProjectModel projectModel = ProjectManager.getInstance().getProject(projectName);
			// 根据上面获取的业务模块名字，获取业务模块的Model
			BusiModuleModel busiModule = projectModel.getBusiModuleModel(parentModuleName);
			// 删除操作
			if(deletedBusiObjName != null) {
				// deletedBusiObjName is a comma-separated list with no trimming: "a,b" gives two
				// deletes, but "a, b" gives "a" and " b" with a space. Deletes run before the add
				// and update loop, so a name in both lists is removed and then added again as new.
				String[] deletedBusiObjs = deletedBusiObjName.split(",");
				for(int i = 0; i < deletedBusiObjs.length; i++) {
					// Each name is removed from the module first and then from the object store
					// through a fresh BusiObjManager, the reverse of the order delete uses.
					busiModule.deleteBusiObjModel(deletedBusiObjs[i]);
					BusiObjManager busiObjManager = new BusiObjManager();
		            busiObjManager.deleteBusiObjModel(deletedBusiObjs[i]);
				}
			}
			
			// 新增及更新操作
			for (int i = 0; busiObjNames != null && i < busiObjNames.length; i++) {
				// 根据业务对象名称获取业务对象的Model
				BusiObjModel busiObjModel = busiModule.getBusiObjModel(busiObjNames[i]);
				// 如果业务对象Model不为空，则为更新操作。
				if(busiObjModel != null) {
					// An existing object takes only the title and kind at index i; unlike
					// modifyBase, no updateBusiObjModel call is made on the module here.
					busiObjModel.setBusiObjTitle(busiObjTitles[i]);
					busiObjModel.setBusiEngineKind(busiEngineKinds[i]);
					// 业务对象Model更新至子工程上
					BusiObjManager busiObjManager = new BusiObjManager();
					// Only the object's own storage is rewritten here; the module reaches
					// Project_config.xml through the single updateBusiModule and updateProject at
					// the end.
					busiObjManager.updateBusiObjModel(busiObjModel);
				} else { // 业务对象为空，为新增操作
					// A new object is built from index i of the three arrays, so with names
					// {"a","b"} the object "b" takes busiObjTitle[1] and busiEngineKind[1]. It
					// joins the module before the manager publishes it, the reverse of the order
					// in add.
					busiObjModel = new BusiObjModel();
					busiObjModel.setBusiObjName(busiObjNames[i]);
					busiObjModel.setBusiObjTitle(busiObjTitles[i]);
					busiObjModel.setBusiEngineKind(busiEngineKinds[i]);
					// 新增的业务对象Model添加至业务模块Model中
					busiModule.addBusiObjModel(busiObjModel);
					// 新增的业务对象Modelf发布至子工程中，在这里不是更新操作，是真正的新增操作。
					BusiObjManager busiObjManager = new BusiObjManager();
					busiObjManager.addBusiObjModel(busiObjModel);
				}
			}
			
			// 更新业务模块。
			projectModel.updateBusiModule(busiModule);
			 // 更新后的工程发布至工程。
            ProjectManager.getInstance().updateProject(projectModel);
            // 将更新后的业务对象传入前台页面
            List busiObjList = new LinkedList();
            // The list is rebuilt from the module after all changes, so the page shows this
            // request's deletions and additions.
            Iterator objIterator = busiModule.getBusiObjIterator();
            while(objIterator.hasNext()) {
            	BusiObjModel busiObjModel = (BusiObjModel)objIterator.next();
            	busiObjList.add(busiObjModel);
            }
            
            // The attribute names match those checkBusiObjDetail sets, with the module name as
            // selectValue and the project name as parent.
            request.setAttribute("selectValue", parentModuleName);
            request.setAttribute("parent", projectName);
            request.setAttribute("busiObjList", busiObjList);
			
		} catch (Exception genE) {
			genE.printStackTrace();
			throw genE;
		}
		
		// Unlike add, modifyBase and delete, save forwards to the list page instead of returning
		// null.
		return mapping.findForward("busiObjRight");
	}

}
