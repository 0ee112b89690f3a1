/*
 * Struts actions for monitoring instances of self-defined workflow processes. listWorkItems turns
 * request parameters into a WFQuery filter scoped to the session user. It fetches matching
 * workitems through ClientAPI and hands them to the "displayWorkItems" view, along with the chosen
 * process's data fields and every defined process. createPackageTree writes a JavaScript CoralTree
 * of packages and their processes. Each process node links with a "packageId,version,processId"
 * string, the same format listWorkItems parses. The remaining actions pass a workitem id to
 * activity views or send a message to a process instance, and all of them read the user from
 * session attribute "currentUserId".
 */
package ces.cbc.logic.moder.action;

import ces.coral.log.Logger;
import ces.workflow.core.page.zeus.Module;
import ces.workflow.wapi.AdminAPI;
import ces.workflow.wapi.ClientAPI;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.WFException;
import ces.workflow.wapi.WFFilter;
import ces.workflow.wapi.WFQuery;
import ces.workflow.wapi.Workitem;
import ces.workflow.wapi.define.DataField;
import ces.workflow.wapi.define.DefineService;
import ces.workflow.wapi.define.WFDefineException;
import ces.workflow.wapi.define.WFPackage;
import ces.workflow.wapi.define.WorkflowProcess;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

/**
 * 自定义业务流程的实例监控
 */
public class PackageFlowSelfDefinedAction extends BaseAction {
	/**
	 * Records workflow definition and query failures in listWorkItems before it rethrows or
	 * carries on.
	 */
	private Logger log = new Logger(PackageFlowSelfDefinedAction.class);

