<%@ page pageEncoding="UTF-8" %><%@ include file="common.jspf" %><%@ page import="org.apache.struts.action.DynaActionForm" %>
<body>
<%-- Add (titleOld empty) or edit a page model with its parameter grid; savePageModel comes back here. --%>
<% DynaActionForm f = (DynaActionForm) request.getAttribute("pageModelForm");
   String module = (String) f.get("currentModuleName");
   String titleOld = (String) f.get("titleOld");
   boolean edit = titleOld != null && titleOld.length() > 0;
   String[] types = { "自定义", "外挂" };
   String[] states = { "初始化", "设计完成" };
   if ("savePageModel".equals(request.getParameter("method"))) { %>
<p>Saved <%= h(f.get("title")) %><%= "true".equals(request.getAttribute("operatorSuccessFlag")) ? " (self-defined page)" : "" %>.
<% if (!edit) { %><a href="pageModel.do?method=displayUpdate&amp;currentModuleName=<%= u(module) %>&amp;ids=<%= u(f.get("title")) %>">Edit it</a><% } %></p>
<% } %>
<h3><%= edit ? "Edit page " + h(titleOld) : "Add page" %> in module <%= h(module) %></h3>
<form method="post" action="pageModel.do"
      onsubmit="if (!nameFree('pageModel.do?method=checkPageModelTitle&amp;checkType=<%= edit ? "update" : "add" %>&amp;currentModuleName=<%= u(module) %>&amp;titleOld=' + q(this, 'titleOld') + '&amp;title=' + q(this, 'title'))) return false;
                this.elements['ids'].value = this.elements['title'].value; return gridPost(this)">
<input type="hidden" name="method" value="savePageModel">
<input type="hidden" name="currentModuleName" value="<%= h(module) %>">
<input type="hidden" name="titleOld" value="<%= edit ? h(f.get("title")) : "" %>">
<input type="hidden" name="pageTypeOld" value="<%= edit ? h(f.get("pageTypeOld")) : "" %>">
<input type="hidden" name="pageStatusOld" value="<%= edit ? h(f.get("pageStatusOld")) : "" %>">
<input type="hidden" name="updateJspPath" value="<%= edit ? h(f.get("updateJspPath")) : "" %>">
<input type="hidden" name="updateXmlPath" value="<%= edit ? h(f.get("updateXmlPath")) : "" %>">
<input type="hidden" name="insertSql"><input type="hidden" name="updateSql"><input type="hidden" name="deleteSql">
<%-- An edit comes back through displayUpdate, which opens the page named by ids: the title as saved. --%>
<input type="hidden" name="ids" value="">
<p>Title <input name="title" required value="<%= edit ? h(f.get("title")) : "" %>">
JSP file <input name="pathPageModel" value="<%= edit ? h(f.get("pathPageModel")) : "" %>">
Draft <input name="draft-path" value="<%= edit ? h(f.get("draft-path")) : "" %>"></p>
<p>Type <select name="pageType"><% for (int i = 0; i < types.length; i++) { %>
<option<%= edit && types[i].equals(f.get("pageType")) ? " selected" : "" %>><%= types[i] %></option><% } %></select>
Status <select name="pageStatus"><% for (int i = 0; i < states.length; i++) { %>
<option<%= edit && states[i].equals(f.get("pageStatus")) ? " selected" : "" %>><%= states[i] %></option><% } %></select></p>
<p>Plug-in (外挂) files, names in PageFileFolder (.jsp, .xml): <input name="FILE" size="40"> <input name="FILE" size="40"></p>
<table id="params" border="1"><tr><th>Title</th><th>Id</th><th>Index</th><th>Mode</th><th>Data type</th><th>Description</th><th></th></tr>
<% List paras = (List) request.getAttribute("childParaList");
   for (Iterator i = (edit ? paras : new ArrayList()).iterator(); i.hasNext();) {
	String[] p = (String[]) i.next(); %>
<tr data-key="<%= h(p[6]) %>"><% for (int k = 0; k < 6; k++) { %><td><input size="10" data-field="<%= new String[] { "title", "id", "index", "mode", "dataType", "desc" }[k] %>" value="<%= h(p[k]) %>"></td><% } %>
<td><input type="button" value="Remove" onclick="gridRemove(this)"></td></tr>
<% } %>
</table>
<p><input type="button" value="Add parameter" onclick="gridAdd()"> <input type="submit" value="Save"></p>
</form>
<p><a href="pageModel.do?method=listPageModel&amp;currentModuleName=<%= u(module) %>">Back to the list</a></p>
</body></html>
