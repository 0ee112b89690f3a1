<%@ include file="common.jspf" %>
<body>
<% String module = (String) request.getAttribute("selectValue");
   String proj = (String) request.getAttribute("parent");
   String q = "parentProj=" + u(proj) + "&amp;parentModule=" + u(module); %>
<h3>Business objects of module <%= h(module) %> (project <%= h(proj) %>)</h3>
<%-- The rows are saved together (method save); "remove" deletes an object, the empty row adds one. --%>
<form method="post" action="busiObj.do" onsubmit="return rowsPost(this, 'busiObjName', 'deletedBusiObjName')">
<input type="hidden" name="method" value="save">
<input type="hidden" name="parentProj" value="<%= h(proj) %>">
<input type="hidden" name="parentModule" value="<%= h(module) %>">
<input type="hidden" name="deletedBusiObjName">
<table border="1"><tr><th>Name</th><th>Title</th><th>Engine kind</th><th>Remove</th><th></th></tr>
<% for (Iterator i = ((List) request.getAttribute("busiObjList")).iterator(); i.hasNext();) {
	BusiObjModel o = (BusiObjModel) i.next(); %>
<tr><td><input name="busiObjName" value="<%= h(o.getBusiObjName()) %>" readonly></td>
<td><input name="busiObjTitle" value="<%= h(o.getBusiObjTitle()) %>"></td>
<td><input name="busiEngineKind" value="<%= h(o.getBusiEngineKind()) %>"></td><td><input type="checkbox" class="remove"></td>
<td><a href="busiObj.do?method=modifyDisp&amp;<%= q %>&amp;busiObjName=<%= u(o.getBusiObjName()) %>">open</a></td></tr>
<% } %>
<tr><td><input name="busiObjName"></td><td><input name="busiObjTitle"></td><td><input name="busiEngineKind"></td><td></td><td>(new)</td></tr>
</table>
<p><input type="submit" value="Save all"> <a href="busiObj.do?method=addDisp&amp;<%= q %>">Add business object</a></p>
</form>
</body></html>
