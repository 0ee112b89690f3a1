<%-- The lazy menu-resource tree asks this page (the name ResourceAction.createTree writes into its
     nodes' src) for a node's children: the same XML, from resourceAction.do?method=createTree. --%>
<jsp:forward page="/resourceAction.do"><jsp:param name="method" value="createTree"/></jsp:forward>