	// 自定义流程的待办实例
	public ActionForward listWorkItems(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String result = "displayWorkItems";
		DynaActionForm thisForm = (DynaActionForm) form;
		// 流程id
		String currentWorkflowProcessId = request.getParameter("currentWorkflowProcessId");
		// The request parameter takes priority and is written back to the form, so a later request
		// without it reuses the stored id; if the form also holds null, String.valueOf yields the
		// text "null".
		if (currentWorkflowProcessId == null || currentWorkflowProcessId.trim().length() == 0) {
			currentWorkflowProcessId = String.valueOf(thisForm.get("currentWorkflowProcessId"));
		} else {
			thisForm.set("currentWorkflowProcessId", currentWorkflowProcessId);
		}

		List workTiemsList = new ArrayList();

		HttpSession session = request.getSession();
		// 流程包
		String packageId = null;
		// 流程包版本
		String packageVersion = null;
		// 流程
		String processId = null;

		List resultVector = new ArrayList();
		List processList = new ArrayList();

		// The session user scopes both the ClientAPI instance and the OWNER_ID condition below.
		String userId = (String) session.getAttribute("currentUserId");
		// 前台参数
		String proinfo = request.getParameter("processInfo");
		// Only exactly three comma-separated parts are accepted, e.g. "pkg,2,proc" gives packageId
		// "pkg", packageVersion "2", processId "proc"; any other count leaves all three null,
		// which selects the unscoped filter branch.
		if (proinfo != null) {
			String[] pi = proinfo.split(",");
			if (pi.length == 3) {
				packageId = pi[0];
				packageVersion = pi[1];
				processId = pi[2];
			}
		}

		// The status parameter is required; a missing or non-numeric value makes Integer.parseInt
		// throw NumberFormatException before any query runs.
		int status = Integer.parseInt(request.getParameter("status"));

		ClientAPI client = Coflow.getClientAPI(userId);

		// 得到字段名
		String[] fs = request.getParameterValues("fieldname");
		// 得到比较符号
		String[] ops = request.getParameterValues("operate");
		// 得到取值信息
		String[] values = request.getParameterValues("fieldvalue");

		String summary = request.getParameter("summary");
		String beginTime = request.getParameter("begintime");
		String endTime = request.getParameter("endtime");
		// 排序
		String orderby = request.getParameter("orderby");
		String order = request.getParameter("order");
		// Sort inputs feed the filter's ordering, so the column must pass isColumnName (default
		// CREATED_TIME) and the direction must be asc or desc, e.g. " ASC " becomes "ASC" and "up"
		// becomes "desc".
		if (orderby == null || !isColumnName(orderby)) {
			orderby = "CREATED_TIME";
		}
		if (order == null || !("asc".equalsIgnoreCase(order.trim()) || "desc".equalsIgnoreCase(order.trim()))) {
			order = "desc";
		} else {
			order = order.trim();
		}

		WFFilter filter = null;

		// Custom field conditions and package/process scoping apply only when a full processInfo
		// was parsed; otherwise only owner, summary, date and status conditions are built.
		if (packageId != null && processId != null) {
			// packageId != null && processId != null
			WFQuery query1 = new WFQuery("m.OWNER_ID", 1, userId);
			query1.setIncludeUser(true);

			if (fs != null) {
				for (int i = 0; i < fs.length; i++) {
					// fieldname, operate and fieldvalue are read as parallel arrays at the same
					// index; an entry is skipped when its name is empty or not column-shaped, its
					// operator is empty, or its value is null, and the operator text is parsed as
					// an int.
					if (fs[i] != null && fs[i].length() != 0 && isColumnName(fs[i]) && ops[i] != null && ops[i].length() != 0 && values[i] != null) {
						// 拼接attribute
						 WFQuery qtemp = new WFQuery("s." + fs[i], Integer.parseInt(ops[i]), values[i]);
						 query1 = new WFQuery(query1, 8, qtemp);

					}
				}
			}

			if (summary != null && summary.length() > 0) {
				query1 = new WFQuery(query1, 8, new WFQuery("m.SUMMARY", 0, summary));
			}

			// The begin date must look like "Y-M-D"; any other token count is ignored, and
			// Date(Y-1900, M-1, D) gives midnight local time of that day.
			if (beginTime != null && beginTime.length() > 0) {
				StringTokenizer tokenizer = new StringTokenizer(beginTime, "-");
				if (tokenizer.countTokens() == 3) {
					// 拼接获取的时间
					Date st = new Date(Integer.parseInt(tokenizer.nextToken()) - 1900,
							Integer.parseInt(tokenizer.nextToken()) - 1, Integer.parseInt(tokenizer.nextToken()));
					query1 = new WFQuery(query1, 8, new WFQuery("m.CREATED_TIME", 7, st));
				}
			}

			if (endTime != null && endTime.length() > 0) {
				StringTokenizer tokenizer = new StringTokenizer(endTime, "-");
				if(tokenizer.countTokens() == 3) {
					// One is added to the day so the bound reaches past the whole end day; Date is
					// lenient, so day 31 plus one rolls into the next month.
					Date et = new Date(Integer.parseInt(tokenizer.nextToken()) - 1900,
							Integer.parseInt(tokenizer.nextToken()) - 1, Integer.parseInt(tokenizer.nextToken()) + 1);
					query1 = new WFQuery(query1, 8, new WFQuery("m.CREATED_TIME", 2, et));
				}
			}

			WFQuery query2 = null;
			// Status 11 matches rows whose STATUS is 11 or 12, joined with operator code 9; any
			// other status must match exactly.
			if (status == 11) {
				query2 = new WFQuery(new WFQuery("m.STATUS", 1, 11L),
						9, new WFQuery("m.STATUS", 1, 12L));
			} else {
				query2 = new WFQuery("m.STATUS", 1, status);
			}
			// 最终的过滤条件
			WFQuery queryTemp = new WFQuery(query1, 8, query2);

			filter = new WFFilter(queryTemp, 0, 0);
			filter.setOrderBy(orderby, order);
			// Restricts the listing to the package and process chosen in processInfo.
			filter.setPackageId(packageId);
			filter.setProcessId(processId);
		} else {
			// Same conditions as the scoped branch, minus the custom field conditions and the
			// package/process restriction.
			WFQuery query1 = new WFQuery("m.OWNER_ID", 1, userId);
			query1.setIncludeUser(true);

			if (summary != null && summary.length() > 0) {
				query1 = new WFQuery(query1, 8, new WFQuery("m.SUMMARY", 0, summary));
			}

			if (beginTime != null && beginTime.length() > 0) {
				StringTokenizer tokenizer = new StringTokenizer(beginTime, "-");
				if(tokenizer.countTokens() == 3) {
				Date st = new Date(Integer.parseInt(tokenizer.nextToken()) - 1900,
						Integer.parseInt(tokenizer.nextToken()) - 1, Integer.parseInt(tokenizer.nextToken()));
				query1 = new WFQuery(query1, 8, new WFQuery("m.CREATED_TIME", 7, st));
				}
			}

			if (endTime != null && endTime.length() > 0) {
				StringTokenizer tokenizer = new StringTokenizer(endTime, "-");
				if(tokenizer.countTokens() == 3) {
				Date et = new Date(Integer.parseInt(tokenizer.nextToken()) - 1900,
						Integer.parseInt(tokenizer.nextToken()) - 1, Integer.parseInt(tokenizer.nextToken()) + 1);
				query1 = new WFQuery(query1, 8, new WFQuery("m.CREATED_TIME", 2, et));
				}
			}

			WFQuery query2 = null;
			if (status == 11) {
				query2 = new WFQuery(new WFQuery("m.STATUS", 1, 11L),
						9, new WFQuery("m.STATUS", 1, 12L));
			} else {
				query2 = new WFQuery("m.STATUS", 1, status);
			}

			WFQuery queryTemp = new WFQuery(query1, 8, query2);

			filter = new WFFilter(queryTemp, 0, 0);
			filter.setOrderBy(orderby, order);
		}

		Workitem[] wis = null;
		// Any failure while listing is logged and rethrown as ServletException, so no page is
		// rendered with partial data.
		try {
			wis = client.listWorkitems(filter);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			e.printStackTrace();
			throw new ServletException(e);
		}

		// A null result from listWorkitems is treated as an empty list.
		if (wis != null) {
			for (int i = 0; i < wis.length; i++) {
				resultVector.add(wis[i]);
			}
		}

		request.setAttribute("first", new Integer(1));
		request.setAttribute("last", new Integer(-1));// 最后一页要设置

		// ******************设置流程属性
		if (processId != null) {
			// The view's attribute columns come from the process definition's DataFields as
			// parallel name and id arrays; a WFDefineException is logged and leaves both
			// attributes unset while the page still renders.
			try {
				WorkflowProcess p = Coflow.getDefineService().getProcess(packageId, packageVersion, processId);
				List list = p.getDataFields();
				String[] attributeNameList = new String[list.size()];
				String[] attributeIdList = new String[list.size()];
				for (int i = 0; i < list.size(); i++) {
					attributeNameList[i] = ((DataField) list.get(i)).getName();
					attributeIdList[i] = ((DataField) list.get(i)).getId();
				}
				request.setAttribute("attributeNameList", attributeNameList);
				request.setAttribute("attributeIdList", attributeIdList);
			} catch (WFDefineException e) {
				log.error(e.getMessage(), e);
				e.printStackTrace();
			}
		} else {
			// With no process chosen, empty arrays still get set, so the view always finds both
			// attributes.
			String[] attributeNameList = new String[0];
			String[] attributeIdList = new String[0];
			request.setAttribute("attributeNameList", attributeNameList);
			request.setAttribute("attributeIdList", attributeIdList);
		}

		// ********************设置所有流程
		List list = Coflow.getDefineService().getAllPackages();
		// Flattens the processes of every package into processList for the view's process
		// selector.
		for (int i = 0; i < list.size(); i++) {
			WFPackage package0 = (WFPackage) list.get(i);
			processList.addAll(package0.getWorkflowProcesses());
		}
		// 流程模型id
		String listString = "";
		WorkflowProcess p = null;
		String px = "";
		// Builds entries "name$=packageId,version,processId" separated by ";", with px empty
		// before the first entry.
		for (int i = 0; i < processList.size(); i++) {
			p = (WorkflowProcess) processList.get(i);
			listString = listString + px + p.getName() + "$=" + ((WFPackage) p.getParent()).getId() + ","
					+ ((WFPackage) p.getParent()).getVersion() + "," + p.getId();
			px = ";";
		}

		// ******************设置流程id
		String processInfo = "";
		// Echoes the parsed selection into the form so it persists across requests; it stays ""
		// when nothing was parsed.
		if (packageId != null) {
			processInfo = packageId + "," + packageVersion + "," + processId;
		}
		request.setAttribute("resultVector", resultVector);
		thisForm.set("status", status + "");
		thisForm.set("processInfo", processInfo);
		request.setAttribute("workTiemsList", workTiemsList);
		request.setAttribute("processList", processList);
		return mapping.findForward(result);
	}

