/*
 * Queries a workflow engine's action logs for one user and turns them into display rows, and
 * builds "label$=value" option strings, joined by ";", for process, instance, activity and
 * action-type pick lists. queryLog and getTotalActionLog build the same filter from action type,
 * process instances and a time range. Both take their instance list from listProcessInstance, so a
 * user only sees logs of instances that call returns. Process selections travel as
 * "packageId,version,processId", the value getWorkflowProcessStr and getAllWorkflowProcessListStr
 * emit. The parsers split it on commas and use parts 0 and 2 only when there are exactly three
 * parts.
 */
package ces.workflow.logmanage.manage;

import ces.coral.log.Logger;
import ces.workflow.wapi.ActionLog;
import ces.workflow.wapi.ActivityInstance;
import ces.workflow.wapi.AdminAPI;
import ces.workflow.wapi.ClientAPI;
import ces.workflow.wapi.Coflow;
import ces.workflow.wapi.ProcessInstance;
import ces.workflow.wapi.WFException;
import ces.workflow.wapi.WFFilter;
import ces.workflow.wapi.WFQuery;
import ces.workflow.wapi.define.Activity;
import ces.workflow.wapi.define.DefineService;
import ces.workflow.wapi.define.WFDefineException;
import ces.workflow.wapi.define.WFPackage;
import ces.workflow.wapi.define.WorkflowProcess;
import ces.workflow.wapi.org.WFOrgAccess;
import ces.workflow.wapi.org.WFOrgException;
import ces.workflow.wapi.status.WFStatus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.apache.commons.lang.time.DateFormatUtils;

/**
 * Holds only formatting and ordering settings, so one instance can serve any number of calls; the
 * parse format in sdf is what callers must send for begin and end times.
 */
public class LogManageOp {
	@SuppressWarnings("unchecked")
	private String formatStrTime = "yyyy-MM-dd HH:mm:ss";
	@SuppressWarnings("unchecked")
	private String formatStrTDate = "yyyy-MM-dd";
	/**
	 * Parses the beginTime and endTime inputs, e.g. "2020-01-31 08:30"; text that does not parse
	 * is printed and its time clause is dropped, not rejected.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * Sort column and direction applied to the log list after the total is counted.
	 */
	private String orderby = "m.ACTION_TIME";
	private String order = "desc";
	@SuppressWarnings("unchecked")
	private Logger log = new Logger(LogManageOp.class);

