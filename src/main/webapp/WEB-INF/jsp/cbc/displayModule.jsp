<%@ include file="common.jspf" %><%@ page import="org.apache.struts.action.DynaActionForm" %>
<body>
<%-- Page modules below one module of page.xml (the root's when isParent is "true"). --%>
<% DynaActionForm f = (DynaActionForm) request.getAttribute("moduleForm");
   String parent = (String) f.get("currentParentModuleName");
   String isParent = (String) f.get("isParent");
   String here = "operateModule.do?method=listModule&isParent=" + u(isParent) + "&currentParentModuleName=" + u(parent); %>
<h3>Page modules under <%= h(parent) %></h3>
<form method="post" action="operateModule.do" onsubmit="return anyChecked(this)">
<input type="hidden" name="method" value="displayUpdate">
<input type="hidden" name="currentParentModuleName" value="<%= h(parent) %>">
<input type="hidden" name="isParent" value="<%= h(isParent) %>">
<table border="1"><tr><th></th><th>Name</th><th>Title</th><th></th></tr>
<% for (Iterator i = ((List) request.getAttribute("moduleList")).iterator(); i.hasNext();) {
	String[] m = (String[]) i.next(); %>
<tr><td><input type="checkbox" name="ids" value="<%= h(m[0]) %>"></td>
<td><a href="operateModule.do?method=listModule&amp;currentParentModuleName=<%= u(m[0]) %>"><%= h(m[0]) %></a></td>
<td><%= h(m[1]) %></td><td><a href="showPageModel.jsp?currentModuleName=<%= u(m[0]) %>">pages</a></td></tr>
<% } %>
</table>
<p><a href="operateModule.do?method=displayAdd&amp;currentParentModuleName=<%= u(parent) %>&amp;isParent=<%= u(isParent) %>">Add module</a>
<input type="submit" value="Edit checked">
<input type="button" value="Delete checked"
       onclick="deleteChecked(this.form, 'operateModule.do?method=deleteModule&amp;currentParentModuleName=<%= u(parent) %>', false, '<%= h(here) %>')"></p>
</form>
</body></html>
