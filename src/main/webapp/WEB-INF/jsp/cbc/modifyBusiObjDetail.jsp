<%@ include file="common.jspf" %>
<body>
<h3>Display properties of business object <%= h(request.getAttribute("busiObjName")) %></h3>
<p>Module <%= h(request.getAttribute("parentModule")) %>, project <%= h(request.getAttribute("parentProj")) %>.
No action saves display properties yet.</p>
</body></html>
