<%@ include file="common.jspf" %>
<body>
<% String kind = (String) request.getAttribute("selectKind");
   String item = (String) request.getAttribute("selectTreeItemValue");
   List list = (List) request.getAttribute("selectList");
   if (String.valueOf(request.getParameter("method")).startsWith("delete")) { %>
<script>if (top.frames['left']) top.frames['left'].location.reload();</script>
<% }
   if ("proj".equals(kind)) { %>
<h3>Projects</h3>
<table border="1"><tr><th>Name</th><th>Title</th><th></th></tr>
<% for (Iterator i = list.iterator(); i.hasNext();) { ProjectModel p = (ProjectModel) i.next(); %>
<tr><td><a href="project.do?method=checkModelDetail&amp;selectTreeValue=<%= u(p.getProjectName()) %>"><%= h(p.getProjectName()) %></a></td>
<td><%= h(p.getProjectTitle()) %></td>
<td><a href="project.do?method=modifyProjDisp&amp;project=<%= u(p.getProjectName()) %>">edit</a>
<a href="project.do?method=deleteProject&amp;projectName=<%= u(p.getProjectName()) %>" onclick="return confirm('Delete project?')">delete</a></td></tr>
<% } %>
</table>
<p><a href="project.do?method=addProjectDisp">Add project</a></p>
<% } else if ("project".equals(kind)) { %>
<h3>Modules of project <%= h(item) %></h3>
<table border="1"><tr><th>Name</th><th>Title</th><th>Business kind</th><th></th></tr>
<% for (Iterator i = list.iterator(); i.hasNext();) { BusiModuleModel m = (BusiModuleModel) i.next(); %>
<tr><td><a href="project.do?method=checkModuleDetail&amp;selectValue=<%= u(m.getModuleName()) %>"><%= h(m.getModuleName()) %></a></td>
<td><%= h(m.getModuleTitle()) %></td><td><%= h(m.getBusiKind()) %></td>
<td><a href="project.do?method=modifyModuleUnderProjDisp&amp;projName=<%= u(item) %>&amp;module=<%= u(m.getModuleName()) %>">edit</a>
<a href="project.do?method=deleteModule&amp;projName=<%= u(item) %>&amp;moduleName=<%= u(m.getModuleName()) %>" onclick="return confirm('Delete module?')">delete</a></td></tr>
<% } %>
</table>
<p><a href="project.do?method=addUnderProjectDisp&amp;selectTreeItemValue=<%= u(item) %>">Add module</a></p>
<% } else { %>
<p>Not found: <%= h(item) %></p>
<% } %>
</body></html>
