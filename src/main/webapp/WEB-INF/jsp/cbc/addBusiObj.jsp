<%@ include file="common.jspf" %>
<body>
<% String proj = (String) request.getAttribute("parentProj");
   String module = (String) request.getAttribute("parentModule");
   String q = "parentProj=" + u(proj) + "&amp;parentModule=" + u(module); %>
<h3>Add business object to module <%= h(module) %> (project <%= h(proj) %>)</h3>
<iframe id="save" name="save" style="display:none" onload="saved(this, 'busiObj.do?method=checkBusiObjDetail&amp;selectValue=<%= u(module) %>')"></iframe>
<form method="post" action="busiObj.do" target="save"
      onsubmit="return posting(this, 'busiObj.do?method=checkObjName&amp;<%= q %>&amp;newModule=' + q(this, 'busiObjModel.busiObjName'))">
<input type="hidden" name="method" value="add">
<input type="hidden" name="parentProj" value="<%= h(proj) %>">
<input type="hidden" name="parentModule" value="<%= h(module) %>">
<p>Name <input name="busiObjModel.busiObjName" required> Title <input name="busiObjModel.busiObjTitle">
Engine kind <input name="busiObjModel.busiEngineKind"> <input type="submit" value="Add"></p>
</form>
</body></html>
