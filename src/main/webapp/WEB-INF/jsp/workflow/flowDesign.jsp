<%@ page pageEncoding="UTF-8" %><%@ include file="common.jspf" %><%@ page import="ces.workflow.app.form.FlowDefinedForm, ces.workflow.wapi.querydefine.DataField" %>
<body>
<%-- The query-list designer (forwards showTree, saveSuccess, opSuccess, opError). A field clicked in the
     field tree (tree) is added to the search conditions or to the list columns; saving posts
     query "title,showType,colSpan#...", list "title,width,format#...", operation, orderField and
     columncount; the session form flowDefinedForm keeps what createTree set. --%>
<% FlowDefinedForm f = (FlowDefinedForm) session.getAttribute("flowDefinedForm");
   List cond = (List) request.getAttribute("condFields");
   List disp = (List) request.getAttribute("dispFields");
   if (cond == null) cond = new ArrayList();
   if (disp == null) disp = new ArrayList();
   String status = (String) request.getAttribute("querystatus");
   String order = valueOf((String) request.getAttribute("defaultSelectParams"));
   if (order.length() == 0 && f.getOrderField() != null) order = f.getOrderField();
   Map busi = (Map) request.getAttribute("BusiActionNames");
   String operation = "";
   if (busi != null) {
	for (Iterator i = busi.keySet().iterator(); i.hasNext();) operation += (operation.length() > 0 ? "," : "") + i.next();
   } else if (f.getOperation() != null) operation = f.getOperation();
   // the stored Chinese kinds and formats, as the designer's option values
   Map kinds = new HashMap();
   kinds.put("文本框", "text"); kinds.put("日期", "date"); kinds.put("下拉框", "combobox"); kinds.put("人员", "user"); kinds.put("组织", "organize");
   Map formats = new HashMap();
   formats.put("标题", "title"); formats.put("代码", "code"); formats.put("日期", "date"); formats.put("时间", "time"); %>
