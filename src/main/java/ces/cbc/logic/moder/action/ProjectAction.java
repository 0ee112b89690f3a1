/*
 * Struts action methods, each taking the usual mapping, form, request and response, that serve the
 * logical-model pages: they list projects, drill into projects, modules and sub-modules, and
 * create, edit and delete them through the ProjectManager singleton. Query handlers copy what the
 * manager's iterators yield into LinkedLists and place them in request attributes (projectList,
 * selectList, selectKind, selectTreeItemValue, parent, selectValue) for the forwarded page. Edit
 * handlers fetch the stored project by name, change it or a module reached from it, then pass the
 * project to updateProject. Project and module deletes first remove business objects through
 * delObjUnder and end by re-running queryRight; the check* methods write a text message straight
 * to the response and return null.
 */
package ces.cbc.logic.moder.action;

import ces.cbc.logic.moder.form.ProjectForm;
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
 * 
 * 类名称：ProjectAction 
 */
public class ProjectAction extends BaseAction
{
	/*
	 * 查询项目，用于逻辑模型页面左边的查询功能，加载业务项目
	 * param:请求中的参数
	 */
	public ActionForward queryLeft(ActionMapping mapping, ActionForm form, HttpServletRequest request,
				HttpServletResponse response) throws Exception 
	{
		// Every project the manager's iterator yields is copied into a list in iterator order,
		// with no filtering, so the left-hand page can loop over it.
		List projectList = new LinkedList();
		ProjectManager manager = ProjectManager.getInstance();
	
		Iterator projectIterator = manager.getProjectIterator();
		while(projectIterator.hasNext()){
			ProjectModel projectModel = (ProjectModel) projectIterator.next();
			projectList.add(projectModel);
		}
			
		// The page reached through the "projectLeft" forward reads this list under the name
		// projectList.
		request.setAttribute("projectList", projectList);
		return mapping.findForward("projectLeft");
	}
	
	/*
	 * 加载项目和模块
	 * param:请求中的参数
	 * 查询的数据都放到请求中，转向projectRight页面
	 */
	public ActionForward queryRight(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		List projectList = new LinkedList();
		
		ProjectManager manager = ProjectManager.getInstance();
		Iterator projectIterator = manager.getProjectIterator();
		while(projectIterator.hasNext()){
			ProjectModel projectModel = (ProjectModel) projectIterator.next();
			projectList.add(projectModel);
		}
		
		request.setAttribute("projectList", projectList);
		
		// After this assignment selectList is the very list stored as projectList, so at the root
		// of the tree the right-hand page lists the projects themselves.
		List selectList = new LinkedList();
		selectList = projectList;
		
		request.setAttribute("selectList", selectList);
		// "proj" in both attributes marks the root node; checkModelDetail uses the same literal to
		// recognise a click on the root.
		request.setAttribute("selectTreeItemValue", "proj");
		request.setAttribute("selectKind", "proj");
		return mapping.findForward("projectRight");
	}
	
