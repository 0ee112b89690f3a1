<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %><!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>Tree</title><script src="coral/coraltree.js"></script></head>
<body>
<%-- The tree script an action builds (CoralTree nodes; links open in the frame "right"). --%>
<% Object tree = request.getAttribute("tree");
   if (tree != null) { %><%= tree %><% } else { %><p>page.xml holds no module.</p><% } %>
</body></html>
