<%-- Menu resources: the resource tree on the left, the frame "right" its nodes open in. --%>
<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %><!DOCTYPE HTML PUBLIC "-//W3C//DTD HTML 4.01 Frameset//EN" "http://www.w3.org/TR/html4/frameset.dtd">
<html><head><meta charset="UTF-8"><title>Menu resources</title></head>
<frameset cols="260,*">
  <frame name="tree" src="resourceTree.jsp">
  <frame name="right" src="../resourceAction.do?method=listResource&amp;parentId=-1&amp;processInfo=">
</frameset>
</html>
