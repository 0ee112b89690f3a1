<%@ include file="common.jspf" %>
<body>
<% String module = (String) request.getAttribute("selectValue");
   String proj = (String) request.getAttribute("parent");
   if ("module".equals(request.getAttribute("selectKind"))) { %>
<% if ("saveSubModules".equals(request.getParameter("method"))) { %>
<script>if (top.frames['left']) top.frames['left'].location.reload();</script>
<% } %>
<h3>Sub-modules of module <%= h(module) %> (project <%= h(proj) %>)</h3>
<%-- The rows are saved together (method saveSubModules); "remove" deletes a sub-module, the empty row adds one. --%>
<form method="post" action="project.do" onsubmit="return rowsPost(this, 'moduleName', 'deletedModuleNames')">
<input type="hidden" name="method" value="saveSubModules">
<input type="hidden" name="parentProj" value="<%= h(proj) %>">
<input type="hidden" name="parentModule" value="<%= h(module) %>">
<input type="hidden" name="deletedModuleNames">
<table border="1"><tr><th>Name</th><th>Title</th><th>Business kind</th><th>Remove</th><th></th></tr>
<% for (Iterator i = ((List) request.getAttribute("selectList")).iterator(); i.hasNext();) {
	BusiModuleModel m = (BusiModuleModel) i.next();
	String q = "parentProj=" + u(proj) + "&amp;parentModule=" + u(module); %>
<tr><td><input name="moduleName" value="<%= h(m.getModuleName()) %>" readonly></td>
<td><input name="moduleTitle" value="<%= h(m.getModuleTitle()) %>"></td>
<td><input name="busiKind" value="<%= h(m.getBusiKind()) %>"></td><td><input type="checkbox" class="remove"></td>
<td><a href="project.do?method=modifyModuleUnderModuleDisp&amp;<%= q %>&amp;selectModuleName=<%= u(m.getModuleName()) %>">edit</a>
<a href="project.do?method=deleteModuleUnder&amp;<%= q %>&amp;delModule=<%= u(m.getModuleName()) %>" target="right" onclick="return confirm('Delete sub-module?')">delete</a></td></tr>
<% } %>
<tr><td><input name="moduleName"></td><td><input name="moduleTitle"></td><td><input name="busiKind"></td><td></td><td>(new)</td></tr>
</table>
<p><input type="submit" value="Save all">
<a href="project.do?method=addModuleUnderModuleDisp&amp;parent=<%= u(proj) %>&amp;selectModuleName=<%= u(module) %>">Add sub-module</a></p>
</form>
<% } else { %>
<p>Not found: <%= h(module) %></p>
<% } %>
</body></html>
