<%@ include file="common.jspf" %>
<body>
<% String proj = (String) request.getAttribute("selectTreeItemValue"); %>
<h3>Add module to project <%= h(proj) %></h3>
<iframe id="save" name="save" style="display:none" onload="saved(this, 'project.do?method=checkModelDetail&amp;selectTreeValue=<%= u(proj) %>')"></iframe>
<form method="post" action="project.do" target="save"
      onsubmit="return posting(this, 'project.do?method=checkModule&amp;projName=<%= u(proj) %>&amp;moduleName=' + q(this, 'busiModule.moduleName'))">
<input type="hidden" name="method" value="addUnderProject">
<input type="hidden" name="model.projectName" value="<%= h(proj) %>">
<p>Name <input name="busiModule.moduleName" required> Title <input name="busiModule.moduleTitle">
Business kind <input name="busiModule.busiKind"> <input type="submit" value="Add"></p>
</form>
</body></html>
