<%@ page pageEncoding="UTF-8" %><%@ include file="common.jspf" %><%@ page import="org.apache.struts.action.DynaActionForm, ces.workflow.wapi.Workitem, ces.workflow.wapi.define.*" %>
<body>
<%-- The current user's workitems, filtered by process, status, summary, dates and the process's fields. --%>
<% DynaActionForm f = (DynaActionForm) request.getAttribute("flowSelfDefinedForm");
   String info = (String) f.get("processInfo");
   String status = (String) f.get("status");
   String[] fieldNames = (String[]) request.getAttribute("attributeNameList");
   String[] fieldIds = (String[]) request.getAttribute("attributeIdList");
   String[][] states = { { "11", "to do" }, { "14", "completed" }, { "13", "canceled" }, { "15", "suspended" }, { "16", "rejected" } };
   String[][] ops = { { "", "" }, { "1", "=" }, { "0", "contains" }, { "5", "&lt;&gt;" }, { "2", "&lt;" }, { "6", "&lt;=" }, { "3", "&gt;" }, { "7", "&gt;=" } };
   java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm"); %>
<h3>Workitems of <%= h(session.getAttribute("currentUserId")) %></h3>
<% if (session.getAttribute("currentUserId") == null) { %><p>Nobody is signed in (session attribute currentUserId).</p><% } %>
<form method="post" action="flowSelfDefined.do">
<input type="hidden" name="method" value="listWorkItems">
<input type="hidden" name="currentWorkflowProcessId" value="<%= h(f.get("currentWorkflowProcessId")) %>">
<p>Process <select name="processInfo"><option value="">(all)</option>
<% for (Iterator i = ((List) request.getAttribute("processList")).iterator(); i.hasNext();) {
	WorkflowProcess p = (WorkflowProcess) i.next();
	WFPackage pk = (WFPackage) p.getParent();
	String value = pk.getId() + "," + pk.getVersion() + "," + p.getId(); %>
<option value="<%= h(value) %>"<%= value.equals(info) ? " selected" : "" %>><%= h(p.getName()) %> (<%= h(pk.getName()) %>)</option>
<% } %></select>
Status <select name="status"><% for (int i = 0; i < states.length; i++) { %>
<option value="<%= states[i][0] %>"<%= states[i][0].equals(status) ? " selected" : "" %>><%= states[i][1] %></option><% } %></select></p>
<p>Summary <input name="summary" value="<%= h(request.getParameter("summary")) %>">
Created from <input name="begintime" size="10" placeholder="yyyy-M-d" value="<%= h(request.getParameter("begintime")) %>">
to <input name="endtime" size="10" placeholder="yyyy-M-d" value="<%= h(request.getParameter("endtime")) %>">
Order by <select name="orderby"><option>CREATED_TIME</option><option<%= "SUMMARY".equals(request.getParameter("orderby")) ? " selected" : "" %>>SUMMARY</option></select>
<select name="order"><option>desc</option><option<%= "asc".equals(request.getParameter("order")) ? " selected" : "" %>>asc</option></select></p>
<%-- A relevant-data field is the column rd<field id> of the process's relevant-data table. --%>
<% for (int i = 0; i < fieldIds.length; i++) { %>
<p><input type="hidden" name="fieldname" value="rd<%= h(fieldIds[i]) %>"><%= h(fieldNames[i]) %>
<select name="operate"><% for (int k = 0; k < ops.length; k++) { %><option value="<%= ops[k][0] %>"><%= ops[k][1] %></option><% } %></select>
<input name="fieldvalue"></p>
<% } %>
<p><input type="submit" value="Search"></p>
</form>
<table border="1"><tr><th>Workitem</th><th>Summary</th><th>Process instance</th><th>Activity</th><th>Status</th><th>Created</th><th>Hastened</th><th>Urge the process</th></tr>
<% for (Iterator i = ((List) request.getAttribute("resultVector")).iterator(); i.hasNext();) {
	Workitem w = (Workitem) i.next(); %>
<tr><td><a href="flowSelfDefined.do?method=createActivityTreeWrite&amp;workitemId=<%= w.getId() %>"><%= w.getId() %></a></td>
<td><%= h(w.getSummary()) %></td><td><%= w.getProcessInstanceId() %></td><td><%= h(w.getActivityId()) %></td>
<td><%= w.getStatus() %></td><td><%= w.getCreatedTime() == null ? "" : time.format(w.getCreatedTime()) %></td><td><%= w.getHastenFlag() %></td>
<td><form method="post" action="flowSelfDefined.do"><input type="hidden" name="method" value="cuibanProcessIntace">
<input type="hidden" name="processId" value="<%= w.getProcessInstanceId() %>"><input name="message" size="12"> <input type="submit" value="Urge"></form></td></tr>
<% } %>
</table>
</body></html>
