<%@ include file="common.jspf" %>
<body>
<% BusiObjModel o = ((BusiObjForm) request.getAttribute("busiObjForm")).getBusiObjModel();
   String proj = (String) request.getAttribute("parentProj");
   String module = (String) request.getAttribute("parentModule"); %>
<h3>Base information of business object <%= h(o.getBusiObjName()) %></h3>
<iframe id="save" name="save" style="display:none" onload="saved(this, 'busiObj.do?method=checkBusiObjDetail&amp;selectValue=<%= u(module) %>')"></iframe>
<form method="post" action="busiObj.do" target="save" onsubmit="return posting(this)">
<input type="hidden" name="method" value="modifyBase">
<input type="hidden" name="parentProj" value="<%= h(proj) %>">
<input type="hidden" name="parentModule" value="<%= h(module) %>">
<input type="hidden" name="busiObjModel.busiObjName" value="<%= h(o.getBusiObjName()) %>">
<p>Title <input name="busiObjModel.busiObjTitle" value="<%= h(o.getBusiObjTitle()) %>">
Engine kind <input name="busiObjModel.busiEngineKind" value="<%= h(o.getBusiEngineKind()) %>">
<input type="submit" value="Save"></p>
</form>
</body></html>
