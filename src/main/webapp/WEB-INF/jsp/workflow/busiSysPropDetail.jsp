<%@ page pageEncoding="UTF-8" %><%@ include file="common.jspf" %><%@ page import="ces.workflow.dataprop.form.BusiSysPropForm, ces.workflow.wapi.dataprop.BusiSysProp" %>
<body>
<%-- One property. formOp (as BusiSysPropAction sets it): "view" shows it, "upate" edits it,
     none adds one. --%>
<% BusiSysPropForm form = (BusiSysPropForm) request.getAttribute("busiSysPropForm");
   String op = form.getFormOp();
   BusiSysProp p = form.getModel();
   boolean view = "view".equals(op), update = "upate".equals(op); %>
<h3><%= view ? "Business-system property" : update ? "Edit business-system property" : "Add business-system property" %></h3>
<form method="post" action="busiSysProp.do">
<input type="hidden" name="method" value="<%= update ? "update" : "add" %>">
<table>
<tr><td>Name</td><td><input name="model.propName" value="<%= h(p.getPropName()) %>"<%= view || update ? " readonly" : "" %>></td></tr>
<tr><td>Title</td><td><input name="model.propTitle" value="<%= h(p.getPropTitle()) %>"<%= view ? " readonly" : "" %>></td></tr>
<tr><td>Value kind</td><td><input name="model.valueKind" value="<%= h(p.getValueKind()) %>"<%= view ? " readonly" : "" %>></td></tr>
<tr><td>Value key</td><td><input name="model.valueKey" value="<%= h(p.getValueKey()) %>"<%= view ? " readonly" : "" %>></td></tr>
<tr><td>Value path</td><td><input name="model.valuePath" value="<%= h(p.getValuePath()) %>"<%= view ? " readonly" : "" %>></td></tr>
</table>
<% if (!view) { %><input type="submit" value="Save"><% } %>
<% if (view || update) { %><input type="submit" value="Delete" onclick="this.form.elements['method'].value='delete'; return confirm('Delete?')"><% } %>
</form>
<p><a href="busiSysProp.do?method=query">Back to the list</a></p>
</body></html>
