<%-- Stand-in for the Coral JSP tag coral:text (outside code): a text input named after property (or id when
     there is no property). An empty value shows the request parameter of that name, so a search keeps
     what was typed. styleClass and size are passed on. --%>
<%@ tag pageEncoding="UTF-8" %>
<%@ attribute name="id" %><%@ attribute name="property" %><%@ attribute name="styleClass" %>
<%@ attribute name="size" %><%@ attribute name="value" %>
<%! static String h(String s) {
	return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
} %>
<% String name = property != null && property.length() > 0 ? property : id;
   String v = value != null && value.length() > 0 ? value : request.getParameter(name); %>
<input type="text" name="<%= h(name) %>" id="<%= h(id != null ? id : name) %>" class="<%= h(styleClass) %>" size="<%= h(size) %>" value="<%= h(v) %>">
