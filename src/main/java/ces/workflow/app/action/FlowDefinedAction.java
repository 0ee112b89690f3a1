/*
 * Serves the web pages that let a user design, save and publish custom work-item list pages for
 * one workflow process, identified everywhere by a request or form value
 * "packageId,packageVersion,processId". showJspList lists the saved query models of a process plus
 * the meta models it does not yet have, and createTree opens one of them for editing. It does so
 * by querying the user's work items, building the selectable columns and a JavaScript tree, and
 * loading the saved model or building a new one from its meta model. saveQueryModel turns the
 * edited strings back into fields and stores the model with status "1", and deployQuery generates
 * the page and stores status "2". The tree, selectParams and column strings that createTree puts
 * in FlowDefinedForm are read back by the save and deploy actions, so createTree must run first in
 * a form session.
 */
package ces.workflow.app.action;

import ces.coral.file.CesGlobals;
import ces.coral.log.Logger;
import ces.workflow.app.form.FlowDefinedForm;
import ces.workflow.app.manager.DeployContext;
import ces.workflow.app.manager.QueryDeployEngine;
import ces.workflow.wapi.ClientAPI;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.WFFilter;
import ces.workflow.wapi.WFQuery;
import ces.workflow.wapi.Workitem;
import ces.workflow.wapi.define.DataField;
import ces.workflow.wapi.define.WFPackage;
import ces.workflow.wapi.define.WorkflowProcess;
import ces.workflow.wapi.page.WFPageException;
import ces.workflow.wapi.querydefine.ProcessDefineModel;
import ces.workflow.wapi.querydefine.QueryDefineMetaModel;
import ces.workflow.wapi.querydefine.QueryModel;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 类FlowDefinedAction的功能说明: 流程自定义列表的前台动作类。
 * 
 */

public class FlowDefinedAction extends BaseAction {
	/**
	 * Shared by every action method of this class for debug, info and error output.
	 */
	private Logger log = new Logger(FlowDefinedAction.class);

