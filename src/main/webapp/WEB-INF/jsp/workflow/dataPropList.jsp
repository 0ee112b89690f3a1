<%@ page pageEncoding="UTF-8" %><%@ include file="common.jspf" %><%@ page import="ces.workflow.dataprop.form.DataPropForm, ces.workflow.wapi.dataprop.DataPropMappingModel" %>
<body>
<%-- The data-property screen of a process (fullPackageId "package,version,process"): its data
     fields (selectAttributeIdList, selectAttributeNameList) and activities (activityList: [id, name],
     start and finish left out), each with its saved mappings (activityMappings: activity id to
     data-property name to DataPropMappingModel). --%>
<% DataPropForm f = (DataPropForm) request.getAttribute("dataPropForm");
   Map mappings = (Map) request.getAttribute("activityMappings"); %>
<h3>Data properties of <%= h(f.getFullPackageId()) %></h3>
<p>Attribute ids: <%= h(request.getAttribute("selectAttributeIdList")) %></p>
<p>Attribute names: <%= h(request.getAttribute("selectAttributeNameList")) %></p>
<table border="1"><tr><th>Activity</th><th>Id</th><th>Mappings</th></tr>
<% for (Iterator i = ((List) request.getAttribute("activityList")).iterator(); i.hasNext();) {
	String[] a = (String[]) i.next(); %>
<tr><td><a href="dataProp.do?method=dataPropDisp&amp;fullPackageId=<%= u(f.getFullPackageId()) %>&amp;activityId=<%= u(a[0]) %>"><%= h(a[1]) %></a></td><td><%= h(a[0]) %></td>
<td><% for (Iterator m = ((Map) mappings.get(a[0])).values().iterator(); m.hasNext();) {
	DataPropMappingModel mm = (DataPropMappingModel) m.next(); %><%= h(mm.getDataPropName()) %> = <%= h(mm.getDataExpress()) %><br><% } %></td></tr>
<% } %>
</table>
<form method="post" action="dataProp.do">
<input type="hidden" name="method" value="activityList">
Process (package,version,process): <input name="fullPackageId" value="<%= h(f.getFullPackageId()) %>">
<input type="submit" value="Show">
</form>
</body></html>
