<%-- The registered processes (DefineService) with the workflow screens that work on one process. --%>
<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"
    import="java.util.*, ces.workflow.wapi.Coflow, ces.workflow.wapi.define.*" %><%!
	static String h(Object o) {
		return o == null ? "" : o.toString().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}
	static String u(String s) throws java.io.UnsupportedEncodingException {
		return java.net.URLEncoder.encode(s, "UTF-8");
	}
%><!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>Processes</title></head>
<body>
<p>Signed in as: <b><%= h(session.getAttribute("currentUserId")) %></b> (<a href="login.jsp">sign in</a>)</p>
<h3>Processes</h3>
<table border="1"><tr><th>Package</th><th>Version</th><th>Process</th><th></th></tr>
<% for (Iterator p = Coflow.getDefineService().getAllPackages().iterator(); p.hasNext();) {
	WFPackage pack = (WFPackage) p.next();
	for (Iterator w = pack.getWorkflowProcesses().iterator(); w.hasNext();) {
		WorkflowProcess proc = (WorkflowProcess) w.next();
		String info = u(pack.getId() + "," + pack.getVersion() + "," + proc.getId()); %>
<tr><td><%= h(pack.getName()) %> (<%= h(pack.getId()) %>)</td><td><%= h(pack.getVersion()) %></td>
<td><%= h(proc.getName()) %> (<%= h(proc.getId()) %>)</td>
<td><a href="../flowDefined.do?method=showJspList&amp;processInfo=<%= info %>&amp;currentWorkflowProcessId=<%= u(proc.getId()) %>">query lists</a> |
<a href="../wfAuth.do?method=authManager&amp;processInfo=<%= info %>">field authority</a> |
<a href="../dataProp.do?method=activityList&amp;fullPackageId=<%= info %>">data properties</a> |
<a href="../logAction.do?method=listLog&amp;processInfo=<%= info %>">action logs</a></td></tr>
<% } } %>
</table>
</body></html>
