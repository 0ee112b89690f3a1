<%@ include file="common.jspf" %>
<body>
<% BusiModuleModel m = ((ProjectForm) request.getAttribute("projectForm")).getBusiModule();
   String proj = (String) request.getAttribute("parentProj");
   String module = (String) request.getAttribute("parentModule"); %>
<h3>Edit sub-module <%= h(m.getModuleName()) %> of module <%= h(module) %> (project <%= h(proj) %>)</h3>
<iframe id="save" name="save" style="display:none" onload="saved(this, 'project.do?method=checkSubModuleDetail&amp;selectValue=<%= u(module) %>')"></iframe>
<form method="post" action="project.do" target="save" onsubmit="return posting(this)">
<input type="hidden" name="method" value="modifyModuleUnderMOdule">
<input type="hidden" name="parentProj" value="<%= h(proj) %>">
<input type="hidden" name="parentModule" value="<%= h(module) %>">
<input type="hidden" name="busiModule.moduleName" value="<%= h(m.getModuleName()) %>">
<p>Title <input name="busiModule.moduleTitle" value="<%= h(m.getModuleTitle()) %>">
Business kind <input name="busiModule.busiKind" value="<%= h(m.getBusiKind()) %>">
<input type="submit" value="Save"></p>
</form>
</body></html>
