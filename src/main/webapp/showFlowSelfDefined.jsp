<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %><%
	// The self-defined flow tree links here with processInfo and currentWorkflowProcessId: the open
	// workitems (status 11: initialized or running) of that process.
	String info = request.getParameter("processInfo");
	String id = request.getParameter("currentWorkflowProcessId");
	response.sendRedirect("flowSelfDefined.do?method=listWorkItems&status=11&processInfo="
			+ java.net.URLEncoder.encode(info == null ? "" : info, "UTF-8") + "&currentWorkflowProcessId="
			+ java.net.URLEncoder.encode(id == null ? "" : id, "UTF-8"));
%>