	/*
	 * 加载逻辑模型树（暂未实现）
	 * param:请求中的参数
	 */
	public ActionForward loadTree(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception 
	{
		return null;
	}
	
	/*
	 * 对逻辑模型树的每项单击时会触发的事件
		param:请求中的参数
		查询数据并放置到请求中
		动作参数选择类型：proj->项目；module->模块,然后转置到对应页面
	 */
	public ActionForward checkModelDetail(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception 
	{
		// The value is either the literal "proj" (compared ignoring case) or a project or module
		// name; the parameter is required, since a missing one makes the equalsIgnoreCase call
		// below throw a NullPointerException.
		String selectTreeValue = request.getParameter("selectTreeValue");
		List projectList = new LinkedList();
		List selectList = new LinkedList();
		
		ProjectManager manager = ProjectManager.getInstance();
		/*
		 * 加载导航页面
		 */
		Iterator projectIterator = manager.getProjectIterator();
		while(projectIterator.hasNext()){
			ProjectModel projectModel = (ProjectModel) projectIterator.next();
			projectList.add(projectModel);
		}
		// The project list is set on every path, because the navigation part of the page needs it
		// whatever node was clicked.
		request.setAttribute("projectList", projectList);
		
		if(selectTreeValue.equalsIgnoreCase("proj")){//点击了逻辑模型节点
			
			selectList = projectList;
			request.setAttribute("selectKind", "proj");
		}else{
		
			// A name that is not a project is tried next as a module name.
			ProjectModel selectModel = manager.getProject(selectTreeValue);
		
			//如果 selectModel 为空，则表示选择了模块
			BusiModuleModel moduleModel = null;
			if(selectModel == null){

				// Projects are searched in iterator order and the search stops at the first one
				// whose getBusiModuleModel returns a module, so if two projects hold a module with
				// the same name, the earlier project wins and becomes "parent".
				Iterator proIterator = manager.getProjectIterator();
				while(proIterator.hasNext()){
					ProjectModel proModel = (ProjectModel)proIterator.next();
					moduleModel = proModel.getBusiModuleModel(selectTreeValue);
					if(moduleModel != null){
						request.setAttribute("parent", proModel.getProjectName());
						break;
					}
				}
				if(moduleModel != null){
					Iterator busiModuleIterator = moduleModel.getBusiModuleIterator();
					while(busiModuleIterator.hasNext()){
						BusiModuleModel subBusiModuleModel = (BusiModuleModel)busiModuleIterator.next();
						selectList.add(subBusiModuleModel);
					}
					request.setAttribute("selectKind", "module");
					request.setAttribute("selectValue", selectTreeValue);
					request.setAttribute("selectList", selectList);
					// Returns before the shared attributes at the end are set, so the attributes
					// moduleRight needs are set in this branch.
					return mapping.findForward("moduleRight");
				}else{
					// Neither a project nor a module matched: the method falls through to
					// projectRight with an empty selectList.
					request.setAttribute("selectKind", "notFound");
				}
				
			}else{
				// A project was clicked, so its modules fill selectList; selectKind "project"
				// tells the page it shows a single project rather than the root list marked
				// "proj".
				Iterator selectIterator = selectModel.getBusiModuleIterator();
				while(selectIterator.hasNext()){
					BusiModuleModel busiModuleModel = (BusiModuleModel)selectIterator.next();
					selectList.add(busiModuleModel);
				}
			
				request.setAttribute("selectKind", "project");
			}
		}
		
		// Example: clicking project "A" gives selectTreeItemValue "A", selectKind "project" and
		// A's modules; clicking the root gives "proj", "proj" and all projects.
		request.setAttribute("selectTreeItemValue",selectTreeValue);
		request.setAttribute("selectList", selectList);
		return mapping.findForward("projectRight");
	}
	
	/*
	 * 对模块项目进行点击，把选中的模块名放到请求中，
	 * 然后转向moduleObjRight进行显示
	 */
	public ActionForward checkModuleDetail(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception 
	{
		// Only the clicked module's name is passed on; this method builds no list for
		// moduleObjRight.
		String selectValue = request.getParameter("selectValue");
		String parentValue = "";
		
		request.setAttribute("selectValue",selectValue);
		return mapping.findForward("moduleObjRight");
	}
	
	/*
	 * 单击子模块项目项的事件
	 * param:请求中的参数
	 */
	public ActionForward checkSubModuleDetail(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception 
	{
		// Same module search as the module branch of checkModelDetail, but it always forwards to
		// moduleRight: when no project holds the module, parent stays "" and selectKind is
		// "notFound" with an empty list.
		String selectValue = request.getParameter("selectValue");
		String parentValue = "";
		List selectList = new LinkedList();
		BusiModuleModel moduleModel = null;
		
		ProjectManager projectManager = ProjectManager.getInstance();
		Iterator proIterator = projectManager.getProjectIterator();
		while(proIterator.hasNext()){
			ProjectModel proModel = (ProjectModel)proIterator.next();
			moduleModel = proModel.getBusiModuleModel(selectValue);
			if(moduleModel != null){
				parentValue = proModel.getProjectName();
				break;
			}
		}
		if(moduleModel != null){
			Iterator busiModuleIterator = moduleModel.getBusiModuleIterator();
			while(busiModuleIterator.hasNext()){
				BusiModuleModel subBusiModuleModel = (BusiModuleModel)busiModuleIterator.next();
				selectList.add(subBusiModuleModel);
			}
			request.setAttribute("selectKind", "module");
		}else{
			request.setAttribute("selectKind", "notFound");
		}
		
		request.setAttribute("selectValue", selectValue);
		request.setAttribute("parent", parentValue);
		request.setAttribute("selectList", selectList);
		return mapping.findForward("moduleRight");
	}

	/*
	 * 单击项目节点的相应事件
	 */
	public ActionForward addProjectDisp(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception
	{
		
		// Only shows the add-project page; nothing is read or stored.
		return mapping.findForward("addProj");
	}
	
	/*
	 * 添加项目
	 * param:请求中的参数
	 */
	public ActionForward addProjcet(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception
	{
		// The form's model is handed to addProject as it is; no duplicate check happens here, as
		// the page asks checkProject separately. Returning null means Struts forwards nowhere.
		ProjectForm projectForm = (ProjectForm)form;
		ProjectManager manager = ProjectManager.getInstance();
		
		ProjectModel model = projectForm.getModel();
		System.out.println(model.getProjectName());
		manager.addProject(model);
		return null;
	}
	
	/*
	 * 单击项目之后，转向的相应操作
	 */
	public ActionForward addUnderProjectDisp(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception
	{
		// Echoes the clicked tree item so the add-module page can keep track of the project it
		// belongs to.
		String selectTreeItemValue = request.getParameter("selectTreeItemValue");
		request.setAttribute("selectTreeItemValue", selectTreeItemValue);
		return mapping.findForward("addModuleUnderProj");
		
	}
	
	/*
	 * 跟项目的相应处理
	 */
	public ActionForward addUnderProject(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception
	{
		ProjectForm projectForm = (ProjectForm)form;	
		String projName = request.getParameter("projName");
		
		//从projectForm 中获得相应数据，
		//根据项目名得到相应的项目
		//向项目中添加相应的模块
		BusiModuleModel busiModuleModel = projectForm.getBusiModule();
		// The target project is found by the project name in the form's model, not by the projName
		// parameter.
		ProjectModel projectModel = projectForm.getModel();
		
		// The new module is added to the stored project, and the whole project is written back
		// with updateProject; an unknown project name makes getProject's result null and the
		// addBusiModule call fail.
		ProjectManager manager = ProjectManager.getInstance();
		ProjectModel storeModel = manager.getProject(projectModel.getProjectName());
		storeModel.addBusiModule(busiModuleModel);
		
		manager.updateProject(storeModel);
				
		return null;
	}
	
	/*
	 * 在模块下添加模块
	 */
	public ActionForward addModuleUnderModuleDisp(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception
	{
		// The page receives the module as "selectModule" and the project as "parent", the
		// parameter names addModuleUnderModule reads when the form is posted.
		String selectModule = request.getParameter("selectModuleName");
		String parent = request.getParameter("parent");
		
		request.setAttribute("parent", parent);
		request.setAttribute("selectModule", selectModule);
		
		return mapping.findForward("addModuleUnderModule");
	}
	
	/*
	 * 在模块下添加子模块
	 */
	public ActionForward addModuleUnderModule(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception
	{
		
		String parent = request.getParameter("parent");
		String selectModule = request.getParameter("selectModule");
		ProjectForm projectForm = (ProjectForm)form;
		BusiModuleModel newModule = projectForm.getBusiModule();
	
		System.out.println("parent: " + parent + " ; selectModule: " + selectModule);
		
		ProjectManager manager = ProjectManager.getInstance();
		// "parent" holds a project name here. The order matters: the new module goes into the
		// parent module, the parent module is put back into the project, and only then is the
		// project stored, so the stored copy contains the addition.
		ProjectModel parentProj = manager.getProject(parent);
		
		BusiModuleModel parentModule = parentProj.getBusiModuleModel(selectModule);
		parentModule.addBusiModule(newModule);
		
		parentProj.updateBusiModule(parentModule);
		manager.updateProject(parentProj);
		
		return null;
	}
	
	/*
	 * 修改项目,初始化修改页面
	 */
	public ActionForward modifyProjDisp(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception
	{
		// The stored project is placed in the form so the edit page opens pre-filled with its
		// current values.
		ProjectForm projectForm = (ProjectForm) form;
		String project = request.getParameter("project");
		ProjectManager projectManager = ProjectManager.getInstance();
		
		ProjectModel storedModel = projectManager.getProject(project);
		projectForm.setModel(storedModel);		
		return mapping.findForward("ModifyProj");
	}
	
	/*
	 * 修改项目
	 */
	public ActionForward modifyProj(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception
	{
		ProjectForm projectForm = (ProjectForm) form;
		
		ProjectModel projectModel = projectForm.getModel();
		
		ProjectManager projectManager = ProjectManager.getInstance();
		// The submitted name is the lookup key, so a project cannot be renamed here; only the
		// title is copied, leaving the stored project's modules untouched.
		ProjectModel storedModel = projectManager.getProject(projectModel.getProjectName());
		storedModel.setProjectTitle(projectModel.getProjectTitle());
		
		projectManager.updateProject(storedModel);		
		return null;
	}

	/*
	 * 点击项目下面的模块的时候，对模块进行修改的初始化动作
	 */
	public ActionForward modifyModuleUnderProjDisp(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response )
			throws Exception
	{
		// projName is returned as an attribute so the edit page can send it back along with the
		// edited module.
		String module = request.getParameter("module");
		String projName = request.getParameter("projName");
		ProjectForm projectForm = (ProjectForm) form;
		ProjectManager projectManager = ProjectManager.getInstance();
		
		ProjectModel storedProjectModel = projectManager.getProject(projName);
		BusiModuleModel storedBusiModuleModel = storedProjectModel.getBusiModuleModel(module);
		projectForm.setBusiModule(storedBusiModuleModel);
		
		request.setAttribute("projName", projName);
		return mapping.findForward("ModifyModuleUnderProj");
	}
	
	/*
	 * 点击项目下面模块的时候的对模块进行修改的动作
	 */
	public ActionForward modifyModuleUnderProj(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response )
			throws Exception
	{
		ProjectForm projectForm = (ProjectForm) form;
		
		ProjectModel projectModel = projectForm.getModel();
		BusiModuleModel busiModuleModel = projectForm.getBusiModule();
		
		ProjectManager projectManager = ProjectManager.getInstance();
		// The project is found by the form model's name and the module by the form module's name;
		// copying just title and business kind keeps the stored module's sub-modules and objects.
		ProjectModel storedProjectModel = projectManager.getProject(projectModel.getProjectName());
		
		BusiModuleModel storedBusiModuleModel = storedProjectModel.getBusiModuleModel(busiModuleModel.getModuleName());
		storedBusiModuleModel.setModuleTitle(busiModuleModel.getModuleTitle());
		storedBusiModuleModel.setBusiKind(busiModuleModel.getBusiKind());
		
		storedProjectModel.updateBusiModule(storedBusiModuleModel);
		projectManager.updateProject(storedProjectModel);
		
		return null;
	}
		
	/*
	 * 点击模块下面子模块的时候的修改页面的初始化
	 */
	public ActionForward modifyModuleUnderModuleDisp(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response )
			throws Exception
	{
		// Three-level lookup: project, then its top-level module, then the sub-module inside that
		// module.
		String parentProjName = request.getParameter("parentProj");
		String parentModuleName = request.getParameter("parentModule");
		String selectModuleName = request.getParameter("selectModuleName");
		
		ProjectManager projectManager = ProjectManager.getInstance();
		ProjectModel parentProjectModel = projectManager.getProject(parentProjName);
		BusiModuleModel parentBusiModuleModel = parentProjectModel.getBusiModuleModel(parentModuleName);
		BusiModuleModel storedBusiModuleModel = parentBusiModuleModel.getBusiModuleModel(selectModuleName);
		
		ProjectForm projectForm = (ProjectForm) form;
		projectForm.setBusiModule(storedBusiModuleModel);
		// The page posts these back as the parameters parentProj and parentModule.
		request.setAttribute("parentProj", parentProjName);
		request.setAttribute("parentModule", parentModuleName);
		
		return mapping.findForward("ModifyModuleUnderModule");
	}
	
	/*
	 * 修改模块下面的子模块
	 */
	public ActionForward modifyModuleUnderMOdule(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response )
			throws Exception
	{
		ProjectForm projectForm = (ProjectForm)form;
		BusiModuleModel busiModuleModel = projectForm.getBusiModule();
		
		// These parameters come back from the page that modifyModuleUnderModuleDisp prepared.
		String parentProjectName = request.getParameter("parentProj");
		String parentModuleName = request.getParameter("parentModule");
			
		ProjectManager projectManager = ProjectManager.getInstance();
		ProjectModel parentProjectModel = projectManager.getProject(parentProjectName);
		BusiModuleModel parentBusiModuleModel = parentProjectModel.getBusiModuleModel(parentModuleName);
		
		// Only title and business kind are copied onto the stored sub-module, so its own
		// sub-modules and objects stay. The parent module is changed in place inside the stored
		// project, and only the project is stored afterwards.
		BusiModuleModel storedBusiModuleModel = parentBusiModuleModel.getBusiModuleModel(busiModuleModel.getModuleName());
		storedBusiModuleModel.setModuleTitle(busiModuleModel.getModuleTitle());
		storedBusiModuleModel.setBusiKind(busiModuleModel.getBusiKind());
		projectManager.updateProject(parentProjectModel);			
		return null;
	}
	
	/*
	 * 删除项目
	 */
	public ActionForward deleteProject(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response )
			throws Exception
	{
		// The objects of each module yielded by the project's module iterator are deleted first;
		// the outcome is only logged, and the project is removed even when a deletion fails.
		String projectName = request.getParameter("projectName");
		
		ProjectManager manager = ProjectManager.getInstance();
		ProjectModel storeModel = manager.getProject(projectName);
		
		Iterator busiModuleIterator = storeModel.getBusiModuleIterator();
		while(busiModuleIterator.hasNext()){
			BusiModuleModel busiModuleModel = (BusiModuleModel)busiModuleIterator.next();
			// delObjUnder looks the project up again by name, which still works here because
			// removeProject has not run yet.
			boolean deleteBusiObjFileFlag = delObjUnder(projectName,busiModuleModel.getModuleName());
			if(deleteBusiObjFileFlag){
				System.out.println("Success to delete all xml files under project " + projectName);
			}else{
				System.out.println("Failed to delete xml files under project " + projectName);
			}
		}
		
		manager.removeProject(storeModel);
		// Re-running queryRight rebuilds the lists after the removal, so the response is the
		// projectRight page at the root.
		return queryRight(mapping, form, request, response);
	}
	
	
	
	
	/*
	 * 删除项目下的模块
	 */
	public ActionForward deleteModule(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response )
			throws Exception
	{	
		String moduleName = request.getParameter("moduleName");
		String projName = request.getParameter("projName");
				
		// This runs before deleteBusiModuleModel, while the module can still be reached through
		// the stored project when delObjUnder looks it up by name.
		boolean deleteBusiObjFileFlag = delObjUnder(projName,moduleName);
		if(deleteBusiObjFileFlag){
			System.out.println("Success to delete all xml files under module " + moduleName);
		}else{
			System.out.println("Failed to delete xml files under module " + moduleName);
		}
		
		ProjectManager manager = ProjectManager.getInstance();
		ProjectModel model = manager.getProject(projName);
		model.deleteBusiModuleModel(moduleName);
		manager.updateProject(model);
		
		
		return queryRight(mapping, form, request, response);
	}
	
	/*
	 * 删除下面的模块
	 */
	public ActionForward deleteModuleUnder(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response )
			throws Exception
	{
		// Deleting a sub-module only removes it from its parent module; unlike deleteModule, no
		// business objects are deleted.
		String parentProj = request.getParameter("parentProj");
		String parentModule = request.getParameter("parentModule");
		
		String delModule = request.getParameter("delModule");
		
		ProjectManager manager = ProjectManager.getInstance();
	
		ProjectModel parentProjModel = manager.getProject(parentProj);
		BusiModuleModel parentModuleModel = parentProjModel.getBusiModuleModel(parentModule);
		parentModuleModel.deleteBusiModuleModel(delModule);
		
		// The changed parent module is put back into the project before the project is stored.
		parentProjModel.updateBusiModule(parentModuleModel);
		manager.updateProject(parentProjModel);	
		
		return queryRight(mapping, form, request, response);
	}
	
	/*
	 * 删除模块中的对象
	 */
	private boolean delObjUnder(String projName,String moduleName)
	{
		// Each business object of the module is deleted by name through a new BusiObjManager. The
		// first exception stops the loop, is printed and gives false, while objects deleted before
		// it stay deleted; a module without objects gives true.
		ProjectManager projectManager = ProjectManager.getInstance();
		
		ProjectModel projectModel = projectManager.getProject(projName);
		BusiModuleModel busiModuleModel = projectModel.getBusiModuleModel(moduleName);
		
		Iterator objIterator = busiModuleModel.getBusiObjIterator();
		
		BusiObjManager objManager = new BusiObjManager();
		try{
			while(objIterator.hasNext()){
				BusiObjModel busiObjModel = (BusiObjModel)objIterator.next();
				objManager.deleteBusiObjModel(busiObjModel.getBusiObjName());
			}
			return true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
		
	}
	
	public ActionForward saveModuleUnderModule(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response )
			throws Exception
	{
		ProjectForm projectForm = (ProjectForm) form;
		String[] selectValues = request.getParameterValues("moduleTable");
		
		return null;
	}
	
	/**
	 * Name check called from the add-project page: it writes a plain message instead of
	 * forwarding, and no-cache makes the browser ask again each time.
	 */
	public ActionForward checkProject(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response )
			throws Exception
	{
		String projName = request.getParameter("projName");
		response.setContentType("text/html;charset=utf-8");
		response.setHeader("Cache-control", "no-cache");
		String msg = "项目名可以使用，请继续！";
		
		ProjectManager manager = ProjectManager.getInstance();
		Iterator projIterator = manager.getProjectIterator();
		while(projIterator.hasNext()){
			ProjectModel model = (ProjectModel) projIterator.next();
			// The match ignores case, so "Sales" clashes with an existing "sales"; a missing
			// projName never matches, because equalsIgnoreCase(null) is false, so the name is
			// reported as usable.
			if(model.getProjectName().equalsIgnoreCase(projName)){
				msg = "项目名已经存在！";
				break;
			}
		}	
		response.getWriter().write(msg);
		return null;
	}
	
	public ActionForward checkModule(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response )
			throws Exception
	{
		String projName = request.getParameter("projName");
		String moduleName = request.getParameter("moduleName");
		response.setContentType("text/html;charset=utf-8");
		response.setHeader("Cache-control", "no-cache");
		String msg = "模块名可以使用，请继续！";
		
		ProjectManager manager = ProjectManager.getInstance();
		ProjectModel projModel = manager.getProject(projName);
		// Only the top-level modules of the named project are compared, ignoring case; a project
		// without modules always gets the "usable" message.
		if(projModel.haveBusiModuleModel()){
			Iterator moduleIterator = projModel.getBusiModuleIterator();
			while(moduleIterator.hasNext()){
				BusiModuleModel moduleModel = (BusiModuleModel)moduleIterator.next();
				if(moduleModel.getModuleName().equalsIgnoreCase(moduleName)){
					msg = "模块名已存在！";
					break;
				}
			}
		}
		response.getWriter().write(msg);
		return null;
	}

	
	public ActionForward checkModuleUnder(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response )
			throws Exception
	{
		// Compares newModuleName, ignoring case, against the sub-modules of module moduleName
		// inside project parent; here the iterator is used without a haveBusiModuleModel guard.
		String parent = request.getParameter("parent");
		String moduleName = request.getParameter("moduleName");
		String newModuleName = request.getParameter("newModuleName");
		response.setContentType("text/html;charset=utf-8");
		response.setHeader("Cache-control", "no-cache");
		String msg = "模块名可以使用，请继续！";
		
		ProjectManager manager = ProjectManager.getInstance();
		ProjectModel parentProj = manager.getProject(parent);
		BusiModuleModel parentModule = parentProj.getBusiModuleModel(moduleName);

		Iterator moduleIterator = parentModule.getBusiModuleIterator();
		while(moduleIterator.hasNext()){
			BusiModuleModel subModule = (BusiModuleModel) moduleIterator.next();
			
			if(subModule.getModuleName().equalsIgnoreCase(newModuleName)){
				msg = "模块名已存在！";
				break;
			}
		}
		response.getWriter().write(msg);
		return null;
	}
	
	public ActionForward saveSubModules(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response )
			throws Exception
	{
		// moduleNames, moduleTitles and busiKinds are parallel arrays: row i of the page's table
		// is name i, title i and kind i, so the title and kind arrays must be at least as long as
		// the name array.
		String parentProj = request.getParameter("parentProj");//父项目
		String parentModule = request.getParameter("parentModule");//父模块
		String[] moduleNames = request.getParameterValues("moduleName");//页面中子模块名
		String[] moduleTitles = request.getParameterValues("moduleTitle");//模块标题
		String[] busiKinds = request.getParameterValues("busiKind");//业务系统
		
		String deletedModules = request.getParameter("deletedModuleNames");//被删除的模块名

		ProjectManager projectManager = ProjectManager.getInstance();
		ProjectModel projectModel = projectManager.getProject(parentProj);
		BusiModuleModel busiModuleModel = projectModel.getBusiModuleModel(parentModule);
		
		//删除删除的模块
		if(deletedModules != null){
			// deletedModuleNames is a comma-separated list; for example "m1,m3" removes
			// sub-modules m1 and m3. Deletions run before the rows are saved, so a name both
			// deleted and still in the table comes back as a newly created module.
			String[] deleted = deletedModules.split(",");
			for(int i = 0 ; i < deleted.length ; i++){
				busiModuleModel.deleteBusiModuleModel(deleted[i]);
			}
			projectModel.updateBusiModule(busiModuleModel);
			projectManager.updateProject(projectModel);
		}
		
		// 增加添加的子模块项
		for(int i = 0 ; moduleNames != null && i < moduleNames.length ; i++){
			// Example: with sub-modules m1 and m2 stored and rows m1 and m4 posted, m1 gets the
			// new title and kind in place, while m4 is built fresh; updateBusiModule is called for
			// both kinds of row.
			BusiModuleModel moduleModel = busiModuleModel.getBusiModuleModel(moduleNames[i]);
			if(moduleModel != null){//表明不是增加的模块，是修改的模块
				moduleModel.setModuleTitle(moduleTitles[i]);
				moduleModel.setBusiKind(busiKinds[i]);
			}else{
				moduleModel = new BusiModuleModel();
				moduleModel.setModuleName(moduleNames[i]);
				moduleModel.setModuleTitle(moduleTitles[i]);
				moduleModel.setBusiKind(busiKinds[i]);
			}
			busiModuleModel.updateBusiModule(moduleModel);
			
			// The parent module is put back into the project and the project stored after every
			// row, not once at the end.
			projectModel.updateBusiModule(busiModuleModel);
			projectManager.updateProject(projectModel);
		}
		
		//更新之后重新加载模块
		List subModuleList = new LinkedList();
		// The sub-module list is rebuilt from the parent module after all changes, so the page
		// shows what was just saved.
		Iterator subModuleIterator = busiModuleModel.getBusiModuleIterator();
		while(subModuleIterator.hasNext()){
			BusiModuleModel moduleModel = (BusiModuleModel)subModuleIterator.next();
			subModuleList.add(moduleModel);
		}
		// The same attributes checkSubModuleDetail sets, so moduleRight shows the parent module as
		// if it had just been clicked.
		request.setAttribute("parent", parentProj);
		request.setAttribute("selectValue", parentModule);
		request.setAttribute("selectList", subModuleList);
		request.setAttribute("selectKind","module");
		
		return mapping.findForward("moduleRight");
	}
}
