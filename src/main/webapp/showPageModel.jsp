<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %><%
	// The page-module tree links here with currentModuleName: the pages of that module.
	String name = request.getParameter("currentModuleName");
	response.sendRedirect("pageModel.do?method=listPageModel&currentModuleName="
			+ java.net.URLEncoder.encode(name == null ? "" : name, "UTF-8"));
%>
