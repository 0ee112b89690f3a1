<%@ page pageEncoding="UTF-8" %><%@ include file="common.jspf" %>
<body>
<%-- The form fields of one activity (fieldList: [dbfield, label, id]) with their stored flags
     (displayMap, readonlyMap: field id to "1" or "0"). Saving posts fieldAuths
     "name,displayflag,editflag,id#...". --%>
<% String processInfo = (String) request.getAttribute("processInfo");
   String activityId = (String) request.getAttribute("activityId");
   Map display = (Map) request.getAttribute("displayMap");
   Map readonly = (Map) request.getAttribute("readonlyMap"); %>
<h3>Field authority of activity <%= h(activityId) %></h3>
<form method="post" action="wfAuth.do" onsubmit="return collect(this)">
<input type="hidden" name="method" value="saveActivity">
<input type="hidden" name="processInfo" value="<%= h(processInfo) %>">
<input type="hidden" name="activityId" value="<%= h(activityId) %>">
<input type="hidden" name="fieldAuths" value="">
<table border="1" id="fields"><tr><th>Field</th><th>Label</th><th>Shown</th><th>Editable</th></tr>
<% for (Iterator i = ((List) request.getAttribute("fieldList")).iterator(); i.hasNext();) {
	String[] f = (String[]) i.next(); %>
<tr data-name="<%= h(f[0]) %>" data-id="<%= h(f[2]) %>"><td><%= h(f[0]) %></td><td><%= h(f[1]) %></td>
<td><input type="checkbox" class="display"<%= "1".equals(display.get(f[2])) ? " checked" : "" %>></td>
<td><input type="checkbox" class="edit"<%= "1".equals(readonly.get(f[2])) ? " checked" : "" %>></td></tr>
<% } %>
</table>
<input type="submit" value="Save">
</form>
<p><a href="wfAuth.do?method=authManager&amp;processInfo=<%= u(processInfo) %>">Back to the activities</a></p>
<script>
function collect(form) {
	var rows = document.getElementById('fields').rows, auths = [];
	for (var i = 1; i < rows.length; i++) {
		auths.push([rows[i].getAttribute('data-name'),
			rows[i].querySelector('.display').checked ? '1' : '0',
			rows[i].querySelector('.edit').checked ? '1' : '0',
			rows[i].getAttribute('data-id')].join(','));
	}
	form.elements['fieldAuths'].value = auths.join('#');
	return true;
}
</script>
</body></html>
