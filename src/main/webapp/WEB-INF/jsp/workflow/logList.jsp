<%@ page pageEncoding="UTF-8" %><%@ include file="common.jspf" %><%@ page import="ces.workflow.logmanage.form.LogForm" %>
<body>
<%-- Action-log search (everything from the logForm bean LogAction.listLog fills). The instance and
     activity lists follow the chosen process and instance through the two lookups of LogAction. --%>
<% LogForm f = (LogForm) request.getAttribute("logForm");
   int total = f.getTotalActionLog();
   int size = 0, page1 = 0;
   try { size = Integer.parseInt(f.getTxtNumPerPage().trim()); } catch (Exception e) { }
   try { page1 = Integer.parseInt(f.getCurrentPage().trim()); } catch (Exception e) { }
   int pages = size > 0 ? (total + size - 1) / size : 1;
   if (page1 < 1) page1 = 1; %>
<h3>Action logs</h3>
<form method="post" action="logAction.do" id="search">
<input type="hidden" name="method" value="listLog">
<input type="hidden" name="currentPage" value="<%= page1 %>">
<table>
<tr><td>Process</td><td><select name="processInfo" onchange="instances(this.form)"><%= options(f.getListProcessString(), valueOf(f.getDefaultProcessString())) %></select></td>
<td>Process instance</td><td><select name="processInstanceId" onchange="activities(this.form)"><%= options(f.getListProcessInstanceIdString(), valueOf(f.getDefaultProcessInstanceIdString())) %></select></td></tr>
<tr><td>Activity instance</td><td><select name="activityInstanceId"><%= options(f.getListActivityInstanceIdString(), valueOf(f.getDefaultActivityInstanceIdString())) %></select></td>
<td>Kind</td><td><select name="actionType"><%= options(f.getAllLogActionType(), valueOf(f.getDefaultLogActionType())) %></select></td></tr>
<tr><td>From (yyyy-MM-dd HH:mm)</td><td><input name="beginTime" value="<%= h(f.getBeginTime()) %>"></td>
<td>To (yyyy-MM-dd HH:mm)</td><td><input name="endTime" value="<%= h(f.getEndTime()) %>"></td></tr>
<tr><td>Rows per page (0: all)</td><td><input name="txtNumPerPage" size="4" value="<%= h(f.getTxtNumPerPage()) %>"></td>
<td colspan="2"><input type="submit" value="Search" onclick="this.form.elements['currentPage'].value=1"></td></tr>
</table>
</form>
<p><%= total %> log(s)<% if (size > 0) { %>, page <%= page1 %> of <%= pages %>
<% if (page1 > 1) { %><a href="#" onclick="return go(<%= page1 - 1 %>)">previous</a><% } %>
<% if (page1 < pages) { %><a href="#" onclick="return go(<%= page1 + 1 %>)">next</a><% } %><% } %></p>
<table border="1"><tr><th>Id</th><th>Activity</th><th>Process</th><th>Performer</th><th>Action</th><th>Time</th><th>Kind</th><th>Note</th></tr>
<% for (Iterator i = f.getResultVector().iterator(); i.hasNext();) {
	String[] r = (String[]) i.next(); %>
<tr><td><%= h(r[0]) %></td><td><%= h(r[1]) %></td><td><%= h(r[2]) %></td>
<td><%= "<font color=red>系统</font>".equals(r[3]) ? r[3] : h(r[3]) %></td>
<td><%= h(r[4]) %></td><td><%= h(r[5]) %></td><td><%= h(r[6]) %></td><td><%= h(r[7]) %></td></tr>
<% } %>
</table>
<script>
function go(page) {
	var form = document.getElementById('search');
	form.elements['currentPage'].value = page;
	form.submit();
	return false;
}
// Asks a lookup of LogAction and fills select with its "label$=value;..." answer.
function fill(url, select) {
	var x = new XMLHttpRequest();
	x.open('GET', url);
	x.onload = function () {
		if (x.responseText.replace(/\s/g, '') == 'login') { location.href = 'workflow/login.jsp'; return; }
		var ok = x.responseXML.getElementsByTagName('okstring')[0].textContent.split(';');
		select.innerHTML = '';
		for (var i = 0; i < ok.length; i++) {
			var at = ok[i].indexOf('$=');
			if (at >= 0) select.add(new Option(ok[i].substring(0, at), ok[i].substring(at + 2)));
		}
	};
	x.send();
}
function instances(form) {
	var p = encodeURIComponent(form.elements['processInfo'].value);
	fill('logAction.do?method=getProcessInstanceByProcess&processInfo=' + p, form.elements['processInstanceId']);
	form.elements['activityInstanceId'].innerHTML = '<option value="">全部</option>';
}
function activities(form) {
	var p = encodeURIComponent(form.elements['processInfo'].value);
	var pi = form.elements['processInstanceId'].value;
	if (pi == '') { form.elements['activityInstanceId'].innerHTML = '<option value="">全部</option>'; return; }
	fill('logAction.do?method=getActivityInstanceByProcess&processInfo=' + p + '&processInstanceId=' + pi,
		form.elements['activityInstanceId']);
}
</script>
</body></html>
