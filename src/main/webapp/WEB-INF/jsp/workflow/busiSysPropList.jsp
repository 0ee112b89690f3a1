<%@ page pageEncoding="UTF-8" %><%@ include file="common.jspf" %><%@ page import="ces.workflow.wapi.dataprop.BusiSysProp" %>
<body>
<%-- The business-system properties (request attribute busiSysProps, an Iterator). --%>
<h3>Business-system properties</h3>
<table border="1"><tr><th>Name</th><th>Title</th><th>Value kind</th><th>Value key</th><th>Value path</th><th></th></tr>
<% for (Iterator i = (Iterator) request.getAttribute("busiSysProps"); i.hasNext();) {
	BusiSysProp p = (BusiSysProp) i.next();
	String q = "model.propName=" + u(p.getPropName()); %>
<tr><td><%= h(p.getPropName()) %></td><td><%= h(p.getPropTitle()) %></td><td><%= h(p.getValueKind()) %></td>
<td><%= h(p.getValueKey()) %></td><td><%= h(p.getValuePath()) %></td>
<td><a href="busiSysProp.do?method=veiwDisp&amp;<%= q %>">view</a>
 | <a href="busiSysProp.do?method=updateDisp&amp;<%= q %>">edit</a>
 | <a href="busiSysProp.do?method=delete&amp;<%= q %>" onclick="return confirm('Delete?')">delete</a></td></tr>
<% } %>
</table>
<p><a href="busiSysProp.do?method=addDisp">Add property</a></p>
</body></html>