	/**
	 * 自定义流程树
	 */
	public ActionForward createPackageTree(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		// The tree is emitted only when the page XML yields at least one module, even though its
		// nodes come from the workflow packages.
		List modules = Coflow.getPageXmlAccess().parserPageXml(null);
		StringBuffer sb = new StringBuffer();
		String result = "creatTree";

		DefineService defineService = Coflow.getDefineService();
		List allPackages = defineService.getAllPackages();
		if (allPackages != null && allPackages.size() > 0) {
			WFPackage pk = null;
			for (int i = 0; i < allPackages.size(); i++) {
				pk = new WFPackage();
				pk = (WFPackage) allPackages.get(i);
				List flows = pk.getWorkflowProcesses();
				if (flows != null && flows.size() > 0) {
					for (int k = 0; k < flows.size(); k++) {
					}
				}
			}
		}

		if (modules != null && modules.size() > 0) {

			sb.append("<script language='javascript'>\n");
			sb.append(" var nodeparent= new CoralTree('流程定制', '流程定制'); \n");

			if (allPackages != null && allPackages.size() > 0) {
				WFPackage pk = null;
				String processInfo = "";
				for (int i = 0; i < allPackages.size(); i++) {
					pk = new WFPackage();
					pk = (WFPackage) allPackages.get(i);
					// JavaScript variable names are "nodeparent" plus the package or process id,
					// so ids must be usable inside identifiers and distinct across packages and
					// processes, or later declarations overwrite earlier nodes.
					sb.append(" var nodeparent" + pk.getId() + " = new CoralTreeItem(" + "'" + pk.getName() + "', '"
							+ pk.getId() + "'); \n");
					sb.append(" nodeparent.add(nodeparent" + pk.getId() + "); \n");
					List flows = pk.getWorkflowProcesses();

					if (flows != null && flows.size() > 0) {
						for (int k = 0; k < flows.size(); k++) {
							processInfo = pk.getId() + "," + pk.getVersion() + "," + ((WorkflowProcess) flows.get(k)).getId();
							sb.append(" var nodeparent" + ((WorkflowProcess) flows.get(k)).getId()
									+ " = new CoralTreeItem(" + "'" + ((WorkflowProcess) flows.get(k)).getName() + "', '"
									+ ((WorkflowProcess) flows.get(k)).getId() + "'); \n");
							// Each process node links with processInfo in the three-part format
							// listWorkItems splits, plus currentWorkflowProcessId, and opens in
							// the "right" frame.
							sb.append("nodeparent" + ((WorkflowProcess) flows.get(k)).getId()
									+ ".action= \"showFlowSelfDefined.jsp?processInfo=" + processInfo + "&currentWorkflowProcessId="
									+ ((WorkflowProcess) flows.get(k)).getId() + "\";\n");
							sb.append("nodeparent" + ((WorkflowProcess) flows.get(k)).getId() + ".target=\"right\";\n");
							sb.append(" nodeparent" + pk.getId() + ".add(nodeparent" + ((WorkflowProcess) flows.get(k)).getId()
									+ "); \n");

						}
					}
				}
			}
			sb.append(" document.write(nodeparent); \n </script>");
			// "nodeparent" matches the root variable declared at the top of the script.
			request.setAttribute("treeName", "nodeparent");
			request.setAttribute("tree", sb.toString());
		}
		return mapping.findForward(result);

	}

