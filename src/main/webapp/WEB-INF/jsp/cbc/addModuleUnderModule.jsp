<%@ include file="common.jspf" %>
<body>
<% String proj = (String) request.getAttribute("parent");
   String module = (String) request.getAttribute("selectModule"); %>
<h3>Add sub-module to module <%= h(module) %> (project <%= h(proj) %>)</h3>
<iframe id="save" name="save" style="display:none" onload="saved(this, 'project.do?method=checkSubModuleDetail&amp;selectValue=<%= u(module) %>')"></iframe>
<form method="post" action="project.do" target="save"
      onsubmit="return posting(this, 'project.do?method=checkModuleUnder&amp;parent=<%= u(proj) %>&amp;moduleName=<%= u(module) %>&amp;newModuleName=' + q(this, 'busiModule.moduleName'))">
<input type="hidden" name="method" value="addModuleUnderModule">
<input type="hidden" name="parent" value="<%= h(proj) %>">
<input type="hidden" name="selectModule" value="<%= h(module) %>">
<p>Name <input name="busiModule.moduleName" required> Title <input name="busiModule.moduleTitle">
Business kind <input name="busiModule.busiKind"> <input type="submit" value="Add"></p>
</form>
</body></html>
