<%@ page pageEncoding="UTF-8" %><%@ include file="common.jspf" %>
<body>
<%-- QueryModelAction.saveQueryModel only logs what was posted (it stores nothing); this shows the same. --%>
<h3>Query design received</h3>
<table border="1">
<% String[] names = { "processInfo", "query", "list", "orderField", "tree" };
   for (int i = 0; i < names.length; i++) { %>
<tr><td><%= names[i] %></td><td><%= h(request.getParameter(names[i])) %></td></tr>
<% } %>
</table>
</body></html>
