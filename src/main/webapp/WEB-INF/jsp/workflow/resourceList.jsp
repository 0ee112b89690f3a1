<%@ page pageEncoding="UTF-8" %><%@ include file="common.jspf" %>
<body>
<%-- The resources under parentId (listResource: [id, name, url]). --%>
<% String parentId = (String) request.getAttribute("parentId");
   String q = "parentId=" + u(parentId) + "&amp;processInfo=" + u(request.getAttribute("processInfo")); %>
<h3>Resources under <%= "-1".equals(parentId) ? "the top level" : h(parentId) %></h3>
<table border="1"><tr><th>Id</th><th>Name</th><th>Url</th><th></th></tr>
<% for (Iterator i = ((List) request.getAttribute("listResource")).iterator(); i.hasNext();) {
	String[] r = (String[]) i.next(); %>
<tr><td><%= h(r[0]) %></td><td><%= h(r[1]) %></td><td><%= h(r[2]) %></td>
<td><a href="resourceAction.do?method=listResource&amp;parentId=<%= u(r[0]) %>&amp;processInfo=<%= u(request.getAttribute("processInfo")) %>">children</a>
 | <a href="resourceAction.do?method=displayUpdate&amp;id=<%= u(r[0]) %>&amp;<%= q %>">edit</a>
 | <a href="resourceAction.do?method=deleteResource&amp;id=<%= u(r[0]) %>&amp;<%= q %>" onclick="return confirm('Delete?')">delete</a></td></tr>
<% } %>
</table>
<p><a href="resourceAction.do?method=displayAdd&amp;<%= q %>">Add a resource here</a></p>
</body></html>
