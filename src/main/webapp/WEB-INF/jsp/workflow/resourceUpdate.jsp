<%@ page pageEncoding="UTF-8" %><%@ include file="common.jspf" %><%@ page import="ces.workflow.menu.form.ResourceForm, ces.sdk.system.bean.ResourceInfo" %>
<body>
<%-- Edit a resource. displayUpdate gives resourceInfo; after updateSave the posted form is shown. --%>
<% ResourceForm f = (ResourceForm) request.getAttribute("resourceForm");
   ResourceInfo r = (ResourceInfo) request.getAttribute("resourceInfo");
   boolean saved = r == null; // after updateSave
   String parentId = saved ? f.getParentId() : String.valueOf(r.getParentID());
   String processInfo = saved ? f.getProcesInfo() : (String) request.getAttribute("procesInfo"); %>
<h3>Edit resource <%= h(f.getId()) %></h3>
<form method="post" action="resourceAction.do">
<input type="hidden" name="method" value="updateSave">
<input type="hidden" name="id" value="<%= h(f.getId()) %>">
<input type="hidden" name="processInfo" value="<%= h(processInfo) %>">
<table>
<tr><td>Parent</td><td><input name="parentId" value="<%= h(parentId) %>"></td></tr>
<tr><td>Name</td><td><input name="name" value="<%= h(f.getName()) %>"></td></tr>
<tr><td>Url</td><td><input name="url" size="50" value="<%= h(f.getUrl()) %>"></td></tr>
<tr><td>Type</td><td><input name="type" value="<%= h(saved ? f.getType() : r.getType()) %>"></td></tr>
<tr><td>Key</td><td><input name="key" value="<%= h(saved ? f.getKey() : r.getKey()) %>"></td></tr>
<tr><td>Navigate url</td><td><input name="navigateUrl" size="50" value="<%= h(saved ? f.getNavigateUrl() : r.getNavigateUrl()) %>"></td></tr>
<tr><td>Business url</td><td><input name="businessUrl" size="50" value="<%= h(saved ? f.getBusinessUrl() : r.getBusinessUrl()) %>"></td></tr>
<tr><td>Other url</td><td><input name="otherUrl" size="50" value="<%= h(saved ? f.getOtherUrl() : r.getOtherUrl()) %>"></td></tr>
</table>
<input type="submit" value="Save">
</form>
<p><a href="resourceAction.do?method=listResource&amp;parentId=<%= u(parentId) %>&amp;processInfo=<%= u(processInfo) %>">Back to the list</a></p>
</body></html>