	/**
	 * Accepts only letters, digits, '_' and '.', e.g. "m.CREATED_TIME" passes while "a b" or "x;y"
	 * fails; null or empty returns false, and Character.isLetterOrDigit also accepts non-ASCII
	 * letters.
	 */
	private static boolean isColumnName(String name) {
		if (name == null || name.length() == 0) {
			return false;
		}
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (!Character.isLetterOrDigit(c) && c != '_' && c != '.') {
				return false;
			}
		}
		return true;
	}

	/**
	 * Walks the module tree depth-first, declaring a node per child named "nodeparent" plus the
	 * module name, linking it to showPageModel.jsp and attaching it to its parent's variable; the
	 * root's variable must already be declared by the caller's script.
	 */
	private String initTree(final Module root) {
		StringBuffer sb = new StringBuffer();
		if (root != null && root.getChildModules() != null) {
			List childModules = root.getChildModules();
			Module tmp = null;
			for (int i = 0; i < childModules.size(); i++) {
				tmp = new Module();
				tmp = (Module) childModules.get(i);
				sb.append(" var nodeparent" + tmp.getName() + " = new CoralTreeItem(" + "'" + tmp.getTitle() + "', '"
						+ tmp.getName() + "'); \n");
				sb.append("nodeparent" + tmp.getName() + ".action= \"showPageModel.jsp?currentModuleName=" + tmp.getName()
						+ "\";\n");
				sb.append("nodeparent" + tmp.getName() + ".target=\"right\";\n");
				sb.append(" nodeparent" + root.getName() + ".add(nodeparent" + tmp.getName() + "); \n");
				if (tmp.getChildModules() != null && tmp.getChildModules().size() > 0) {
					String tree = initTree(tmp);
					sb.append(tree);
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 选择活动树
	 */
	public ActionForward createSelectActivityTree(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Like the other tree actions below, it obtains a ClientAPI and all roles, then passes
		// workitemId (and here opt) to the view; the methods differ only in forward name.
		String result = "treeSelectActivity";
		String opt = request.getParameter("opt");
		String workitemId = request.getParameter("workitemId");
		String userId = String.valueOf(request.getSession().getAttribute("currentUserId"));
		Coflow.getClientAPI(userId);
		Coflow.getOrgAccess().getAllRole();
		request.setAttribute("workitemId", workitemId);
		request.setAttribute("opt", opt);
		return mapping.findForward(result);
	}

	/**
	 * 选择活动树
	 */
	public ActionForward createSelectActivityTree1(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String result = "transact-common";
		String workitemId = request.getParameter("workitemId");
		String userId = String.valueOf(request.getSession().getAttribute("currentUserId"));
		Coflow.getClientAPI(userId);
		Coflow.getOrgAccess().getAllRole();
		request.setAttribute("workitemId", workitemId);
		return mapping.findForward(result);
	}

	public ActionForward createActivityTree(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String result = "treeActivity";
		String workitemId = request.getParameter("workitemId");
		String userId = String.valueOf(request.getSession().getAttribute("currentUserId"));
		Coflow.getClientAPI(userId);
		Coflow.getOrgAccess().getAllRole();
		request.setAttribute("workitemId", workitemId);
		return mapping.findForward(result);
	}

	public ActionForward createActivityTreeTrance(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String result = "transactchuanyue";
		String workitemId = request.getParameter("workitemId");
		String userId = String.valueOf(request.getSession().getAttribute("currentUserId"));
		Coflow.getClientAPI(userId);
		Coflow.getOrgAccess().getAllRole();
		request.setAttribute("workitemId", workitemId);
		return mapping.findForward(result);
	}

	public ActionForward createActivityTreeTrance1(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String result = "transactchuanyue1";
		String workitemId = request.getParameter("workitemId");
		String userId = String.valueOf(request.getSession().getAttribute("currentUserId"));
		Coflow.getClientAPI(userId);
		Coflow.getOrgAccess().getAllRole();
		request.setAttribute("workitemId", workitemId);
		return mapping.findForward(result);
	}

	public ActionForward createActivityTreeWrite(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String result = "transact-banli";
		String workitemId = request.getParameter("workitemId");
		String userId = String.valueOf(request.getSession().getAttribute("currentUserId"));
		Coflow.getClientAPI(userId);
		Coflow.getOrgAccess().getAllRole();
		request.setAttribute("workitemId", workitemId);
		return mapping.findForward(result);
	}

	public ActionForward cuibanProcessIntace(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		String result = "result_cuiban";
		String processId = request.getParameter("processId");
		// The processId parameter is required; a missing or non-numeric value makes Long.parseLong
		// throw NumberFormatException.
		long pid = Long.parseLong(processId);
		String message = (String) request.getParameter("message");

		String userId = String.valueOf(request.getSession().getAttribute("currentUserId"));
		AdminAPI admin = Coflow.getAdminAPI(userId);
		try {
			// A WFException is wrapped in RuntimeException, so the result forward is reached only
			// after the message was sent.
			admin.sendMessage(pid, message);
		} catch (WFException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return mapping.findForward(result);
	}

}
