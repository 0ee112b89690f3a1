<%@ include file="common.jspf" %>
<body>
<% String module = (String) request.getAttribute("selectValue");
   String proj = (String) request.getAttribute("parent");
   String q = "parentProj=" + u(proj) + "&amp;parentModule=" + u(module); %>
<h3>Business objects of module <%= h(module) %> (project <%= h(proj) %>)</h3>
<table border="1"><tr><th>Name</th><th>Title</th><th>Engine kind</th><th></th></tr>
<% for (Iterator i = ((List) request.getAttribute("busiObjList")).iterator(); i.hasNext();) {
	BusiObjModel o = (BusiObjModel) i.next(); %>
<tr><td><%= h(o.getBusiObjName()) %></td><td><%= h(o.getBusiObjTitle()) %></td><td><%= h(o.getBusiEngineKind()) %></td>
<td><a href="busiObj.do?method=modifyDisp&amp;<%= q %>&amp;busiObjName=<%= u(o.getBusiObjName()) %>">open</a></td></tr>
<% } %>
</table>
<p><a href="busiObj.do?method=addDisp&amp;<%= q %>">Add business object</a></p>
</body></html>
