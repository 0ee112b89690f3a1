<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %><%@ page import="java.net.URLEncoder" %><%
	String v = URLEncoder.encode(String.valueOf(request.getAttribute("selectValue")), "UTF-8"); %>
<!DOCTYPE HTML PUBLIC "-//W3C//DTD HTML 4.01 Frameset//EN" "http://www.w3.org/TR/html4/frameset.dtd">
<html><head><meta charset="UTF-8"><title>Module</title></head>
<%-- A module: its sub-modules above, its business objects below. --%>
<frameset rows="50%,*">
  <frame name="subModules" src="project.do?method=checkSubModuleDetail&amp;selectValue=<%= v %>">
  <frame name="busiObjs" src="busiObj.do?method=checkBusiObjDetail&amp;selectValue=<%= v %>">
</frameset>
</html>
