<%-- The action log of one activity instance (AdminAPI.listActionLogsByActivity), linked from each node of
     the process-track drawing (monitor.jsp). --%>
<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"
    import="java.text.SimpleDateFormat, ces.workflow.wapi.*, ces.workflow.wapi.status.WFStatus" %><%!
	static String h(Object o) {
		return o == null ? "" : o.toString().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}
%><%
String param = request.getParameter("activityInstanceId");
long aiid = param == null || param.trim().length() == 0 ? 0 : Long.parseLong(param.trim());
ActionLog[] logs = new ActionLog[0];
if (aiid > 0) {
	try {
		logs = Coflow.getAdminAPI((String) session.getAttribute("currentUserId")).listActionLogsByActivity(aiid);
	} catch (WFException e) {
		throw new ServletException(e);
	}
}
SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
%><!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>Activity log</title></head>
<body>
<h3>Action log of activity instance <%= aiid %></h3>
<table border="1"><tr><th>Time</th><th>Performer</th><th>Action</th><th>Kind</th><th>Note</th></tr>
<% for (int i = 0; logs != null && i < logs.length; i++) { %>
<tr><td><%= logs[i].getActionTime() == null ? "" : time.format(logs[i].getActionTime()) %></td>
<td><%= String.valueOf(Integer.MIN_VALUE).equals(logs[i].getPerformerId()) ? "系统" : h(logs[i].getPerformerId()) %></td>
<td><%= h(logs[i].getActionName()) %></td><td><%= h(WFStatus.getStatus(logs[i].getActionType()).getName()) %></td>
<td><%= h(logs[i].getNote()) %></td></tr>
<% } %>
</table>
</body></html>
