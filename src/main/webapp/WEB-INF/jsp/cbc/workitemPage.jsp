<%@ include file="common.jspf" %>
<body>
<%-- The activity and transact pages of a workitem: the action hands them only workitemId (and opt). --%>
<% String id = u(request.getAttribute("workitemId"));
   String[][] pages = { { "createActivityTreeWrite", "handle" }, { "createActivityTree", "activities" },
		{ "createSelectActivityTree", "select activity" }, { "createSelectActivityTree1", "common transact" },
		{ "createActivityTreeTrance", "circulate" }, { "createActivityTreeTrance1", "circulate (2)" } }; %>
<h3>Workitem <%= h(request.getAttribute("workitemId")) %>: <%= h(request.getParameter("method")) %>
<%= request.getAttribute("opt") == null ? "" : " (" + h(request.getAttribute("opt")) + ")" %></h3>
<p><% for (int i = 0; i < pages.length; i++) { %><a href="flowSelfDefined.do?method=<%= pages[i][0] %>&amp;workitemId=<%= id %>"><%= pages[i][1] %></a> <% } %></p>
</body></html>
