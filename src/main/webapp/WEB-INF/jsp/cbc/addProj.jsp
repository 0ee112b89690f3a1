<%@ include file="common.jspf" %>
<body>
<h3>Add project</h3>
<iframe id="save" name="save" style="display:none" onload="saved(this, 'project.do?method=queryRight')"></iframe>
<form method="post" action="project.do" target="save"
      onsubmit="return posting(this, 'project.do?method=checkProject&amp;projName=' + q(this, 'model.projectName'))">
<input type="hidden" name="method" value="addProjcet">
<p>Name <input name="model.projectName" required> Title <input name="model.projectTitle">
<input type="submit" value="Add"></p>
</form>
</body></html>
