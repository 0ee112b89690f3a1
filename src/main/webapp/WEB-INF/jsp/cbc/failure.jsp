<%@ include file="common.jspf" %>
<body><p>The form could not be prepared.</p></body></html>
