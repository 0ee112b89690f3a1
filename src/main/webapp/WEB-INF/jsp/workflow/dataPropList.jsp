<%@ page pageEncoding="UTF-8" %><%@ include file="common.jspf" %><%@ page import="ces.workflow.dataprop.form.DataPropForm" %>
<body>
<%-- W4: the data-property screen of a process (fullPackageId "package,version,process"). DataPropAction
     sets the two attribute lists, both empty. --%>
<% DataPropForm f = (DataPropForm) request.getAttribute("dataPropForm"); %>
<h3>Data properties of <%= h(f.getFullPackageId()) %></h3>
<p>Attribute ids: <%= h(request.getAttribute("selectAttributeIdList")) %></p>
<p>Attribute names: <%= h(request.getAttribute("selectAttributeNameList")) %></p>
<form method="post" action="dataProp.do">
<input type="hidden" name="method" value="dataPropDisp">
Process (package,version,process): <input name="fullPackageId" value="<%= h(f.getFullPackageId()) %>">
<input type="submit" value="Show">
</form>
</body></html>