	/**
	 * 数据集查询
	 */
	@SuppressWarnings( { "unchecked", "deprecation" })
	public Vector queryLog(String userId, String processInfo, String actionTp,
			String currentPage, String txtNumPerPage, String beginTime,
			String endTime, String processInstanceId, String activityInstanceId)
			throws WFException {
		WFFilter filter = null;
		AdminAPI admin = Coflow.getAdminAPI(userId);
		DefineService defineService = Coflow.getDefineService();
		WFOrgAccess orgAccess = Coflow.getOrgAccess();

		WFQuery queryActionType = null;
		// A blank or null action type adds no clause, so every type is returned.
		if (actionTp != null && actionTp.trim().length() > 0) {
			queryActionType = new WFQuery("m.ACTION_TYPE", 1, actionTp);
		}

		// 流程实例
		ProcessInstance[] processArray = listProcessInstance(userId,
				processInfo);
		WFQuery queryProcessInst = null;

		// A user who sees no process instance (or whose lookup failed) sees no logs.
		if (processArray == null || processArray.length == 0) {
			return new Vector();
		}
		// The same instance filters as getTotalActionLog: an explicit process instance id (and
		// activity instance id) replaces the list, otherwise each visible process instance becomes
		// its own clause, chained with operator 9.
		if (processInstanceId != null && processInstanceId.trim().length() > 0) {
			queryProcessInst = new WFQuery("m.PROCESS_INSTANCE_ID", 1, processInstanceId);
			if (activityInstanceId != null && activityInstanceId.trim().length() > 0) {
				queryProcessInst = new WFQuery(queryProcessInst, 8,
						new WFQuery("m.ACTIVITY_INSTANCE_ID", 1, activityInstanceId));
			}
		} else {
			for (int i = 0; i < processArray.length; i++) {
				WFQuery qTemp = new WFQuery("m.PROCESS_INSTANCE_ID", 1,
						processArray[i].getId());

				if (queryProcessInst == null) {
					queryProcessInst = qTemp;
				} else {
					queryProcessInst = new WFQuery(queryProcessInst, 9, qTemp);
				}
			}
		}

		WFQuery queryTime = null;
		Date date = null;
		// Each bound becomes its own clause; when both parse they are joined, and when only one
		// parses the range is open on the other side.
		if (beginTime != null && beginTime.trim().length() > 0) {
			try {
				date = sdf.parse(beginTime);
				queryTime = new WFQuery("m.ACTION_TIME", 7, date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		if (endTime != null && endTime.trim().length() > 0) {
			try {
				date = sdf.parse(endTime);
				if (queryTime == null) {
					queryTime = new WFQuery("m.ACTION_TIME", 6, date);
				} else {
					WFQuery qTemp = new WFQuery("m.ACTION_TIME", 6, date);
					queryTime = new WFQuery(queryTime, 8, qTemp);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		WFQuery query = null;
		// Joins the three optional clauses in a fixed order, skipping any that are null; the same
		// order is used in getTotalActionLog so the count and the page describe the same rows.
		for (int i = 0; i < 3; i++) {
			switch (i) {
			case 0:
				if (queryActionType != null)
					query = queryActionType;
				break;
			case 1:
				if (queryProcessInst != null) {
					if (query == null)
						query = queryProcessInst;
					else
						query = new WFQuery(query, 8, queryProcessInst);
				}
				break;
			case 2:
				if (queryTime != null) {
					if (query == null)
						query = queryTime;
					else
						query = new WFQuery(query, 8, queryTime);
				}
				break;
			}
		}

		Vector resultVector = new Vector();
		ActionLog[] als = new ActionLog[0];

		int pageNum = 0;
		int pageSize = 0;

		// Blank page inputs stay 0, which skips the range below and lists every match; non-numeric
		// text throws NumberFormatException out of this method.
		if (currentPage != null && currentPage.trim().length() > 0) {
			pageNum = Integer.parseInt(currentPage);
		}
		if (txtNumPerPage != null && txtNumPerPage.trim().length() > 0) {
			pageSize = Integer.parseInt(txtNumPerPage);
		}

		try {
			if (query == null)
				query = new WFQuery();

			// The count is taken before the from/to range and the order are set, so it covers every
			// match, not just one page (a count with an order by is refused by the database).
			filter = new WFFilter(query, 0, 0);
			// 查询总记录数
			int total = admin.getTotalActionLog(filter);
			filter.setOrderBy(orderby, order);

			int maxPage = 0;
			// A requested page past the end is pulled back to the last page. For example,
			// total 25, pageSize 10, pageNum 5: 25/10 = 2 < 5, 25 % 10 = 5 > 0, so pageNum becomes
			// 3.
			if (pageSize > 0) // 总的页码
				if ((total / pageSize + 1 < pageNum)
						|| total / pageSize < pageNum) {
					maxPage = total / pageSize;
					if (total % pageSize > 0)
						pageNum = maxPage + 1;
					else
						pageNum = maxPage;
				}
			// From and to positions are derived from the 1-based page, e.g. page 2 with size 10
			// gives positions 10 to 20.
			if ((pageNum * pageSize) != 0) {
				filter.setFromPos((pageNum - 1) * pageSize);
				filter.setToPos((pageNum) * pageSize);
			}
			// If counting or listing fails, the error is logged and als stays the empty array, so
			// an empty Vector is returned.
			als = admin.listActionLogs(filter);
		} catch (WFException e) {
			e.printStackTrace();
			log.error(e.getMessage(), e);
		}
		String packageId = "";
		String processId = "";
		String processNmae = "";
		for (int i = 0; i < als.length; i++) {
			ActionLog actionLog = als[i];
			// Null fields become "" so the row holds no null text; activityName and performerName
			// can still be null.
			String actionLogId = String.valueOf(actionLog.getId());// 编号
			String activityId =
					((actionLog.getActivityId()) != null ? actionLog
							.getActivityId() : "");
			String performerId =
					((actionLog.getPerformerId()) != null ? actionLog
							.getPerformerId() : "");
			String actionName =
					((actionLog.getActionName()) != null ? actionLog
							.getActionName() : "");
			String actionTime =
					((actionLog.getActionTime()) != null ? DateFormatUtils
							.format(actionLog.getActionTime(), formatStrTime)
							: "");
			String actionType = "";
			actionType = WFStatus.getStatus(actionLog.getActionType()).getName();

			String note = actionLog.getNote();

			// Each row looks up its own process instance and template, so rows from different
			// processes get their own process and activity names.
			ProcessInstance processInstance1 =
					admin.getProcessInstance(actionLog.getProcessInstanceId());
			packageId = processInstance1.getPackageId();
			processId = processInstance1.getProcessId();
			processNmae = defineService.getProcess(packageId, processId)
					.getName();
			// 活动名称
			String activityName = null;
			activityName =
					(defineService.getActivity(packageId, processId, activityId) != null ? defineService
							.getActivity(packageId, processId, activityId)
							.getName()
							: null);

			String performerName = null;
			if (performerId != null && !"".equals(performerId)) {
				// A performer id equal to Integer.MIN_VALUE as text is shown as a red system
				// marker instead of a user name.
				if (performerId.equals(String.valueOf(Integer.MIN_VALUE))) {
					performerName = "<font color=red>系统</font>";
				} else {
					performerName =
							(orgAccess.getUserById(performerId) != null) ? orgAccess
									.getUserById(performerId).getName() : "";
				}
			}

			// Only slots 0 to 7 are filled, slots 8 and 9 stay null; callers read the columns by
			// these positions.
			String[] rowData = new String[10];
			rowData[0] = actionLogId;
			rowData[1] = activityName;
			rowData[2] = processNmae;
			rowData[3] = performerName;
			rowData[4] = actionName;
			rowData[5] = actionTime;
			rowData[6] = actionType;
			rowData[7] = note;
			resultVector.addElement(rowData);
		}
		return resultVector;
	}

	/**
	 * 计算总记录数
	 */
	@SuppressWarnings("deprecation")
	public int getTotalActionLog(String userId, String processInfo,
			String actionTp, String beginTime, String endTime,
			String processInstanceId, String activityInstanceId) {
		// Counts the matching logs with the same clauses as queryLog, but with no paging or order;
		// on an engine error the error is logged and 0 is returned.
		int total = 0;
		WFFilter filter = null;
		AdminAPI admin = Coflow.getAdminAPI(userId);

		WFQuery queryActionType = null;
		if (actionTp != null && actionTp.trim().length() > 0) {
			queryActionType = new WFQuery("m.ACTION_TYPE", 1, actionTp);
		}

		// 流程实例
		ProcessInstance[] processArray = listProcessInstance(userId,
				processInfo);
		WFQuery queryProcessInst = null;

		// A user who sees no process instance (or whose lookup failed) has no logs to count.
		if (processArray == null || processArray.length == 0) {
			return 0;
		}
		// An explicit process instance id replaces the per-instance list, and an activity instance
		// id narrows it further.
		if (processArray != null && processArray.length > 0) {
			ProcessInstance proI = null;

			if (processInstanceId != null && processInstanceId.trim().length() > 0) {
				if (activityInstanceId != null && activityInstanceId.trim()
						.length() > 0) {
					WFQuery qTemp = new WFQuery("m.PROCESS_INSTANCE_ID", 1,
							processInstanceId);
					queryProcessInst = new WFQuery(qTemp, 8,
							new WFQuery("m.ACTIVITY_INSTANCE_ID", 1,
									activityInstanceId));
				} else {
					WFQuery qTemp = new WFQuery("m.PROCESS_INSTANCE_ID", 1,
							processInstanceId);
					queryProcessInst = qTemp;
				}
			} else {
				for (int i = 0; i < processArray.length; i++) {
					proI = processArray[i];
					WFQuery qTemp = new WFQuery("m.PROCESS_INSTANCE_ID", 1,
							proI.getId());

					if (queryProcessInst == null) {
						queryProcessInst = qTemp;
					} else {
						queryProcessInst = new WFQuery(queryProcessInst, 9,
								qTemp);
					}
				}
			}
		}

		WFQuery queryTime = null;
		Date date = null;
		if (beginTime != null && beginTime.trim().length() > 0) {
			try {
				date = sdf.parse(beginTime);
				queryTime = new WFQuery("m.ACTION_TIME", 7, date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		if (endTime != null && endTime.trim().length() > 0) {
			try {
				date = sdf.parse(endTime);
				if (queryTime == null) {
					queryTime = new WFQuery("m.ACTION_TIME", 6, date);
				} else {
					WFQuery qTemp = new WFQuery("m.ACTION_TIME", 6, date);
					queryTime = new WFQuery(queryTime, 8, qTemp);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		WFQuery query = null;
		for (int i = 0; i < 3; i++) {
			switch (i) {
			case 0:
				if (queryActionType != null)
					query = queryActionType;
				break;
			case 1:
				if (queryProcessInst != null) {
					if (query == null)
						query = queryProcessInst;
					else
						query = new WFQuery(query, 8, queryProcessInst);
				}
				break;
			case 2:
				if (queryTime != null) {
					if (query == null)
						query = queryTime;
					else
						query = new WFQuery(query, 8, queryTime);
				}
				break;
			}
		}
		try {
			query = (query == null) ? new WFQuery() : query;
			filter = new WFFilter(query, 0, 0);
			// 查询总记录数
			total = admin.getTotalActionLog(filter);

		} catch (WFException e) {
			e.printStackTrace();
			log.error(e.getMessage(), e);
		}
		return total;
	}

	@SuppressWarnings("unchecked")
	public ProcessInstance[] listProcessInstance(String userId,
			String processInfo) {

		// processInfo in the form "pkg,version,proc" limits the list to that process; any other
		// form lists all of the user's instances.
		String packageId = null;
		String processId = null;
		if (processInfo != null) {
			String[] pi = processInfo.split(",");
			if (pi.length == 3) {
				packageId = pi[0];
				processId = pi[2];
			}
		}

		WFFilter filter = null;
		ClientAPI client = null;
		client = Coflow.getClientAPI(userId);
		try {
			WFQuery query1 = new WFQuery();
			filter = new WFFilter(query1, 0, 0);

			String order = "m.CREATED_TIME";
			String delay = "desc";

			// Instances come back newest first by creation time.
			filter.setOrderBy(order, delay);
			ProcessInstance[] ps;

			if (packageId != null) {
				filter.setPackageId(packageId);
				filter.setProcessId(processId);
				ps = client.getUserProcessInstance(filter);// 获取流程实例
			} else {
				ps = client.getUserProcessInstance(filter);// 获取流程实例
			}
			return ps;

		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage(), e);
			return null;
		}

	}

	@SuppressWarnings("deprecation")
	public String getWorkflowProcessStr(String processInfo)
			throws WFDefineException {
		// Returns the selected process as one option, "name$=pkg,version,id", matching the value
		// format the split-based parsers expect; a blank selection or an unknown process keeps the
		// "all" option.
		String listString = "全部$=";
		if (processInfo == null || processInfo.trim().length() == 0) {
			return listString;
		}
		WorkflowProcess p = getWorkflowProcess(processInfo);
		if (p != null) {
			listString = p.getName() + "$=" + ((WFPackage) p.getParent()).getId() + ","
					+ ((WFPackage) p.getParent()).getVersion() + "," + p.getId();
		}
		return listString;
	}

	@SuppressWarnings("deprecation")
	public String getAllWorkflowProcessListStr() {
		List processList = new ArrayList();
		WFPackage workflowPackage = null;
		List list = Coflow.getDefineService().getAllPackages();
		for (int i = 0; i < list.size(); i++) {
			workflowPackage = (WFPackage) list.get(i);

			processList.addAll(workflowPackage.getWorkflowProcesses());
		}
		// The list starts with the "all" option and its separator; px stays empty for the first
		// entry so no extra ";" is written.
		String listString = "全部$=;";
		WorkflowProcess p = null;
		String px = "";
		for (int i = 0; i < processList.size(); i++) {
			p = (WorkflowProcess) processList.get(i);
			listString = listString + px + p.getName() + "$="
					+ ((WFPackage) p.getParent()).getId() + ","
					+ ((WFPackage) p.getParent()).getVersion()
					+ "," + p.getId();
			px = ";";
		}
		return listString;
	}

	public String getAllLogActionType() {
		// Unlike the other list builders, every entry here ends with ";", including the last.
		String typeStr = "全部$=;";
		typeStr = typeStr + WFStatus.ACTION_LOG_PROCESS.getName() + "$="
				+ WFStatus.ACTION_LOG_PROCESS.getValue() + ";";
		typeStr = typeStr + WFStatus.ACTION_LOG_ACTIVITY.getName() + "$="
				+ WFStatus.ACTION_LOG_ACTIVITY.getValue() + ";";
		typeStr = typeStr + WFStatus.ACTION_LOG_WORKITEM.getName() + "$="
				+ WFStatus.ACTION_LOG_WORKITEM.getValue() + ";";
		return typeStr;
	}

	@SuppressWarnings("unchecked")
	public String getProcessInstance(String userId, String processInfo,
			String processInstanceId) throws WFException {
		// Returns "all" unless all three inputs are non-blank; a non-numeric processInstanceId
		// then throws NumberFormatException.
		String str = "全部$=";
		if (isNull(userId) || isNull(processInfo)
				|| isNull(processInstanceId)) {
			return str;
		}
		long id = Long.parseLong(processInstanceId);
		ProcessInstance processInstance = Coflow.getClientAPI(userId)
				.getProcessInstance(id);
		WorkflowProcess workflowProcess = getWorkflowProcess(processInfo);

		String userName = "";

		// If the user cannot be found the label still builds, with an empty user name.
		try {
			userName = Coflow.getOrgAccess().getUserById(userId).getName();
		} catch (WFOrgException e1) {
			e1.printStackTrace();
		}// 获取指定用户信息

		String dateStr = (processInstance.getCreatedTime() == null) ? "" : DateFormatUtils.format(processInstance.getCreatedTime(), formatStrTDate);
		// The label is "userName(processName[yyyy-MM-dd])$=instanceId", with the date empty when
		// the instance has no creation time; the name is the caller's, not looked up from the
		// instance.
		str = userName + "(" + workflowProcess.getName() + "[" + dateStr
				+ "]" + ")$=" + processInstance.getId();
		return str;
	}

	/**
	 * True for null, empty or whitespace-only text.
	 */
	public boolean isNull(String str) {
		if (str == null || str.trim().length() == 0) {
			return true;
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	public String getProcessInstanceByProcess(String userId, String processInfo) {

		String packageId = null;
		String processId = null;
		if (processInfo != null) {
			String[] pi = processInfo.split(",");
			if (pi.length == 3) {
				packageId = pi[0];
				processId = pi[2];
			}
		}

		StringBuffer sb = new StringBuffer();
		sb.append("全部$=;");
		ProcessInstance[] processInstanceArray = listProcessInstance(userId,
				processInfo);
		DefineService defineService = Coflow.getDefineService();
		WorkflowProcess workflowProcess = null;

		// A null or empty instance list leaves only the "all" option.
		if (processInstanceArray != null && processInstanceArray.length > 0) {
			ProcessInstance processInstance = null;
			String px = "";
			String userName = "";

			try {
				userName = Coflow.getOrgAccess().getUserById(userId).getName();
			} catch (WFOrgException e1) {
				e1.printStackTrace();
			}// 获取指定用户信息

			for (int i = 0; i < processInstanceArray.length; i++) {
				processInstance = processInstanceArray[i];

				try {
					// The template lookup repeats for each instance with the same ids; when it
					// throws, that instance is left out and px is not set, so no empty entry
					// appears.
					workflowProcess = defineService.getProcess(packageId,
							processId);
					// 获取指定的流程模版
					String dateStr = (processInstance.getCreatedTime() == null) ? "" : DateFormatUtils.format(processInstance.getCreatedTime(), formatStrTDate);
					sb.append(px + userName + "(" + workflowProcess.getName()+"[" + dateStr + "]"
							+ ")$=" + processInstance.getId());

					px = ";";
				} catch (WFDefineException e) {
					e.printStackTrace();
				}
				processInstance = null;
			}
		}
		return sb.toString();
	}

	public String getActionType(String actionTp) {
		int temp = 0;
		String str = "全部$=";
		try {
			// Text that is not a number, or a number matching none of the three log types, yields
			// the "all" option.
			temp = Integer.parseInt(actionTp);
		} catch (Exception e) {
			return str;
		}
		if (temp == WFStatus.ACTION_LOG_PROCESS.getValue()) {
			str = WFStatus.ACTION_LOG_PROCESS.getName() + "$="
					+ WFStatus.ACTION_LOG_PROCESS.getValue();
		} else if (temp == WFStatus.ACTION_LOG_ACTIVITY.getValue()) {
			str = WFStatus.ACTION_LOG_ACTIVITY.getName() + "$="
					+ WFStatus.ACTION_LOG_ACTIVITY.getValue();
		} else if (temp == WFStatus.ACTION_LOG_WORKITEM.getValue()) {
			str = WFStatus.ACTION_LOG_WORKITEM.getName() + "$="
					+ WFStatus.ACTION_LOG_WORKITEM.getValue();
		} // 判断actionTp

		return str;
	}

	public String getActivityInstance(String userId, String processInfo,
			String processInstanceId, String activityInstanceId) {// 获取指定用户的活动实例
		String str = "全部$=";
		// Any blank input returns the "all" option; a non-numeric activityInstanceId throws
		// NumberFormatException.
		if (isNull(userId) || isNull(processInfo)
				|| isNull(processInstanceId) || isNull(activityInstanceId)) {
			return str;
		}
		ClientAPI client = Coflow.getClientAPI(userId);
		WorkflowProcess workflowProcess = getWorkflowProcess(processInfo);
		ActivityInstance a = null;
		long id = Long.parseLong(activityInstanceId);
		Activity ac = null;
		// On an engine error the "all" option is returned; the label is
		// "processName-activityName$=activityInstanceId".
		try {
			a = client.getActivityInstance(id);
			ac = getActivity(processInfo, a.getActivityId());
			str = workflowProcess.getName() + "-" + ac.getName() + "$="
					+ a.getId();
		} catch (WFException e) {
			e.printStackTrace();
		}
		return str;
	}

	public ProcessInstance getProcessInstance(String userId,
			String processInstanceId) {
		AdminAPI admin = Coflow.getAdminAPI(userId);
		// A non-numeric id throws NumberFormatException; an engine error returns null.
		long id = Long.parseLong(processInstanceId);
		try {
			return admin.getProcessInstance(id);
		} catch (WFException e) {
			e.printStackTrace();
			return null;
		}
	}

	public Activity getActivity(String processInfo, String activityId)
			throws WFDefineException {

		String packageId = null;
		String processId = null;
		// When processInfo is not three comma-separated parts, null package and process ids are
		// passed on to the define service.
		if (processInfo != null) {
			String[] pi = processInfo.split(",");
			if (pi.length == 3) {
				packageId = pi[0];
				processId = pi[2];
			}
		}

		DefineService defineService = Coflow.getDefineService();

		return defineService.getActivity(packageId, processId, activityId);
	}

	public WorkflowProcess getWorkflowProcess(String processInfo) {

		String packageId = null;
		String processId = null;
		if (processInfo != null) {
			String[] pi = processInfo.split(",");
			if (pi.length == 3) {
				packageId = pi[0];
				processId = pi[2];

			}
		}
		DefineService defineService = Coflow.getDefineService();
		WorkflowProcess workflowProcess = null;
		// A define error is printed and null is returned, so callers that use the name directly
		// must get a known process.
		try {
			workflowProcess = defineService.getProcess(packageId, processId);
		} catch (WFDefineException e) {
			e.printStackTrace();
		}

		return workflowProcess;

	}

	// 获取指定流程实例的活动实例

	@SuppressWarnings("unchecked")
	public String getActivityInstanceByProcessInst(String userId,
			String processInfo, String processInstanceId) {
		// Lists every activity instance of one process instance as "processName-activityName$=id"
		// after the "all" option.
		StringBuffer sb = new StringBuffer();
		sb.append("全部$=;");
		ClientAPI client = Coflow.getClientAPI(userId);

		ActivityInstance[] act;
		try {
			long id = Long.parseLong(processInstanceId);
			WorkflowProcess workflowProcess = getWorkflowProcess(processInfo);
			act = client.getActivityInstanceByProcessInstId(id);// 获取指定流程实例的活动实例
			if (act != null) {
				ActivityInstance a = null;
				String px = "";
				Activity ac = null;
				for (int i = 0; i < act.length; i++) {
					a = act[i];

					ac = getActivity(processInfo, a.getActivityId());
					sb.append(px + workflowProcess.getName() + "-"
							+ ac.getName() + "$=" + a.getId());
					px = ";";
				} // end for i
			} // end if
		} // end try
		catch (WFException e) {
			e.printStackTrace();
			log.error(e.getMessage(), e);
		}
		return sb.toString();
	}
}
