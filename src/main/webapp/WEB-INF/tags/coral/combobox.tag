<%-- Stand-in for the Coral JSP tag coral:combobox (outside code): a select named after property, with
     the options of source ("label$=value;label$=value"). The selected one is value, or else the request
     parameter of that name. width is its width in pixels; name, mapValue and fixed change nothing here. --%>
<%@ tag pageEncoding="UTF-8" %>
<%@ attribute name="property" required="true" %><%@ attribute name="source" %><%@ attribute name="value" %>
<%@ attribute name="id" %><%@ attribute name="name" %><%@ attribute name="width" %>
<%@ attribute name="mapValue" %><%@ attribute name="fixed" %>
<%! static String h(String s) {
	return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
} %>
<% String v = value != null && value.length() > 0 ? value : request.getParameter(property); %>
<select name="<%= h(property) %>" id="<%= h(id != null ? id : property) %>"<%= width != null ? " style=\"width:" + h(width) + "px\"" : "" %>>
<% String[] options = source == null ? new String[0] : source.split(";");
   for (int i = 0; i < options.length; i++) {
	int at = options[i].indexOf("$=");
	if (at < 0) continue;
	String label = options[i].substring(0, at), val = options[i].substring(at + 2); %>
<option value="<%= h(val) %>"<%= val.equals(v) ? " selected" : "" %>><%= h(label) %></option>
<% } %>
</select>
