<%@ page pageEncoding="UTF-8" %><%@ include file="common.jspf" %>
<body>
<%-- The activities of a process (activityList: [id, name], start and finish left out). --%>
<% String processInfo = request.getParameter("processInfo"); %>
<h3>Field authority: <%= h(request.getAttribute("processName")) %> (<%= h(request.getAttribute("packageId")) %> / <%= h(request.getAttribute("processId")) %>)</h3>
<table border="1"><tr><th>Activity</th><th>Id</th></tr>
<% for (Iterator i = ((List) request.getAttribute("activityList")).iterator(); i.hasNext();) {
	String[] a = (String[]) i.next(); %>
<tr><td><a href="wfAuth.do?method=greatToActivity&amp;processInfo=<%= u(processInfo) %>&amp;activityId=<%= u(a[0]) %>"><%= h(a[1]) %></a></td><td><%= h(a[0]) %></td></tr>
<% } %>
</table>
</body></html>
