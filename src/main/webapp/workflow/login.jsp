<%-- Stand-in for the platform's sign-in (outside code): the user id typed here becomes the session
     attribute currentUserId that the workflow screens read; no password is checked. --%>
<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %><%
request.setCharacterEncoding("UTF-8");
String user = request.getParameter("currentUserId");
if (user != null && user.trim().length() > 0) {
	session.setAttribute("currentUserId", user.trim());
	response.sendRedirect(request.getContextPath() + "/workflow/processes.jsp");
	return;
}
Object current = session.getAttribute("currentUserId");
%><!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>Sign in</title></head>
<body>
<h3>Sign in</h3>
<p>Signed in as: <b><%= current == null ? "nobody" : current.toString().replace("&", "&amp;").replace("<", "&lt;") %></b></p>
<form method="post" action="<%= request.getContextPath() %>/workflow/login.jsp">
User id (T_ORG_USER.USER_ID): <input name="currentUserId"> <input type="submit" value="Sign in">
</form>
</body></html>
