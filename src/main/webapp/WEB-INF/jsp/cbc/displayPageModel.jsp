<%@ include file="common.jspf" %><%@ page import="org.apache.struts.action.DynaActionForm" %>
<body>
<%-- The page models of one page.xml module. --%>
<% DynaActionForm f = (DynaActionForm) request.getAttribute("pageModelForm");
   String module = (String) f.get("currentModuleName");
   String here = "pageModel.do?method=listPageModel&currentModuleName=" + u(module); %>
<h3>Pages of module <%= h(module) %></h3>
<iframe id="save" name="save" style="display:none"></iframe>
<form method="post" action="pageModel.do" onsubmit="return anyChecked(this)">
<input type="hidden" name="method" value="displayUpdate">
<input type="hidden" name="currentModuleName" value="<%= h(module) %>">
<table border="1"><tr><th></th><th>Title</th><th>JSP</th><th>Draft</th><th>Type</th><th>Status</th><th></th></tr>
<% for (Iterator i = ((List) request.getAttribute("pageModeles")).iterator(); i.hasNext();) {
	String[] p = (String[]) i.next(); %>
<tr><td><input type="checkbox" name="ids" value="<%= h(p[0]) %>"></td><td><%= h(p[0]) %></td><td><%= h(p[1]) %></td>
<td><%= h(p[2]) %></td><td><%= h(p[3]) %></td><td><%= h(p[4]) %></td>
<td><a href="pageModel.do?method=pageInfo&amp;currentModuleName=<%= u(u(module)) %>&amp;title=<%= u(u(p[0])) %>">info</a></td></tr>
<% } %>
</table>
<p><a href="pageModel.do?method=displayAdd&amp;currentModuleName=<%= u(module) %>">Add page</a>
<input type="submit" value="Edit checked">
<input type="button" value="Delete checked"
       onclick="deleteChecked(this.form, 'pageModel.do?method=deletePageModel&amp;currentModuleName=<%= u(u(module)) %>', true, '<%= h(here) %>')"></p>
</form>
<%-- Copies files (names in CES home's PageFileFolder) into this module's folder of the web application. --%>
<form method="post" action="pageModel.do" target="save">
<input type="hidden" name="method" value="updateFile">
<input type="hidden" name="currentModuleName" value="<%= h(module) %>">
<p>Copy files of PageFileFolder into the module folder: <input name="files" size="40"> <input name="files" size="40">
<input type="submit" value="Copy"></p>
</form>
</body></html>
