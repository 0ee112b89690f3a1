<%@ include file="common.jspf" %>
<body>
<h3>Process instance <%= h(request.getParameter("processId")) %> urged</h3>
<p>Message: <%= h(request.getParameter("message")) %></p>
<p><a href="javascript:history.back()">Back</a></p>
</body></html>
