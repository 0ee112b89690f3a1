<%@ include file="common.jspf" %><%@ page import="org.apache.struts.action.DynaActionForm" %>
<body>
<%-- Add (nameOld empty) or edit a page module; saveModule comes back here. --%>
<% DynaActionForm f = (DynaActionForm) request.getAttribute("moduleForm");
   String parent = (String) f.get("currentParentModuleName");
   String isParent = (String) f.get("isParent");
   String nameOld = (String) f.get("nameOld");
   boolean edit = nameOld != null && nameOld.length() > 0;
   if ("saveModule".equals(request.getParameter("method"))) {
	if (edit) nameOld = (String) f.get("name"); %>
<p>Saved <%= h(f.get("name")) %>.</p>
<script>if (top.frames['left']) top.frames['left'].location.reload();</script>
<% } %>
<h3><%= edit ? "Edit module " + h(nameOld) : "Add module" %> under <%= h(parent) %></h3>
<form method="post" action="operateModule.do"
      onsubmit="return nameFree('operateModule.do?method=checkModuleName&amp;checkType=<%= edit ? "update" : "add" %>&amp;currentParentModuleName=<%= u(parent) %>&amp;nameOld=' + q(this, 'nameOld') + '&amp;name=' + q(this, 'name'))">
<input type="hidden" name="method" value="saveModule">
<input type="hidden" name="currentParentModuleName" value="<%= h(parent) %>">
<input type="hidden" name="isParent" value="<%= h(isParent) %>">
<input type="hidden" name="nameOld" value="<%= h(nameOld) %>">
<p>Name <input name="name" required value="<%= edit ? h(f.get("name")) : "" %>">
Title <input name="title" value="<%= edit ? h(f.get("title")) : "" %>">
<input type="submit" value="Save"></p>
</form>
<p><a href="operateModule.do?method=listModule&amp;isParent=<%= u(isParent) %>&amp;currentParentModuleName=<%= u(parent) %>">Back to the list</a></p>
</body></html>