<script src="coral/coraltree.js"></script>
<h3>Query page <%= h(f.getQueryName()) %> of <%= h(f.getProcessName()) %> (<%= h(f.getProcessInfo()) %>)</h3>
<p>Status: <%= "1".equals(status) ? "设计 (saved)" : "2".equals(status) ? "已发布 (published)" : status == null ? "未初始化 (not saved yet)" : h(status) %>
<% if (request.getAttribute("message") != null) { %> | <b><%= h(request.getAttribute("message")) %></b><% } %>
<% if ("2".equals(status)) { %> | page: <a href="<%= h(f.getStartFlowJsp()) %>" target="_blank"><%= h(f.getStartFlowJsp()) %></a><% } %></p>
<% if (request.getAttribute("head") != null) { %><p>Worklist columns: <%= h(request.getAttribute("head")) %></p><% } %>
<table><tr><td valign="top">
<p>Click a field to add it to:
<label><input type="radio" name="to" value="cond" checked> search conditions</label>
<label><input type="radio" name="to" value="list"> list columns</label></p>
<div style="display:none"><%= request.getAttribute("tree") == null ? "" : request.getAttribute("tree") %></div>
<div id="fields"></div>
</td><td valign="top">
<form method="post" action="flowDefined.do" onsubmit="return collect(this)">
<input type="hidden" name="method" value="saveQueryModel">
<input type="hidden" name="query"><input type="hidden" name="list">
<input type="hidden" name="processInfo" value="<%= h(f.getProcessInfo()) %>">
<input type="hidden" name="queryName" value="<%= h(f.getQueryName()) %>">
<input type="hidden" name="newProcessJspName" value="<%= h(f.getNewProcessJspName()) %>">
<input type="hidden" name="selectAttributeNameList" value="<%= h(f.getSelectAttributeNameList()) %>">
<input type="hidden" name="selectAttributeIdList" value="<%= h(f.getSelectAttributeIdList()) %>">
<input type="hidden" name="selectParams" value="<%= h(f.getSelectParams()) %>">
<input type="hidden" name="tree" value="<%= h(f.getTree()) %>">
<b>Search conditions</b>
<table border="1" id="cond"><tr><th>Field</th><th>Input</th><th>Columns</th><th></th></tr>
<% for (Iterator i = cond.iterator(); i.hasNext();) { DataField d = (DataField) i.next(); %>
<tr><td><input class="title" value="<%= h(d.getFieldTitle()) %>" readonly></td>
<td><select class="kind"><% for (Iterator k = Arrays.asList(new String[] { "text", "date", "combobox", "user", "organize" }).iterator(); k.hasNext();) { String v = (String) k.next(); %><option<%= v.equals(kinds.get(d.getUiKind())) ? " selected" : "" %>><%= v %></option><% } %></select></td>
<td><input class="span" size="2" value="<%= d.getColumnCount() %>"></td><td><a href="#" onclick="return drop(this)">remove</a></td></tr>
<% } %>
</table>
<b>List columns</b>
<table border="1" id="list"><tr><th>Field</th><th>Width</th><th>Format</th><th></th></tr>
<% for (Iterator i = disp.iterator(); i.hasNext();) { DataField d = (DataField) i.next(); %>
<tr><td><input class="title" value="<%= h(d.getFieldTitle()) %>" readonly></td>
<td><input class="width" size="3" value="<%= h(d.getListWidth()) %>"></td>
<td><select class="format"><% for (Iterator k = Arrays.asList(new String[] { "title", "code", "date", "time" }).iterator(); k.hasNext();) { String v = (String) k.next(); %><option<%= v.equals(formats.get(d.getListFormat())) ? " selected" : "" %>><%= v %></option><% } %></select></td>
<td><a href="#" onclick="return drop(this)">remove</a></td></tr>
<% } %>
</table>
<p>Order by: <select name="orderField"><option value=""></option><%= options((String) request.getAttribute("selectParams"), order) %></select></p>
<p>Columns per search row: <input name="columncount" size="2" value="<%= h(f.getColumncount()) %>"></p>
<p>Business buttons (comma list): <input name="operation" value="<%= h(operation) %>"></p>
<input type="submit" value="Save">
<input type="submit" value="Publish the saved design" onclick="this.form.elements['method'].value='deployQuery'">
</form>
</td></tr></table>
<p><a href="flowDefined.do?method=showJspList&amp;processInfo=<%= u(f.getProcessInfo()) %>&amp;currentWorkflowProcessId=<%= u(f.getCurrentWorkflowProcessId()) %>">Back to the query pages</a></p>
<script>
// The tree (named by treeName) is drawn again with its fields (the leaves) as links to pick().
var leaves = [];
function mark(item) {
	if (item.children.length == 0) {
		item.action = 'javascript:pick(' + leaves.length + ')';
		leaves.push(item);
	}
	for (var i = 0; i < item.children.length; i++) mark(item.children[i]);
}
if (window['<%= h(request.getAttribute("treeName")) %>']) {
	mark(window['<%= h(request.getAttribute("treeName")) %>']);
	document.getElementById('fields').innerHTML = String(window['<%= h(request.getAttribute("treeName")) %>']);
}
function pick(n) {
	var item = leaves[n];
	var to = document.querySelector('input[name=to]:checked').value;
	var table = document.getElementById(to);
	var row = table.insertRow(-1);
	row.innerHTML = to == 'cond'
		? '<td><input class="title" readonly></td><td><select class="kind"><option>text</option><option>date</option>'
			+ '<option>combobox</option><option>user</option><option>organize</option></select></td>'
			+ '<td><input class="span" size="2" value="1"></td><td><a href="#" onclick="return drop(this)">remove</a></td>'
		: '<td><input class="title" readonly></td><td><input class="width" size="3" value="20"></td>'
			+ '<td><select class="format"><option>title</option><option>code</option><option>date</option><option>time</option></select></td>'
			+ '<td><a href="#" onclick="return drop(this)">remove</a></td>';
	row.querySelector('.title').value = item.title;
}
function drop(link) {
	var row = link.parentNode.parentNode;
	row.parentNode.removeChild(row);
	return false;
}
function collect(form) {
	var rows = document.getElementById('cond').rows, parts = [];
	for (var i = 1; i < rows.length; i++) {
		parts.push([rows[i].querySelector('.title').value, rows[i].querySelector('.kind').value,
			rows[i].querySelector('.span').value].join(','));
	}
	form.elements['query'].value = parts.join('#');
	rows = document.getElementById('list').rows; parts = [];
	for (var i = 1; i < rows.length; i++) {
		parts.push([rows[i].querySelector('.title').value, rows[i].querySelector('.width').value,
			rows[i].querySelector('.format').value].join(','));
	}
	form.elements['list'].value = parts.join('#');
	return true;
}
</script>
</body></html>
