<%@ include file="common.jspf" %>
<body>
<% String module = (String) request.getAttribute("selectValue");
   String proj = (String) request.getAttribute("parent");
   if ("module".equals(request.getAttribute("selectKind"))) { %>
<h3>Sub-modules of module <%= h(module) %> (project <%= h(proj) %>)</h3>
<table border="1"><tr><th>Name</th><th>Title</th><th>Business kind</th><th></th></tr>
<% for (Iterator i = ((List) request.getAttribute("selectList")).iterator(); i.hasNext();) {
	BusiModuleModel m = (BusiModuleModel) i.next();
	String q = "parentProj=" + u(proj) + "&amp;parentModule=" + u(module); %>
<tr><td><%= h(m.getModuleName()) %></td><td><%= h(m.getModuleTitle()) %></td><td><%= h(m.getBusiKind()) %></td>
<td><a href="project.do?method=modifyModuleUnderModuleDisp&amp;<%= q %>&amp;selectModuleName=<%= u(m.getModuleName()) %>">edit</a>
<a href="project.do?method=deleteModuleUnder&amp;<%= q %>&amp;delModule=<%= u(m.getModuleName()) %>" target="right" onclick="return confirm('Delete sub-module?')">delete</a></td></tr>
<% } %>
</table>
<p><a href="project.do?method=addModuleUnderModuleDisp&amp;parent=<%= u(proj) %>&amp;selectModuleName=<%= u(module) %>">Add sub-module</a></p>
<% } else { %>
<p>Not found: <%= h(module) %></p>
<% } %>
</body></html>
