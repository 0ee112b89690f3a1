<%@ include file="common.jspf" %>
<body>
<% String q = "parentProj=" + u(request.getAttribute("parentProj")) + "&amp;parentModule="
		+ u(request.getAttribute("parentModule")) + "&amp;busiObjName=" + u(request.getAttribute("busiObjName")); %>
<h3>Business object <%= h(request.getAttribute("busiObjName")) %></h3>
<p><a href="busiObj.do?method=modifyBaseDisp&amp;<%= q %>">Base information</a>
| <a href="busiObj.do?method=modifyDetailDisp&amp;<%= q %>">Display properties</a>
| <a href="busiObj.do?method=addBusiTableDisp&amp;<%= q %>&amp;objName=<%= u(request.getAttribute("busiObjName")) %>">Add table</a>
| <a href="busiObj.do?method=checkBusiObjDetail&amp;selectValue=<%= u(request.getAttribute("parentModule")) %>">Back to the list</a></p>
</body></html>
