<%@ page pageEncoding="UTF-8" %><%@ include file="common.jspf" %><%@ page import="ces.workflow.dataprop.form.DataPropForm, ces.workflow.wapi.dataprop.DataPropMappingModel" %>
<body>
<%-- The mappings of one activity (dataPropMappings: data-property name to DataPropMappingModel).
     Each row maps a data field of the process (selectAttributeIdList, selectAttributeNameList) to
     the expression of its value; saving posts the rows as dataProp and dataExpress, a row with no
     field chosen is left out. --%>
<% DataPropForm f = (DataPropForm) request.getAttribute("dataPropForm");
   List ids = (List) request.getAttribute("selectAttributeIdList");
   List names = (List) request.getAttribute("selectAttributeNameList");
   List rows = new ArrayList(((Map) request.getAttribute("dataPropMappings")).values());
   rows.add(new DataPropMappingModel());
   rows.add(new DataPropMappingModel()); %>
<h3>Data properties of activity <%= h(f.getActivityId()) %> (<%= h(f.getFullPackageId()) %>)</h3>
<form method="post" action="dataProp.do">
<input type="hidden" name="method" value="dataPropSave">
<input type="hidden" name="fullPackageId" value="<%= h(f.getFullPackageId()) %>">
<input type="hidden" name="activityId" value="<%= h(f.getActivityId()) %>">
<table border="1"><tr><th>Data field</th><th>Expression</th></tr>
<% for (Iterator i = rows.iterator(); i.hasNext();) {
	DataPropMappingModel m = (DataPropMappingModel) i.next(); %>
<tr><td><select name="dataProp"><option value=""></option>
<% for (int k = 0; k < ids.size(); k++) { %><option value="<%= h(ids.get(k)) %>"<%= ids.get(k).equals(m.getDataPropName()) ? " selected" : "" %>><%= h(names.get(k)) %> (<%= h(ids.get(k)) %>)</option><% } %>
</select></td><td><input name="dataExpress" value="<%= h(m.getDataExpress()) %>"></td></tr>
<% } %>
</table>
<input type="submit" value="Save">
</form>
<p><a href="dataProp.do?method=activityList&amp;fullPackageId=<%= u(f.getFullPackageId()) %>">Back to the activities</a></p>
</body></html>
