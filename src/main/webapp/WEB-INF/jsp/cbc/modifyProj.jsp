<%@ include file="common.jspf" %>
<body>
<% ProjectModel p = ((ProjectForm) request.getAttribute("projectForm")).getModel(); %>
<h3>Edit project <%= h(p.getProjectName()) %></h3>
<iframe id="save" name="save" style="display:none" onload="saved(this, 'project.do?method=queryRight')"></iframe>
<form method="post" action="project.do" target="save" onsubmit="return posting(this)">
<input type="hidden" name="method" value="modifyProj">
<input type="hidden" name="model.projectName" value="<%= h(p.getProjectName()) %>">
<p>Title <input name="model.projectTitle" value="<%= h(p.getProjectTitle()) %>">
<input type="submit" value="Save"></p>
</form>
</body></html>
