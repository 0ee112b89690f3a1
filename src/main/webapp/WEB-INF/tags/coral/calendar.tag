<%-- Stand-in for the Coral JSP tag coral:calendar (outside code): a date input (yyyy-MM-dd) named after
     property. An empty value shows the request parameter of that name. --%>
<%@ tag pageEncoding="UTF-8" %>
<%@ attribute name="property" required="true" %><%@ attribute name="value" %>
<%! static String h(String s) {
	return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
} %>
<% String v = value != null && value.length() > 0 ? value : request.getParameter(property); %>
<input type="date" name="<%= h(property) %>" value="<%= h(v) %>">
