<%@ include file="common.jspf" %>
<body>
<h3>Add table to business object <%= h(request.getAttribute("objName")) %></h3>
<p>Module <%= h(request.getAttribute("parentModuleName")) %>, project <%= h(request.getAttribute("parentProjName")) %>.
No action saves tables yet.</p>
</body></html>
