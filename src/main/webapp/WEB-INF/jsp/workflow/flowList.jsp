<%@ page pageEncoding="UTF-8" %><%@ include file="common.jspf" %>
<body>
<%-- The query pages of one process (jspList: [query name, title, start page, key, status]) and its
     start page (newProcessJspName, saved through saveStartJsp). --%>
<% String processInfo = (String) request.getAttribute("processInfo");
   String q = "processInfo=" + u(processInfo) + "&amp;currentWorkflowProcessId=" + u(request.getAttribute("currentWorkflowProcessId")); %>
<h3>Query pages of <%= h(processInfo) %></h3>
<table border="1"><tr><th>Query</th><th>Title</th><th>Page</th><th>Key</th><th>Status</th></tr>
<% for (Iterator i = ((List) request.getAttribute("jspList")).iterator(); i.hasNext();) {
	String[] r = (String[]) i.next(); %>
<tr><td><a href="flowDefined.do?method=createTree&amp;queryName=<%= u(r[0]) %>&amp;status=11&amp;<%= q %>"><%= h(r[0]) %></a></td>
<td><%= h(r[1]) %></td>
<td><% if ("已发布".equals(r[4])) { %><a href="<%= h(r[2]) %>" target="_blank"><%= h(r[2]) %></a><% } else { %><%= h(r[2]) %><% } %></td>
<td><%= h(r[3]) %></td><td><%= h(r[4]) %></td></tr>
<% } %>
</table>
<form onsubmit="return saveStart(this)">
<input type="hidden" name="processInfo" value="<%= h(processInfo) %>">
Start page: <input name="newProcessJspName" size="50" value="<%= h(request.getAttribute("newProcessJspName")) %>">
<input type="submit" value="Save start page"> <span id="saved"></span>
</form>
<script>
function saveStart(form) {
	var x = new XMLHttpRequest();
	x.open('POST', 'flowDefined.do');
	x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded; charset=UTF-8');
	x.onload = function () {
		if (x.responseText == 'success') location.reload();
		else document.getElementById('saved').textContent = x.responseText;
	};
	x.send('method=saveStartJsp&processInfo=' + encodeURIComponent(form.elements['processInfo'].value)
		+ '&newProcessJspName=' + encodeURIComponent(form.elements['newProcessJspName'].value));
	return false;
}
</script>
</body></html>
