<%@ include file="common.jspf" %>
<body>
<% BusiModuleModel m = ((ProjectForm) request.getAttribute("projectForm")).getBusiModule();
   String proj = (String) request.getAttribute("projName"); %>
<h3>Edit module <%= h(m.getModuleName()) %> (project <%= h(proj) %>)</h3>
<iframe id="save" name="save" style="display:none" onload="saved(this, 'project.do?method=checkModelDetail&amp;selectTreeValue=<%= u(proj) %>')"></iframe>
<form method="post" action="project.do" target="save" onsubmit="return posting(this)">
<input type="hidden" name="method" value="modifyModuleUnderProj">
<input type="hidden" name="model.projectName" value="<%= h(proj) %>">
<input type="hidden" name="busiModule.moduleName" value="<%= h(m.getModuleName()) %>">
<p>Title <input name="busiModule.moduleTitle" value="<%= h(m.getModuleTitle()) %>">
Business kind <input name="busiModule.busiKind" value="<%= h(m.getBusiKind()) %>">
<input type="submit" value="Save"></p>
</form>
</body></html>
