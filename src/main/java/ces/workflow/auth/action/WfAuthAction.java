/*
 * Struts dispatch actions that set per-activity field permissions for a workflow process.
 * authManager loads the process definition and lists its activities, leaving out start and finish
 * nodes. greatToActivity lists the database-bound fields of the web-page forms attached to one
 * activity, together with that activity's stored permissions. saveActivity parses the posted
 * permissions, writes them into the permission XML under package, process and activity, then
 * returns through greatToActivity so the same page is shown again. Each handler splits processInfo
 * the same way, and any value without exactly three comma-separated parts leaves all three ids
 * empty.
 */
package ces.workflow.auth.action;

import ces.coral.exception.CESException;
import ces.coral.file.CesGlobals;
import ces.coral.formdefine.config.ConfigSingleton;
import ces.coral.formdefine.pojo.FieldPo;
import ces.coral.formdefine.pojo.FormDocumentPo;
import ces.workflow.app.action.BaseAction;
import ces.workflow.auth.form.AuthForm;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.auth.AuthActivity;
import ces.workflow.wapi.auth.AuthPackage;
import ces.workflow.wapi.auth.AuthWorkflowprocess;
import ces.workflow.wapi.auth.WfAuthFieldModel;
import ces.workflow.wapi.auth.WfAuthXmlAccess;
import ces.workflow.wapi.define.Activity;
import ces.workflow.wapi.define.Application;
import ces.workflow.wapi.define.DefineService;
import ces.workflow.wapi.define.Tool;
import ces.workflow.wapi.define.WFDefineConstant;
import ces.workflow.wapi.define.WFDefineException;
import ces.workflow.wapi.define.WorkflowProcess;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class WfAuthAction extends BaseAction {
	/**
	 *  存储自定义表单配置文件路径
	 * */
	private String configFile;
	/**
	 * 选择流程后,显示列表
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings({ "unchecked", "unused" })
	public ActionForward authManager(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String result = "show";
		String pageManager = request.getParameter("pageManager");
		String processInfo = request.getParameter("processInfo");
		String packageId = "";
		String packageVersion = "";
		String processId = "";
		if (processInfo != null) {
			// For example "pkg,1,proc" gives package pkg, version 1 and process proc, while
			// "pkg,proc" has only two parts and leaves every id as the empty string, which is
			// passed on to the define service unchanged.
			String[] pi = processInfo.split(",");			
			if (pi.length == 3) {
				packageId = pi[0];
				packageVersion = pi[1];
				processId = pi[2];
			}
		}
		String attrName = "";
		if (packageId != null) {
			// The full activity list stored here includes start and finish nodes, unlike
			// activityList below, which holds only [id, name] pairs from getActivitys.
			WorkflowProcess p = Coflow.getDefineService().getProcess(packageId,packageVersion, processId);
			request.setAttribute("processId", p.getId());
			request.setAttribute("processName",p.getName());
			request.setAttribute("activity", p.getActivities());			
			// Both selection attributes always start as the empty string on this page.
			request.setAttribute("selectAttributeIdList", attrName);
			request.setAttribute("selectAttributeNameList", attrName);	
		}
		request.setAttribute("pageManager", pageManager);
		List list = getActivitys(packageId, packageVersion, processId);
		request.setAttribute("activityList", list);
		request.setAttribute("packageId", packageId);	
		return mapping.findForward(result);
	}

	/**
	 * 保存节点信息
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward saveActivity(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// The permission text and processInfo come from the form bean, while activityId is read
		// directly from the request parameter.
		AuthForm authForm = (AuthForm) form;
		String fieldAuths = authForm.getFieldAuths();
		String processInfo = authForm.getProcessInfo();
		String packageId = "";
		String processId = "";
		if (processInfo != null) {
			String[] pi = processInfo.split(",");
			if (pi.length == 3) {
				packageId = pi[0];
				processId = pi[2];
			}
		}
		String activityId = request.getParameter("activityId");
		WfAuthXmlAccess authAccess = Coflow.getAuthXmlAccess();
		List list = authAccess.getAuthPackages();
		AuthPackage packe = null;
		AuthPackage temp = null;
		if (list != null && list.size() > 0) {
			// Ids are compared ignoring case and the scan does not stop at a hit, so with
			// duplicate ids the last match wins; a missing package is created and appended to the
			// same list that is written back later.
			for (int i = 0; i < list.size(); i++) {
				temp = (AuthPackage) list.get(i);
				if (temp.getId().equalsIgnoreCase(packageId)) {
					packe = temp;
				}
			}
		}
		if (packe == null) {
			packe = new AuthPackage();
			packe.setId(packageId);
			list.add(packe);
		}
		// Process and activity are found or created the same way, so a save for a new activity
		// builds the whole package, process and activity path inside the in-memory list before the
		// write.
		AuthWorkflowprocess process = authAccess.getProcess(processId, packe
				.getWorkflowprocessList());
		if (process == null) {
			process = new AuthWorkflowprocess();
			process.setId(processId);
			packe.getWorkflowprocessList().add(process);
		}
		List activitys = process.getActivityList();
		AuthActivity activity = null;
		AuthActivity actTemp = null;
		if (activitys != null && activitys.size() > 0) {
			for (int i = 0; i < activitys.size(); i++) {
				actTemp = (AuthActivity) activitys.get(i);
				if (actTemp.getId().equalsIgnoreCase(activityId)) {
					activity = actTemp;
				}
			}
		}
		if (activity == null) {
			activity = new AuthActivity();
			activity.setId(activityId);
			process.getActivityList().add(activity);
		}
		List fieldList = new ArrayList();
		// Items are separated by '#'; an empty fieldAuths yields one empty item, which ends the
		// loop at once and stores an empty permission list.
		String[] fields = fieldAuths.split("#");
		WfAuthFieldModel model = null;
		if (fields != null && fields.length > 0) {
			for (int k = 0; k < fields.length; k++) {
				// 每项格式: 名称,显示标志,编辑标志,ID
				String[] values = fields[k].split(",");
				// An item with fewer than four parts ends parsing rather than skipping only
				// itself: for "a,1,0,f1#b,1#c,1,1,f3" only field a is stored. Parts beyond the
				// fourth are ignored.
				if (values.length < 4) {
					break;
				}
				model = new WfAuthFieldModel();
				model.setName(values[0]);
				model.setDisplayflag(values[1]);
				model.setEditflag(values[2]);
				model.setId(values[3]);				
				fieldList.add(model);
			}
		}
		// The activity's previous permissions are replaced wholesale, and the whole package list,
		// not only this activity, is handed to updateAuthXml.
		activity.setAuthList(fieldList);
		authAccess.updateAuthXml(list);
		
		// Reuses the display handler so the page shows the permissions read back from storage; it
		// reads processInfo and activityId again from the request parameters.
		return greatToActivity(mapping,form,request,response);
	}

	/**
	 * 选择一个节点授权页面
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward greatToActivity(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String result = "grant";
		String processInfo = request.getParameter("processInfo");
		String activityId = request.getParameter("activityId");
		String packageId = "";
		String packageVersion = "";
		String processId = "";
		if (processInfo != null) {
			String[] pi = processInfo.split(",");
			if (pi.length == 3) {
				packageId = pi[0];
				packageVersion =pi[1]; 
				processId = pi[2];
			}
		}	
		// Fields come from the versioned process definition's form files, while permissions are
		// looked up by package, process and activity id only, without the version.
		List list = getActivityField(packageId, packageVersion, processId, activityId);	
		List listFieldAuth = Coflow.getAuthXmlAccess().getAuth(packageId,
				processId, activityId);
		HashMap displayMap = Coflow.getAuthXmlAccess().getDisplayAuthMamp(
				listFieldAuth);
		HashMap readonlyMap = Coflow.getAuthXmlAccess().getReadonlyAuthMamp(
				listFieldAuth);
		request.setAttribute("fieldList", list);
		request.setAttribute("displayMap", displayMap);
		request.setAttribute("readonlyMap", readonlyMap);
		request.setAttribute("processInfo", processInfo);
		request.setAttribute("activityId", activityId);
		return mapping.findForward(result);
	}

	/**
	 * 根据流程,节点,定义找到节点下字段
	 * 
	 * @param packageId
	 * @param processId
	 * @param activityId
	 * @return
	 */
	@SuppressWarnings({ "unchecked", "unused" })
	private List getActivityField(String packageId,String packageVersion, String processId,
			String activityId) {
		List fields = new ArrayList();
		DefineService ds = Coflow.getDefineService();		
		WorkflowProcess process = null;
		try {
			process = ds.getProcess(packageId, packageVersion, processId);
		} catch (WFDefineException e) {
			// A definition read failure is rethrown unchecked, carrying the process id and the
			// cause, so the request fails instead of showing an empty field list.
			throw new IllegalStateException("Process definition could not be read: " + processId, e);
		}
		// Tools of any type other than web page add no fields to the result.
		Activity act = process.getActivity(activityId);
		List tools = act.getTools();
		Tool tool = null;
		Application app = null;
		String url = "";

		String[] fieldValues = null;
		// The web application's root (CesHome is not always <root>/WEB-INF/...), with '/' only.
		String appRoot = CesGlobals.getAppRoot().replace('\\', '/');
		if (tools != null && tools.size() > 0) {
			for (int i = 0; i < tools.size(); i++) {
				tool = (Tool) tools.get(i);
				if (tool.getType().equalsIgnoreCase(
						WFDefineConstant.TOOL_TYPE_WEBPAGE.getValue())) {
					app = new Application(tool);
					app = tool.getApplication();
					url = app.getResource();
					// The form definition path is the tool resource under the app root with its
					// last four characters replaced by ".xml", e.g. resource "forms/leave.jsp"
					// gives "<root>/forms/leave.xml".
					String appHome = appRoot + "/" + url;
					appHome = appHome.substring(0, appHome.length() - 4)
							+ ".xml";
					try {
						// Only the first document among the map's values is read, and HashMap
						// iteration order is not defined when the file holds several.
						ConfigSingleton ton = ConfigSingleton.getConfig(
								appHome, true);
						HashMap map = ton.getFormDocumentPos();
						Collection col = map.values();
						FormDocumentPo po = (FormDocumentPo) col.iterator()
								.next();
						List field = po.getFieldList();
						FieldPo fi = null;
						for (int k = 0; k < field.size(); k++) {
							fi = new FieldPo();
							fi = (FieldPo) field.get(k);
							fieldValues = new String[3];

							// Fields that have no db column or have type hidden are skipped.
							// Fields after them are still listed.
							if (fi.getDbfield() == null
									|| fi.getDbfield().trim().length() == 0) {
								continue;
							}
							String type = fi.getAttrib("type");
							if (type != null
									&& type.equalsIgnoreCase("hidden")) {
								continue;
							}
							// Each kept field is added as a three-element array of database
							// column, label attribute and id attribute, in the form's field order.
							fieldValues[0] = fi.getDbfield();
							fieldValues[1] = fi.getAttrib("label");
							fieldValues[2] = fi.getAttrib("id");
							fields.add(fieldValues);
						}
					} catch (CESException e) {
						// A form that fails to load is printed to stderr and skipped; fields
						// already collected from earlier tools stay in the result.
						e.printStackTrace();
					}
				}
			}
			return fields;
		}
		return fields;
	}

	/**
	 * 获得自定义表单配置文件路径
	 * @param request
	 * @return
	 */
	public  String getConfigFile(ServletRequest request){
		// The path is built on the first call and cached in the field; later calls return it
		// unchanged, whatever servlet path their request has.
		if (configFile==null){

			String appHome = CesGlobals.getCesHome().replace('\\', '/');
			// Drops a fixed 15 characters from the end of the CES home path (16 when it ends in
			// '/'), appends the servlet path, then swaps that path's last four characters for
			// ".xml".
			if ( appHome.charAt( appHome.length()-1 ) == '/') {
				appHome = appHome.substring(0,appHome.length()-1-15);
			} else {
				appHome = appHome.substring(0,appHome.length()-15);
			}	
			appHome += ((HttpServletRequest)request).getServletPath();
			appHome = appHome.substring(0, appHome.length()-4) + ".xml";	
			configFile=appHome;
		}
		return configFile;
	}

	/**
	 * 根据流程ID获取节点列表
	 * 
	 * @param processId
	 * @return
	 */
	@SuppressWarnings("unused")
	private List getActivitys(String packageId,String packageVersion, String processId) {
		DefineService ds = Coflow.getDefineService();		
		WorkflowProcess process = null;
		try {
			process = ds.getProcess(packageId, packageVersion, processId);
		} catch (WFDefineException e) {
			throw new IllegalStateException("Process definition could not be read: " + processId, e);
		}
		List list = process.getActivities();
		List valueList = new ArrayList();
		Activity act = null;
		String[] values = null;
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				act = (Activity) list.get(i);
				// Type names are compared case-insensitively; a plain activity has no type (null).
				if ("start".equalsIgnoreCase(act.getType())){
					continue;
				}
				if ("finish".equalsIgnoreCase(act.getType())){
					continue;
				}
				values = new String[2];
				values[0] = act.getId();
				values[1] = act.getName();
				valueList.add(values);
			}
			return valueList;
		}
		return valueList;
	}
}
