<%@ include file="common.jspf" %>
<body>
<% String q = "parentProj=" + u(request.getAttribute("parentProj")) + "&amp;parentModule="
		+ u(request.getAttribute("parentModule")) + "&amp;busiObjName=" + u(request.getAttribute("busiObjName")); %>
<h3>Business object <%= h(request.getAttribute("busiObjName")) %></h3>
<p><a href="busiObj.do?method=modifyBaseDisp&amp;<%= q %>">Base information</a>
| <a href="busiObj.do?method=modifyDetailDisp&amp;<%= q %>">Display properties</a>
| <a href="busiObj.do?method=addBusiTableDisp&amp;<%= q %>&amp;objName=<%= u(request.getAttribute("busiObjName")) %>">Add table</a>
| <a href="busiObj.do?method=checkBusiObjDetail&amp;selectValue=<%= u(request.getAttribute("parentModule")) %>">Back to the list</a></p>
<iframe id="save" name="save" style="display:none" onload="saved(this, 'busiObj.do?method=checkBusiObjDetail&amp;selectValue=<%= u(request.getAttribute("parentModule")) %>')"></iframe>
<form method="post" action="busiObj.do" target="save" onsubmit="return confirm('Delete this business object?') &amp;&amp; posting(this)">
<input type="hidden" name="method" value="delete">
<input type="hidden" name="parentProj" value="<%= h(request.getAttribute("parentProj")) %>">
<input type="hidden" name="parentModule" value="<%= h(request.getAttribute("parentModule")) %>">
<input type="hidden" name="busiObjName" value="<%= h(request.getAttribute("busiObjName")) %>">
<p><input type="submit" value="Delete"></p>
</form>
</body></html>
