<%@ include file="common.jspf" %>
<body>
<%-- The project tree: projects, their modules and sub-modules; each link opens in the frame "right". --%>
<ul>
<li><a href="project.do?method=queryRight" target="right">Projects</a>
<ul>
<% for (Iterator p = ((List) request.getAttribute("projectList")).iterator(); p.hasNext();) {
	ProjectModel proj = (ProjectModel) p.next(); %>
  <li><a href="project.do?method=checkModelDetail&amp;selectTreeValue=<%= u(proj.getProjectName()) %>" target="right"><%= h(proj.getProjectName()) %></a> <%= h(proj.getProjectTitle()) %>
  <ul>
  <% for (Iterator m = proj.getBusiModuleIterator(); m.hasNext();) {
	BusiModuleModel mod = (BusiModuleModel) m.next(); %>
    <li><a href="project.do?method=checkModuleDetail&amp;selectValue=<%= u(mod.getModuleName()) %>" target="right"><%= h(mod.getModuleName()) %></a> <%= h(mod.getModuleTitle()) %>
    <ul>
    <% for (Iterator s = mod.getBusiModuleIterator(); s.hasNext();) {
	BusiModuleModel sub = (BusiModuleModel) s.next(); %>
      <li><a href="project.do?method=modifyModuleUnderModuleDisp&amp;parentProj=<%= u(proj.getProjectName()) %>&amp;parentModule=<%= u(mod.getModuleName()) %>&amp;selectModuleName=<%= u(sub.getModuleName()) %>" target="right"><%= h(sub.getModuleName()) %></a> <%= h(sub.getModuleTitle()) %></li>
    <% } %>
    </ul></li>
  <% } %>
  </ul></li>
<% } %>
</ul></li>
</ul>
</body></html>