	/**
	 * 流程自定义列表界面 动作
	 */
	public ActionForward showJspList(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{

		// Builds jspList, one String[5] row per list page (query name, title, start page, key,
		// status label), from the process's saved query models and from the meta models it has not
		// saved yet. The view "showList" renders it.
		String result = "showList";

		List jspList = new ArrayList();

		String processInfo = request.getParameter("processInfo");
		String currentWorkflowProcessId = request.getParameter("currentWorkflowProcessId");
		log.debug("processInfo = " + processInfo + ",currentWorkflowProcessId=" + currentWorkflowProcessId);

		String packageId = "";
		String packageVersion = "";
		String processId = "";

		// Any value that does not split into exactly three parts, such as "p1,2", leaves
		// packageId, packageVersion and processId as empty strings for the lookups that follow.
		if (processInfo != null)
		{
			String[] pi = processInfo.split(",");
			if (pi.length == 3)
			{
				packageId = pi[0];
				packageVersion = pi[1];
				processId = pi[2];
			}
		}

		ProcessDefineModel process = Coflow.getQueryDefineAccess().getProcess(packageId, processId);
		String[] values = (String[]) null;

		String newProcessJspName = "";

		List list = new ArrayList();

		QueryModel queryModel = null;
		QueryDefineMetaModel queryMeta = null;

		// The process definition's name is put in front of each meta title, so a meta titled
		// "List" under process "Order" shows as "OrderList".
		WorkflowProcess proc = Coflow.getDefineService().getProcess(packageId, processId);

		// A process without a wfprocess entry yet (no start page or saved query) lists the meta
		// pages alone.
		if (process == null)
		{
			process = new ProcessDefineModel();
		}
		if (process != null)
		{
			// 启动界面
			newProcessJspName = process.getNewProcessJspName();

			// Saved models come first, and every meta model whose query name matches a saved model
			// is then left out, so each query name gives one row.
			if (!process.getQueryModels().isEmpty())
			{
				// 列表自定义结果
				Map map = new HashMap();
				// The meta map is copied into a local HashMap, so the removals below change only
				// this copy.
				map.putAll(Coflow.getQueryDefineAccess().getQueryMetaModel());
				list = new ArrayList(process.getQueryModels().values());
				for (int i = 0; i < list.size(); i++)
				{
					queryModel = new QueryModel();
					queryModel = (QueryModel) list.get(i);

					// 从元模型中删除
					map.remove(queryModel.getQueryName());

					// Row layout read by the view: 0 query name, 1 title, 2 start page path, 3
					// key, 4 status label from parseJspStuts.
					values = new String[5];
					values[0] = queryModel.getQueryName();
					values[1] = queryModel.getQueryTitle();
					values[2] = queryModel.getStartFlowJsp();
					values[3] = queryModel.getQueryKey();
					values[4] = parseJspStuts(queryModel.getQueryStatus());

					jspList.add(values);
				}

				// 元模型
				if (!map.isEmpty())
				{
					// What is left are meta models with no saved model. They get a generated path
					// and key and the status "0", which shows as 未初始化 (not initialised).
					list = new ArrayList(map.values());
					for (int i = 0; i < list.size(); i++)
					{
						queryMeta = new QueryDefineMetaModel();
						queryMeta = (QueryDefineMetaModel) list.get(i);

						String queryjspsuffix = queryMeta.getJspSurffix();
						// 数据库查询 key 相同

						String key = parseJspDefineQueryModelKey(packageId, packageVersion, processId, queryjspsuffix);

						values = new String[5];
						values[0] = queryMeta.getQueryName();
						values[1] = proc.getName() + queryMeta.getQueryTitle();
						// With packageId "p1", version "2", processId "pr" and suffix "List", this
						// gives "<flow jsp dir>/p1/2/pr/p1_2_prList.jsp".
						values[2] = parseJspNameDefine(packageId, packageVersion, processId, queryjspsuffix);
						values[3] = key;
						values[4] = parseJspStuts("0");

						jspList.add(values);
					}
				}
			}
			else
			{
				// 元模型
				list = new ArrayList(Coflow.getQueryDefineAccess().getQueryMetaModel().values());
				// No model has been saved for this process, so every meta model becomes a row with
				// status "0".
				for (int i = 0; i < list.size(); i++)
				{
					queryMeta = new QueryDefineMetaModel();
					queryMeta = (QueryDefineMetaModel) list.get(i);

					String queryjspsuffix = queryMeta.getJspSurffix();
					// 数据库查询 key 相同
					String key = parseJspDefineQueryModelKey(packageId, packageVersion, processId, queryjspsuffix);

					values = new String[5];
					values[0] = queryMeta.getQueryName();
					values[1] = proc.getName() + queryMeta.getQueryTitle();
					values[2] = parseJspNameDefine(packageId, packageVersion, processId, queryjspsuffix);
					values[3] = key;
					values[4] = parseJspStuts("0");

					jspList.add(values);
				}
			}
		}

		// processInfo and currentWorkflowProcessId are passed back so links on the list page can
		// reopen the same process.
		request.setAttribute("processInfo", processInfo);
		request.setAttribute("currentWorkflowProcessId", currentWorkflowProcessId);
		request.setAttribute("jspList", jspList);
		request.setAttribute("newProcessJspName", newProcessJspName);

		return mapping.findForward(result);
	}

	/**
	 * 列表自定义(树结构初始化) 动作
	 */
	public ActionForward createTree(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{
		// Opens one list page for editing. It runs the user's work-item query, builds the column
		// name and id lists and a JavaScript tree of selectable fields, then loads the saved
		// QueryModel for queryName or builds an unsaved one from its meta model. The results go
		// into request attributes and the form for the "showTree" view.
		FlowDefinedForm thisForm = (FlowDefinedForm) form;

		String result = "showTree";

		String currentWorkflowProcessId = request.getParameter("currentWorkflowProcessId");
		thisForm.setCurrentWorkflowProcessId(currentWorkflowProcessId);

		// 列表实体--对应 列表KEY
		String queryName = request.getParameter("queryName");

		// 打开一个流程实例的信息串
		String processInfo = request.getParameter("processInfo");
		String selectParams = "";

		String packageId = "";
		String packageVersion = "";
		String processId = "";

		if (processInfo != null)
		{
			String[] pi = processInfo.split(",");
			if (pi.length == 3)
			{
				packageId = pi[0];
				packageVersion = pi[1];
				processId = pi[2];
			}
		}

		// 获得用户名UserID
		String userId = String.valueOf(request.getSession().getAttribute("currentUserId"));

		List resultVector = new ArrayList();

		int status = -1;

		// 打开一个流程实例的信息串
		String proinfo = (String) request.getParameter("processInfo");

		if (proinfo != null)
		{
			String pi[] = proinfo.split(",");
			if (pi.length == 3)
			{
				packageId = pi[0];
				packageVersion = pi[1];
				processId = pi[2];
			}
		}

		// The status parameter is required: a missing or non-numeric value makes Integer.parseInt
		// throw a NumberFormatException and ends the action.
		status = Integer.parseInt(request.getParameter("status"));
		ClientAPI client = Coflow.getClientAPI(userId);
		// fieldname, operate and fieldvalue are read as parallel arrays, and entry i of each forms
		// one condition.
		String[] fs = request.getParameterValues("fieldname");
		String[] ops = request.getParameterValues("operate");
		String[] values = request.getParameterValues("fieldvalue");
		String summary = request.getParameter("summary");
		String beginTime = request.getParameter("begintime");
		String endTime = request.getParameter("endtime");
		String orderby = request.getParameter("orderby");
		String order = request.getParameter("order");

		// Without request values the list is sorted by CREATED_TIME, then by "desc".
		if (orderby == null)
		{
			// 默认排序 创建时间
			orderby = "CREATED_TIME";
		}
		if (order == null)
		{
			order = "desc";
		}
		WFFilter filter = null;
		if ((packageId != null) && (processId != null))
		{
			// Every filter starts from a clause on m.OWNER_ID equal to the session user, with
			// users included, and each later clause is joined onto it with operator 8.
			WFQuery query1 = new WFQuery("m.OWNER_ID", 1, userId);
			query1.setIncludeUser(true);
			if (fs != null)
			{
				for (int i = 0; i < fs.length; i++)
				{
					// A condition is skipped when its field name or operator is empty or its value
					// is null. The operator text must parse as an int, or parseInt throws.
					if (fs[i] != null && fs[i].length() != 0 && ops[i] != null && ops[i].length() != 0 && values[i] != null)
					{
						// User conditions address "s." columns, while owner, summary, time and
						// status use "m." columns.
						WFQuery qtemp = new WFQuery("s." + fs[i], Integer.parseInt(ops[i]), values[i]);
						query1 = new WFQuery(query1, 8, qtemp);
					}
				}
			}
			if (summary != null && summary.length() > 0)
			{
				query1 = new WFQuery(query1, 8, new WFQuery("m.SUMMARY", 0, summary));
			}
			if (beginTime != null && beginTime.length() > 0)
			{
				// The begin date is read as "year-month-day". The year has 1900 taken off and the
				// month 1, as the deprecated Date(int,int,int) constructor expects. A value that
				// does not have three parts adds no clause.
				StringTokenizer tokenizer = new StringTokenizer(beginTime, "-");
				if (tokenizer.countTokens() == 3)
				{
					Date st = new Date(Integer.parseInt(tokenizer.nextToken()) - 1900, Integer.parseInt(tokenizer.nextToken()) - 1, Integer
							.parseInt(tokenizer.nextToken()));
					query1 = new WFQuery(query1, 8, new WFQuery("m.CREATED_TIME", 7, st));
				}
			}
			if (endTime != null && endTime.length() > 0)
			{
				StringTokenizer tokenizer = new StringTokenizer(endTime, "-");
				if (tokenizer.countTokens() == 3)
				{
					// The end bound is the day after the given day, compared with operator 2. Date
					// rolls an overflowing day into the next month.
					Date et = new Date(Integer.parseInt(tokenizer.nextToken()) - 1900, Integer.parseInt(tokenizer.nextToken()) - 1, Integer
							.parseInt(tokenizer.nextToken()) + 1);
					query1 = new WFQuery(query1, 8, new WFQuery("m.CREATED_TIME", 2, et));
				}
			}

			WFQuery query2 = null;
			// Status 11 matches rows with status 11 or 12, joined by operator 9. Any other value
			// matches that status alone.
			if (status == 11)
			{
				query2 = new WFQuery(new WFQuery("m.STATUS", 1, 11L), 9, new WFQuery(
						"m.STATUS", 1, 12L));
			}
			else
			{
				query2 = new WFQuery("m.STATUS", 1, status);
			}
			// The user clauses and the status clause are joined, and the filter is narrowed to
			// this package and process with the chosen ordering.
			WFQuery queryTemp = new WFQuery(query1, 8, query2);
			filter = new WFFilter(queryTemp, 0, 0);
			filter.setOrderBy(orderby, order);
			filter.setPackageId(packageId);
			filter.setProcessId(processId);
		}
		else
		{
			// This branch builds the same filter without the per-field conditions and without
			// narrowing to a package or process.
			WFQuery query1 = new WFQuery("m.OWNER_ID", 1, userId);
			query1.setIncludeUser(true);
			if (summary != null && summary.length() > 0)
			{
				query1 = new WFQuery(query1, 8, new WFQuery("m.SUMMARY", 0, summary));
			}
			if (beginTime != null && beginTime.length() > 0)
			{
				StringTokenizer tokenizer = new StringTokenizer(beginTime, "-");
				if (tokenizer.countTokens() == 3)
				{
					Date st = new Date(Integer.parseInt(tokenizer.nextToken()) - 1900, Integer.parseInt(tokenizer.nextToken()) - 1, Integer
							.parseInt(tokenizer.nextToken()));
					query1 = new WFQuery(query1, 8, new WFQuery("m.CREATED_TIME", 7, st));
				}
			}
			if (endTime != null && endTime.length() > 0)
			{
				StringTokenizer tokenizer = new StringTokenizer(endTime, "-");
				if (tokenizer.countTokens() == 3)
				{
					Date et = new Date(Integer.parseInt(tokenizer.nextToken()) - 1900, Integer.parseInt(tokenizer.nextToken()) - 1, Integer
							.parseInt(tokenizer.nextToken()) + 1);
					query1 = new WFQuery(query1, 8, new WFQuery("m.CREATED_TIME", 2, et));
				}
			}

			WFQuery query2 = null;
			if (status == 11)
			{
				query2 = new WFQuery(new WFQuery("m.STATUS", 1, 11L), 9, new WFQuery(
						"m.STATUS", 1, 12L));
			}
			else
			{
				query2 = new WFQuery("m.STATUS", 1, status);
			}
			WFQuery queryTemp = new WFQuery(query1, 8, query2);
			filter = new WFFilter(queryTemp, 0, 0);
			filter.setOrderBy(orderby, order);
		}
		Workitem[] wis = (Workitem[]) null;

		try
		{
			// If listWorkitems fails, the error is logged, wis stays null and the loop below adds
			// nothing.
			wis = client.listWorkitems(filter);
		}
		catch (Exception e)
		{
			log.error(e.getMessage(), e);
			e.printStackTrace();
		}

		for (int i = 0; wis != null && i < wis.length; i++)
		{
			resultVector.add(wis[i]);
		}

		String attrName = "";
		String attrId = "";
		String[] attributeNameList;
		String[] attributeIdList;

		String[] selectAttributeNameList;
		String[] selectAttributeIdList;

		// 打开一个流程实例的相关数据结构
		if (processId != null && processId.length() > 0)
		{
			// The versioned process definition supplies the data fields that become the custom
			// columns.
			WorkflowProcess p = Coflow.getDefineService().getProcess(packageId, packageVersion, processId);
			thisForm.setProcessId(p.getId());
			thisForm.setProcessName(p.getName());
			List list = p.getDataFields();

			attributeNameList = new String[list.size()];
			attributeIdList = new String[list.size()];

			// Each select array holds the data fields plus six fixed columns. With 3 data fields,
			// both arrays have 9 slots: 0 to 2 for the fields, 3 for createdTime, and 4 to 8 for
			// status, processName, activityName, ownername and summary.
			selectAttributeNameList = new String[list.size() + 6];
			selectAttributeIdList = new String[list.size() + 6];

			// The comma strings attrName and attrId use a different order than the arrays: the
			// five workitem columns first, then the data fields, then createdTime.
			selectAttributeNameList[list.size() + 1] = "状态";
			selectAttributeIdList[list.size() + 1] = "status";

			attrName += "状态" + ",";
			attrId += "status" + ",";

			selectAttributeNameList[list.size() + 2] = "流程名称";
			selectAttributeIdList[list.size() + 2] = "processName";

			attrName += "流程名称" + ",";
			attrId += "processName" + ",";

			selectAttributeNameList[list.size() + 3] = "节点名称";
			selectAttributeIdList[list.size() + 3] = "activityName";

			attrName += "节点名称" + ",";
			attrId += "activityName" + ",";

			selectAttributeNameList[list.size() + 4] = "任务人";
			selectAttributeIdList[list.size() + 4] = "ownername";

			attrName += "任务人" + ",";
			attrId += "ownername" + ",";

			selectAttributeNameList[list.size() + 5] = "摘要";
			selectAttributeIdList[list.size() + 5] = "summary";

			attrName += "摘要" + ",";
			attrId += "summary" + ",";

			for (int i = 0; i < list.size(); i++)
			{
				attributeNameList[i] = ((DataField) list.get(i)).getName();
				attributeIdList[i] = ((DataField) list.get(i)).getId();

				selectAttributeNameList[i] = ((DataField) list.get(i)).getName();
				selectAttributeIdList[i] = ((DataField) list.get(i)).getId();

				attrName += ((DataField) list.get(i)).getName() + ",";
				attrId += ((DataField) list.get(i)).getId() + ",";
			}

			selectAttributeNameList[list.size()] = "创建时间";
			selectAttributeIdList[list.size()] = "createdTime";

			attrName += "创建时间" + ",";
			attrId += "createdTime" + ",";

			if (attrName != null && attrName.length() > 0)
			{
				// Removes the last trailing comma, so "状态,流程名称," ends as "状态,流程名称".
				attrName = attrName.substring(0, attrName.length() - 1);
			}

			if (attrId != null && attrId.length() > 0)
			{
				attrId = attrId.substring(0, attrId.length() - 1);
			}

			// saveQueryModel splits these two strings on commas and pairs a title with the id at
			// the same index, so both must be built in the same order.
			thisForm.setSelectAttributeNameList(attrName);
			thisForm.setSelectAttributeIdList(attrId);
		}
		else
		{
			// With no process there are no data fields, and the six fixed columns are used with
			// createdTime first.
			attributeNameList = new String[0];
			attributeIdList = new String[0];

			selectAttributeNameList = new String[6];
			selectAttributeIdList = new String[6];

			selectAttributeNameList[0] = "创建时间";
			selectAttributeIdList[0] = "createdTime";

			selectAttributeNameList[1] = "状态";
			selectAttributeIdList[1] = "status";

			selectAttributeNameList[2] = "流程名称";
			selectAttributeIdList[2] = "processName";

			selectAttributeNameList[3] = "节点名称";
			selectAttributeIdList[3] = "activityName";

			selectAttributeNameList[4] = "任务人";
			selectAttributeIdList[4] = "ownername";

			selectAttributeNameList[5] = "摘要";
			selectAttributeIdList[5] = "summary";

			attrName += "状态" + ",";
			attrId += "status" + ",";

			attrName += "流程名称" + ",";
			attrId += "processName" + ",";

			attrName += "节点名称" + ",";
			attrId += "activityName" + ",";

			attrName += "任务人" + ",";
			attrId += "ownername" + ",";

			attrName += "摘要" + ",";
			attrId += "summary" + ",";

			attrName += "创建时间" + ",";
			attrId += "createdTime" + ",";

			if (attrName != null && attrName.length() > 0)
			{
				attrName = attrName.substring(0, attrName.length() - 1);
			}

			if (attrId != null && attrId.length() > 0)
			{
				attrId = attrId.substring(0, attrId.length() - 1);
			}

			thisForm.setSelectAttributeNameList(attrName);
			thisForm.setSelectAttributeIdList(attrId);
		}

		// The table header is the five fixed columns, then each data field name, then 创建时间
		// (created time).
		String head = "状态,流程名称,节点名称,任务人,摘要";

		for (int i = 0; i < attributeNameList.length; i++)
		{
			head = head + "," + attributeNameList[i];
		}

		head = head + ",创建时间";

		StringBuffer sb = new StringBuffer();
		// The script builds a CoralTree root with two branches, dataFields and workitem, and
		// writes it to the page.
		sb.append("<script language='javascript'>\n");

		sb.append(" var nodeparent= new CoralTree('数据源', '数据源'); \n");
		sb.append(" var nodeparentdataFields = new CoralTreeItem('相关数据', 'dataFields'); \n");
		sb.append(" nodeparent.add(nodeparentdataFields); \n");

		for (int i = 0; i < attributeIdList.length; i++)
		{
			// Each data field becomes a tree node named after its id and adds a
			// "name$=dataFields-id;" entry to selectParams. A field "Amount" with id "amt" adds
			// "Amount$=dataFields-amt;".
			sb.append(" var nodeparent" + attributeIdList[i] + " = new CoralTreeItem('" + attributeNameList[i] + "', '" + attributeIdList[i]
					+ "'); \n ");
			sb.append(" nodeparentdataFields.add(nodeparent" + attributeIdList[i] + "); \n ");

			selectParams += attributeNameList[i] + "$=dataFields-" + attributeIdList[i] + ";";
		}

		// The workitem branch lists the same six fixed columns, each also added to selectParams as
		// "name$=workitem-id;".
		sb.append(" var nodeparentworkitem = new CoralTreeItem('工作项', 'workitem'); \n");
		sb.append(" nodeparent.add(nodeparentworkitem); \n");

		sb.append(" var nodeparentstatus = new CoralTreeItem('状态', 'status'); \n ");
		sb.append(" nodeparentworkitem.add(nodeparentstatus); \n ");
		selectParams += "状态" + "$=workitem-status;";

		sb.append(" var nodeparentprocessname = new CoralTreeItem('流程名称', 'processName'); \n ");
		sb.append(" nodeparentworkitem.add(nodeparentprocessname); \n ");
		selectParams += "流程名称" + "$=workitem-processName;";

		sb.append(" var nodeparentactivityName = new CoralTreeItem('节点名称', 'activityName'); \n ");
		sb.append(" nodeparentworkitem.add(nodeparentactivityName); \n ");
		selectParams += "节点名称" + "$=workitem-activityName;";

		sb.append(" var nodeparentownername = new CoralTreeItem('任务人', 'ownername'); \n ");
		sb.append(" nodeparentworkitem.add(nodeparentownername); \n ");
		selectParams += "任务人" + "$=workitem-ownername;";

		sb.append(" var nodeparentsummary = new CoralTreeItem('摘要', 'summary'); \n ");
		sb.append(" nodeparentworkitem.add(nodeparentsummary); \n ");
		selectParams += "摘要" + "$=workitem-summary;";

		sb.append(" var nodeparentcreatedTime = new CoralTreeItem('创建时间', 'createdTime'); \n ");
		sb.append(" nodeparentworkitem.add(nodeparentcreatedTime); \n ");
		selectParams += "创建时间" + "$=workitem-createdTime;";

		sb.append(" document.write(nodeparent); \n </script>");

		// 流程定义模型
		ProcessDefineModel proModel = Coflow.getQueryDefineAccess().getProcess(packageId, processId);
		// 流程
		WorkflowProcess pro = Coflow.getDefineService().getProcess(packageId, processId);

		String newProcessJspName = "";
		// When the process has no definition model, the start page name stays empty.
		if (proModel != null)
		{
			newProcessJspName = proModel.getNewProcessJspName();
		}

		QueryModel queryModel = Coflow.getQueryDefineAccess().getQueryModel(packageId, processId, queryName);

		// 如果自定义列表KEY名称 不在流程定义模型中不存在，则从元模型创建
		if (queryModel == null)
		{
			// 查询界面: metas are keyed by queryname (the list's row key)
			QueryDefineMetaModel meta = (QueryDefineMetaModel) Coflow.getQueryDefineAccess().getQueryMetaModel().get(queryName);
			// The meta model is looked up by the query name. The QueryModel built from it is only
			// held in the form and is not stored until saveQueryModel.
			String queryjspsuffix = meta.getJspSurffix();
			String queryTitle = meta.getQueryTitle();

			queryModel = new QueryModel();
			queryModel.setQueryName(queryName);
			// A model built here uses the whole processInfo string as its query key.
			queryModel.setQueryKey(processInfo);
			queryModel.setQueryTitle(pro.getName() + queryTitle);
			queryModel.setStartFlowJsp(parseJspNameDefine(packageId, packageVersion, processId, queryjspsuffix));
		}

		if (queryModel != null)
		{

			// The saved condition and display fields are given to the view to fill in the edit
			// rows.
			List condFields = queryModel.getCondFields();
			List dispFields = queryModel.getDispFields();

			request.setAttribute("condFields", condFields);
			request.setAttribute("dispFields", dispFields);
			thisForm.setColumncount(queryModel.getColumnCount() == null ? "" : queryModel.getColumnCount());
			thisForm.setStartFlowJsp(queryModel.getStartFlowJsp() == null ? "" : queryModel.getStartFlowJsp());

			// 自动排序数据
			if (queryModel.getOrderFieldName() != null && queryModel.getOrderFieldName().trim().length() > 0
					&& queryModel.getOrderNodeName() != null && queryModel.getOrderNodeName().trim().length() > 0)
			{
				// The stored node name (工作项 or 相关数据) is turned back into a tree id, workitem or
				// dataFields, and anything else falls back to workitem.
				String nodeName = parserOrderNodeName(queryModel.getOrderNodeName());
				String fieldName = "";
				if (selectAttributeIdList != null && selectAttributeIdList.length > 0)
				{

					if (selectAttributeNameList != null)
					{
						// Ids are compared ignoring case, and the last match gives the display
						// name. With no match, fieldName stays empty.
						for (int i = 0; i < selectAttributeIdList.length; i++)
						{
							if (selectAttributeIdList[i].equalsIgnoreCase(queryModel.getOrderFieldName().trim()))
							{
								fieldName = selectAttributeNameList[i];
							}
						}
					}
				}

				String defaultSelectParams = "";
				// Uses the same "name$=node-id" form as selectParams, for example
				// "状态$=workitem-status", so the page can preselect the saved sort column.
				defaultSelectParams = fieldName + "$=" + nodeName + "-" + queryModel.getOrderFieldName().trim();

				request.setAttribute("defaultSelectParams", defaultSelectParams);

				// 状态

				if (queryModel.getQueryStatus() != null && queryModel.getQueryStatus().trim().length() > 0)
				{
					// querystatus is set here only when the model has a sort order.
					request.setAttribute("querystatus", queryModel.getQueryStatus());
				}
				else
				{
					request.setAttribute("querystatus", "");
				}
			}
			// 业务按钮
			if (queryModel.getBusiActionNames() != null && queryModel.getBusiActionNames().trim().length() > 0)
			{
				// Button names are stored comma-separated and are put in a map from each name to
				// itself, so the view can check for a name with a key lookup.
				String[] busi = queryModel.getBusiActionNames().trim().split(",");
				if (busi != null)
				{
					Map action = new HashMap();
					for (int j = 0; j < busi.length; j++)
					{
						action.put(busi[j], busi[j]);
					}
					request.setAttribute("BusiActionNames", action);
				}
			}
		}

		// The tree script is stored both as a request attribute and in the form, so the save and
		// deploy actions can show it again from the form without rebuilding it.
		request.setAttribute("head", head);
		request.setAttribute("selectParams", selectParams);
		request.setAttribute("processInfo", processInfo);
		request.setAttribute("treeName", "nodeparent");
		request.setAttribute("tree", sb.toString());
		thisForm.setNewProcessJspName(newProcessJspName);
		thisForm.setQueryModel(queryModel);
		thisForm.setQueryName(queryName);
		thisForm.setSelectParams(selectParams);
		thisForm.setProcessInfo(processInfo);
		thisForm.setTree(sb.toString());
		return mapping.findForward(result);
	}

	/**
	 * 列表自定义 保存 动作
	 */
	public ActionForward saveQueryModel(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{
		// Stores the edited list page. It parses the query and list strings posted by the page
		// into condition and display DataFields, maps titles back to column ids using the form's
		// column strings, records the sort column and buttons, and saves the model with status
		// "1". The page is then rendered again from the form's tree and selectParams.
		log.info(" 保存 ");
		FlowDefinedForm thisForm = (FlowDefinedForm) form;

		String result = "saveSuccess";

		// Null form values become empty strings, so the parsing below sees "" rather than null.
		String query = String.valueOf(thisForm.getQuery() == null ? "" : thisForm.getQuery());
		String list = String.valueOf(thisForm.getList() == null ? "" : thisForm.getList());

		// 流程信息
		String processInfo = String.valueOf(thisForm.getProcessInfo() == null ? "" : thisForm.getProcessInfo());
		// 列表KEY
		String queryName = String.valueOf(thisForm.getQueryName() == null ? "" : thisForm.getQueryName());
		// 启动流程界面对应
		String newProcessJspName = String.valueOf(thisForm.getNewProcessJspName() == null ? "" : thisForm.getNewProcessJspName());
		// 操作按钮
		String operation = String.valueOf(thisForm.getOperation() == null ? "" : thisForm.getOperation());
		// 排序数据
		String orderField = String.valueOf(thisForm.getOrderField() == null ? "" : thisForm.getOrderField());

		// These come from createTree, and a form that never ran it has null here, which makes
		// split throw.
		String[] selectAttributeNameList = thisForm.getSelectAttributeNameList().split(",");
		String[] selectAttributeIdList = thisForm.getSelectAttributeIdList().split(",");

		log.info(" list = " + list);
		log.info("query = " + query);

		List condFields = new ArrayList();
		ces.workflow.wapi.querydefine.DataField dataField = null;
		if (query != null && query.trim().length() > 0)
		{
			// Rows are separated by '#' and columns by ','. For example
			// "Amount,text,2#Summary,date,1" gives two conditions: title, query type and columns
			// per line.
			String[] queryValues = query.split("#");
			if (queryValues != null && queryValues.length > 0)
			{
				for (int i = 0; i < queryValues.length; i++)
				{
					// The limit -1 keeps empty trailing parts, so "Amount,text," still yields
					// three values with an empty column count.
					String[] values = queryValues[i].split(",", -1);
					if (values != null && values.length > 0)
					{
						// 标题 0
						String fieldTitle = values[0];
						// 查询方式 1
						String queryShowType = values[1];
						// 一行列数 2
						String columnCount = values[2];

						String fieldName = "";
						if (selectAttributeNameList != null && selectAttributeNameList.length > 0)
						{
							if (selectAttributeIdList != null && selectAttributeIdList.length > 0)
							{
								// The title is looked up in the name list and the id at the same
								// index is used. Titles with no match get an empty field name.
								for (int k = 0; k < selectAttributeNameList.length; k++)
								{
									if (selectAttributeNameList[k].equals(fieldTitle))
									{
										fieldName = selectAttributeIdList[k];
									}
								}
							}
						}
						else
						{
							log.info("查询条件 为空");
						}

						dataField = new ces.workflow.wapi.querydefine.DataField();
						dataField.setFieldName(fieldName.trim());
						dataField.setFieldTitle(fieldTitle.trim());
						// The English type code is stored as its Chinese label, for example "date"
						// as 日期, with 文本框 (text box) as the fallback.
						dataField.setUiKind(getQueryShowType(queryShowType).trim());
						condFields.add(dataField);
						try
						{
							// A column count that is not a number is logged, and the field stays
							// in the list without a column count set.
							dataField.setColumnCount(Integer.parseInt(columnCount.trim()));
						}
						catch (Exception e)
						{
							log.error(e.getMessage() + " columnCount = " + columnCount, e);
							e.printStackTrace();
						}
					}
				}
			}

		}
		else
		{
			log.info(" 查询条件 为空 ");
		}

		List dispFields = new ArrayList();
		if (list != null && list.trim().length() > 0)
		{
			// Display rows use the same '#' and ',' layout with title, column width and display
			// format, for example "Amount,80,code".
			String[] listValues = list.split("#");
			if (listValues != null && listValues.length > 0)
			{
				for (int i = 0; i < listValues.length; i++)
				{
					String[] values = listValues[i].split(",", -1);
					if (values != null && values.length > 0)
					{
						// 标题 0
						String fieldTitle = values[0];
						log.info(" 0000000000 - " + values[1] + " size : " + values.length);
						// 列宽
						String listWidth = values[1];
						// 显示格式 2
						String listShowType = values[2];

						String fieldName = "";
						if (selectAttributeNameList != null && selectAttributeNameList.length > 0)
						{
							if (selectAttributeIdList != null && selectAttributeIdList.length > 0)
							{
								for (int k = 0; k < selectAttributeNameList.length; k++)
								{
									if (selectAttributeNameList[k].equals(fieldTitle))
									{
										fieldName = selectAttributeIdList[k];
									}
								}
							}
						}
						else
						{
							log.info(" 列表 字段为空 ");
						}

						dataField = new ces.workflow.wapi.querydefine.DataField();
						dataField.setFieldName(fieldName.trim());
						dataField.setFieldTitle(fieldTitle.trim());
						dataField.setListWidth(listWidth.trim());
						// The format code is stored as its label, for example "code" as 代码, with
						// 标题 (title) as the fallback.
						dataField.setListFormat(getListShowType(listShowType));
						dispFields.add(dataField);
					}
				}

			}

		}
		else
		{
			log.info(" 列表显示 为空 ");
		}
		// 排序数据

		String orderNodeName = "";
		String orderFieldName = "";
		if (orderField != null && orderField.trim().length() > 0)
		{
			// orderField has the form "node-field", for example "workitem-status". It is stored as
			// node 工作项 and field "status", which createTree turns back into "workitem".
			String[] field = orderField.split("-");
			if (field != null && field.length > 0)
			{
				orderNodeName = parserOrderFieldName(field[0]);
				orderFieldName = field[1];
			}
		}

		String packageId = "";
		String packageVersion = "";
		String processId = "";

		if (processInfo != null)
		{
			String[] pi = processInfo.split(",");
			if (pi.length == 3)
			{
				packageId = pi[0];
				packageVersion = pi[1];
				processId = pi[2];
			}
		}

		// The model already saved under this query name is updated. If there is none, it is built
		// from the meta model the same way as in createTree.
		QueryModel qm = Coflow.getQueryDefineAccess().getQueryModel(packageId, processId, queryName);

		// 如果自定义列表KEY名称 不在流程定义模型中不存在，则从元模型创建
		if (qm == null)
		{
			WorkflowProcess pro = Coflow.getDefineService().getProcess(packageId, processId);

			// 查询界面: metas are keyed by queryname
			QueryDefineMetaModel meta = (QueryDefineMetaModel) Coflow.getQueryDefineAccess().getQueryMetaModel().get(queryName);
			String queryjspsuffix = meta.getJspSurffix();
			String queryTitle = String.valueOf(meta.getQueryTitle());

			qm = new QueryModel();
			qm.setQueryName(queryName);
			qm.setQueryKey(processInfo);
			qm.setQueryTitle(pro.getName() + queryTitle);
			qm.setStartFlowJsp(parseJspNameDefine(packageId, packageVersion, processId, queryjspsuffix));
		}

		// Sort order, fields, buttons and column count are all replaced by the values just posted.
		qm.setOrderFieldName(orderFieldName.trim());
		qm.setOrderNodeName(orderNodeName.trim());

		qm.setCondFields(condFields);
		qm.setDispFields(dispFields);
		qm.setBusiActionNames(operation.trim());
		qm.setColumnCount(String.valueOf(thisForm.getColumncount() == null ? "" : thisForm.getColumncount()).trim());
		// Status "1" is shown as 设计 (design) by parseJspStuts.
		qm.setQueryStatus("1");

		WFPackage pack = Coflow.getDefineService().getPackage(packageId);
		WorkflowProcess process = Coflow.getDefineService().getProcess(packageId, processId);
		// The package and process names are looked up again so they are stored with the model.
		Coflow.getQueryDefineAccess().saveQueryModel(packageId, packageVersion, pack.getName(), processId, process.getName(),
				newProcessJspName, qm);

		// 业务按钮
		if (qm.getBusiActionNames() != null && qm.getBusiActionNames().trim().length() > 0)
		{
			String[] busi = qm.getBusiActionNames().trim().split(",");
			if (busi != null)
			{
				Map action = new HashMap();
				for (int j = 0; j < busi.length; j++)
				{
					action.put(busi[j], busi[j]);
				}
				request.setAttribute("BusiActionNames", action);
			}
		}

		// Condition and display fields come from this request, and the tree and selectParams come
		// from the form as left by createTree.
		request.setAttribute("querystatus", qm.getQueryStatus());

		request.setAttribute("condFields", condFields);
		request.setAttribute("dispFields", dispFields);
		request.setAttribute("selectParams", thisForm.getSelectParams());
		request.setAttribute("processInfo", thisForm.getProcessInfo());
		request.setAttribute("treeName", "nodeparent");
		request.setAttribute("tree", thisForm.getTree());

		return mapping.findForward(result);
	}

	/**
	 * 列表自定义 发布 动作
	 */
	public ActionForward deployQuery(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception
	{
		// Generates the page of a saved query model with QueryDeployEngine. On success it marks
		// the model published (status "2") and saves it again, and it renders the edit page again
		// either way. Models that were never saved are refused with a message.
		log.info(" 发布自定义列表 开始： ");
		String result = "opSuccess";
		String message = "";

		FlowDefinedForm thisForm = (FlowDefinedForm) form;

		// 流程信息
		String processInfo = thisForm.getProcessInfo();
		// 列表实体
		String queryName = String.valueOf(thisForm.getQueryName() == null ? "" : thisForm.getQueryName());

		String packageId = "";
		String packageVersion = "";
		String processId = "";

		if (processInfo != null)
		{
			String[] pi = processInfo.split(",");
			if (pi.length == 3)
			{
				packageId = pi[0];
				packageVersion = pi[1];
				processId = pi[2];
			}
		}

		// Only a model already stored for this process and query name can be deployed.
		QueryModel queryModel = Coflow.getQueryDefineAccess().getQueryModel(packageId, processId, queryName);
		if (queryModel != null)
		{
			DeployContext deployContext = new DeployContext();
			// Target and directory are both absolute under the application root. The target is the
			// model's startFlowJsp path.
			String deployJspDirName = CesGlobals.getAppRoot() + "/" + Coflow.getPageXmlAccess().getFlowJspDirName();
			// written where the model's start page (startFlowJsp, under the flow jsp dir) points
			String deployJspFileName = CesGlobals.getAppRoot() + "/" + queryModel.getStartFlowJsp();
			deployContext.setDeployJspFileName(deployJspFileName);
			deployContext.setQueryModel(queryModel);
			// 部署引擎
			QueryDeployEngine queryDeployEngine = new QueryDeployEngine();

			boolean deployResult = false;
			// The engine runs only when the target resolves inside the flow jsp directory.
			// Otherwise deployResult stays false and the action reports 发布失败 (publish failed) with
			// "opError".
			if (isInsideFolder(deployJspDirName, deployJspFileName))
			{
				deployResult = queryDeployEngine.deployQuery(deployContext); // 部署Query
			}
			if (deployResult)
			{
				message = "发布成功";

				WFPackage pack = Coflow.getDefineService().getPackage(packageId);
				WorkflowProcess process = Coflow.getDefineService().getProcess(packageId, processId);
				ProcessDefineModel proModel = Coflow.getQueryDefineAccess().getProcess(packageId, processId);
				// Status "2" shows as 已发布 (published). It is saved with the process's current
				// start page name.
				queryModel.setQueryStatus("2");
				Coflow.getQueryDefineAccess().saveQueryModel(packageId, packageVersion, pack.getName(), processId, process.getName(),
						proModel.getNewProcessJspName(), queryModel);
			}
			else
			{
				message = "发布失败";
				result = "opError";
			}

			// 业务按钮
			if (queryModel.getBusiActionNames() != null && queryModel.getBusiActionNames().trim().length() > 0)
			{
				String[] busi = queryModel.getBusiActionNames().trim().split(",");
				if (busi != null)
				{
					Map action = new HashMap();
					for (int j = 0; j < busi.length; j++)
					{
						action.put(busi[j], busi[j]);
					}
					request.setAttribute("BusiActionNames", action);
				}
			}

			request.setAttribute("querystatus", queryModel.getQueryStatus());
			List condFields = queryModel.getCondFields();
			List dispFields = queryModel.getDispFields();

			request.setAttribute("condFields", condFields);
			request.setAttribute("dispFields", dispFields);
			request.setAttribute("selectParams", thisForm.getSelectParams());
			request.setAttribute("processInfo", processInfo);
			request.setAttribute("treeName", "nodeparent");
			request.setAttribute("tree", thisForm.getTree());
		}
		else
		{
			// With no saved model, none of the edit-page attributes are set, only the message.
			message = "不存在的自定义列表";
			log.info("");
		}

		// The message is set on every path, and the view chosen by result shows it.
		request.setAttribute("message", message);
		return mapping.findForward(result);

	}

	/**
	 * 流程自定义列表启动 保存 动作
	 */
	public ActionForward saveStartJsp(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{
		// Ajax action that saves only the process's start page name. It writes "success" or a
		// message as plain UTF-8 text to the response and returns null, so Struts forwards
		// nowhere.
		String processInfo = (String) request.getParameter("processInfo");
		String newProcessJspName = (String) request.getParameter("newProcessJspName");

		String packageId = "";
		String packageVersion = "";
		String processId = "";

		if (processInfo != null)
		{
			String[] pi = processInfo.split(",");
			if (pi.length == 3)
			{
				packageId = pi[0];
				packageVersion = pi[1];
				processId = pi[2];
			}
		}

		// 编码方式
		response.setContentType("text/plain; charset=utf-8");
		// 保存启动界面

		if (processInfo != null && !processInfo.equals(""))
		{
			try
			{
				String msg = null;
				// A missing newProcessJspName parameter saves nothing and returns 启动界面为空 (start
				// page empty).
				if (newProcessJspName != null)
				{
					// saveQueryModel is given a null QueryModel here, so only the package, process
					// and start page values are passed.
					WFPackage pack = Coflow.getDefineService().getPackage(packageId);
					WorkflowProcess process = Coflow.getDefineService().getProcess(packageId, processId);
					// 保存到数据库中
					Coflow.getQueryDefineAccess().saveQueryModel(packageId, packageVersion, pack.getName(), processId, process.getName(),
							newProcessJspName, null);

					msg = "success";
					response.getWriter().write(msg);
				}
				else
				{
					msg = "启动界面为空";
					response.getWriter().write(msg);
				}
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
		}
		// ajax 跳过响应
		return null;
	}

	/**
	 * 查询方式转化
	 * 
	 * @param queryShowType
	 * @return
	 */
	private String getQueryShowType(String queryShowType)
	{

		// Maps the page's query type codes text, date, combobox, user and organize to their
		// Chinese labels. Empty, null or unknown codes give 文本框.
		String type = "文本框";
		if (queryShowType != null && queryShowType.trim().length() > 0)
		{

			if (queryShowType.trim().equals("text"))// 文本框
			{
				type = "文本框";
				return type;
			}
			if (queryShowType.trim().equals("date"))// 日期
			{
				type = "日期";
				return type;
			}
			if (queryShowType.trim().equals("combobox"))// 下拉框
			{
				type = "下拉框";
				return type;
			}
			if (queryShowType.trim().equals("user"))// 人员
			{
				type = "人员";
				return type;
			}
			if (queryShowType.trim().equals("organize"))// 组织
			{
				type = "组织";
				return type;
			}
		}
		return type;

	}

	/**
	 * 列表显示格式转化
	 * 
	 * @param listShowType
	 * @return
	 */
	private String getListShowType(String listShowType)
	{
		// Maps title, code, date and time to their labels, and any other value keeps 标题.
		String type = "标题";
		if (listShowType != null && listShowType.trim().length() > 0)
		{
			if (listShowType.trim().equals("title"))// 标题
			{
				type = "标题";
			}
			if (listShowType.trim().equals("code"))// 代码
			{
				type = "代码";
			}
			if (listShowType.trim().equals("date"))// 日期
			{
				type = "日期";
			}
			if (listShowType.trim().equals("time"))// 时间
			{
				type = "时间";
			}
		}
		return type;

	}

	/**
	 * 发布预览
	 * 
	 */
	public ActionForward previewJspsQuery(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{
		// Sends a redirect to the location string and returns null, so no Struts forward follows.
		String location = "";

		response.sendRedirect(location);

		return null;
	}

	private boolean isInsideFolder(String dirName, String fileName) throws IOException
	{
		// Canonical paths resolve "." and ".." segments, so a start page such as
		// "flowjsp/../x.jsp" is compared by where it really points, outside the flow directory.
		String dir = new File(dirName).getCanonicalPath();
		String file = new File(fileName).getCanonicalPath();
		// A trailing separator is added so a sibling such as "flowjsp2/a.jsp" does not pass as
		// being inside "flowjsp".
		String prefix = dir.endsWith(File.separator) ? dir : dir + File.separator;
		return file.startsWith(prefix);
	}

	private String parserOrderFieldName(String orderfieldname)
	{
		// Turns a tree node id into the label stored in the model: workitem gives 工作项 and
		// dataFields gives 相关数据, compared ignoring case. Other values give "".
		String name = "";
		if (name != null)
		{
			if (orderfieldname.equalsIgnoreCase("workitem"))
			{
				name = "工作项";
			}
			if (orderfieldname.equalsIgnoreCase("dataFields"))
			{
				name = "相关数据";
			}
		}
		return name;
	}

	private String parserOrderNodeName(String orderNodeName)
	{
		// Reverse of parserOrderFieldName, matching labels exactly. Any other label, and null,
		// gives "workitem".
		String fieldName = "workitem";
		if (orderNodeName != null)
		{
			if (orderNodeName.equals("工作项"))
			{
				fieldName = "workitem";

			}
			if (orderNodeName.equals("相关数据"))
			{
				fieldName = "dataFields";
			}
		}
		return fieldName;
	}

	/**
	 * 启动界面解析
	 * 
	 * @param packageId
	 * @param packageVersion
	 * @param processId
	 * @param queryjspsuffix
	 * @return
	 */
	private String parseJspNameDefine(String packageId, String packageVersion, String processId, String queryjspsuffix)
	{
		// Builds the start page path relative to the application root as
		// dir/package/version/process/package_version_process plus suffix, then ".jsp". For
		// example "p1", "2", "pr" and "List" give ".../p1/2/pr/p1_2_prList.jsp".
		String jspName = "";
		try
		{
			if (packageId != null && packageVersion != null && processId != null)
			{
				jspName = Coflow.getPageXmlAccess().getFlowJspDirName() + "/" + packageId + "/" + packageVersion + "/" + processId + "/"
						+ packageId + "_" + packageVersion + "_" + processId + queryjspsuffix + ".jsp";
			}

		}
		catch (WFPageException e)
		{
			// If the flow jsp directory cannot be read, the error is printed and "" is returned.
			jspName = "";
			e.printStackTrace();
		}

		return jspName;
	}

	/**
	 * 模型KEY 解析
	 * 
	 * @param packageId
	 * @param packageVersion
	 * @param processId
	 * @param queryjspsuffix
	 * @return
	 */
	private String parseJspDefineQueryModelKey(String packageId, String packageVersion, String processId, String queryjspsuffix)
	{
		// Builds the row key with an underscore before the suffix. For example "p1", "2", "pr" and
		// "List" give "p1_2_pr_List", and any null argument gives "".
		String jspName = "";

		if (packageId != null && packageVersion != null && processId != null)
		{
			jspName = packageId + "_" + packageVersion + "_" + processId + "_" + queryjspsuffix;
		}

		return jspName;
	}

	/**
	 * 数字标识解析
	 * 
	 */
	private String parseJspStuts(String key)
	{
		// Maps the stored status code to its label: "0" gives 未初始化, "1" gives 设计, "2" gives 已发布,
		// and any other code gives 未知状态 (unknown status). A null key throws.
		if (key.equalsIgnoreCase("0"))
		{
			return "未初始化";
		}
		if (key.equalsIgnoreCase("1"))
		{
			return "设计";
		}
		if (key.equalsIgnoreCase("2"))
		{
			return "已发布";
		}
		return "未知状态";

	}

	/**
	 * 得到标识符号数字
	 * 
	 */
	private String getJspStutsKey(String value)
	{
		// Reverse of parseJspStuts. Unknown labels give "0", the code of 未初始化.
		if (value.equalsIgnoreCase("未初始化"))
		{
			return "0";
		}
		if (value.equalsIgnoreCase("设计"))
		{
			return "1";
		}
		if (value.equalsIgnoreCase("已发布"))
		{
			return "2";
		}
		return "0";

	}
}
