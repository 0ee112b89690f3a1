<%@ page pageEncoding="UTF-8" %><%@ include file="common.jspf" %><%@ page import="ces.workflow.menu.form.ResourceForm" %>
<body>
<%-- A new resource under parentId; after a save the form is shown again (the list shows the new one). --%>
<% ResourceForm f = (ResourceForm) request.getAttribute("resourceForm"); %>
<h3>Add a resource under <%= h(f.getParentId()) %></h3>
<form method="post" action="resourceAction.do">
<input type="hidden" name="method" value="save">
<input type="hidden" name="parentId" value="<%= h(f.getParentId()) %>">
<input type="hidden" name="processInfo" value="<%= h(f.getProcesInfo()) %>">
<table>
<tr><td>Code</td><td><input name="id"></td></tr>
<tr><td>Name</td><td><input name="name"></td></tr>
<tr><td>Url</td><td><input name="url" size="50"></td></tr>
<tr><td>Type</td><td><input name="type"></td></tr>
<tr><td>Key</td><td><input name="key"></td></tr>
<tr><td>Navigate url</td><td><input name="navigateUrl" size="50"></td></tr>
<tr><td>Business url</td><td><input name="businessUrl" size="50"></td></tr>
<tr><td>Other url</td><td><input name="otherUrl" size="50"></td></tr>
</table>
<input type="submit" value="Save">
</form>
<p><a href="resourceAction.do?method=listResource&amp;parentId=<%= u(f.getParentId()) %>&amp;processInfo=<%= u(f.getProcesInfo()) %>">Back to the list</a></p>
</body></html>
