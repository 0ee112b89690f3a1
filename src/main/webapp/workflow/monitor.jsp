<%-- The track drawing of a process instance: ClientAPI.monitor(processInstanceId, activityInstanceId), an
     IE VML fragment. Browsers without VML get the same shapes drawn by the script below (boxes from the
     v:RoundRect styles, lines and arcs as SVG). With only activityInstanceId (the link of a sub-flow node)
     the sub-flow instances of that activity are drawn. Each node's status links to activityactionlog.jsp. --%>
<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"
    import="ces.workflow.wapi.*" %><%!
	static long id(String s) {
		return s == null || s.trim().length() == 0 ? 0 : Long.parseLong(s.trim());
	}
%><%
long piid = id(request.getParameter("processInstanceId"));
long aiid = id(request.getParameter("activityInstanceId"));
StringBuffer drawing = new StringBuffer();
if (piid > 0 || aiid > 0) {
	try {
		ClientAPI client = Coflow.getClientAPI((String) session.getAttribute("currentUserId"));
		if (piid > 0) {
			drawing.append(client.monitor(piid, aiid));
		} else {
			ProcessInstance[] subs = client.getSubFlowProcess(aiid);
			for (int i = 0; subs != null && i < subs.length; i++) drawing.append(client.monitor(subs[i].getId(), 0));
		}
	} catch (WFException e) {
		throw new ServletException(e);
	}
}
%><!DOCTYPE html>
<html xmlns:v="urn:schemas-microsoft-com:vml"><head><meta charset="UTF-8"><title>Process track</title>
<style>
v\:* { behavior: url(#default#VML); }
#drawing { position: relative; }
#drawing v\:roundrect { display: block; border: 1px solid #333; border-radius: 8px; box-shadow: 5px 5px #b3b3b3; overflow: hidden; }
#drawing v\:textbox { display: block; font-size: 10pt; padding-top: 2px; }
#tip { position: absolute; display: none; background: #ffffe0; border: 1px solid #999; padding: 4px; font-size: 9pt; z-index: 2; }
</style></head>
<body>
<form method="get">Process instance: <input name="processInstanceId" value="<%= piid > 0 ? String.valueOf(piid) : "" %>">
<input type="hidden" name="activityInstanceId" value="<%= piid > 0 && aiid > 0 ? String.valueOf(aiid) : "" %>">
<input type="submit" value="Show"></form>
<div id="drawing"><%= drawing %></div>
<div id="tip"></div>
<script>
// the node tooltip the drawing calls
function showtip(node, isSubflow, name, status, openUsers, doneUsers, created, completed, deadline, transfers) {
	var tip = document.getElementById('tip');
	tip.innerHTML = '';
	var lines = [name + ' (' + status + ')' + (isSubflow == 1 ? ' [sub-flow]' : ''), 'Open: ' + openUsers,
		'Done: ' + doneUsers, 'Created: ' + created, 'Completed: ' + completed, 'Deadline: ' + deadline,
		'Circulated: ' + transfers];
	for (var i = 0; i < lines.length; i++) {
		tip.appendChild(document.createTextNode(lines[i]));
		tip.appendChild(document.createElement('br'));
	}
	var r = node.getBoundingClientRect();
	tip.style.left = (r.left + window.pageXOffset) + 'px';
	tip.style.top = (r.bottom + window.pageYOffset + 4) + 'px';
	tip.style.display = 'block';
}
function tsaiSetDisplayNone() {
	document.getElementById('tip').style.display = 'none';
}
// stand-in for the VML renderer where there is none
(function () {
	if (document.namespaces) return; // IE draws VML itself
	var drawing = document.getElementById('drawing');
	var NS = 'http://www.w3.org/2000/svg', bottom = 0, right = 0;
	var svg = document.createElementNS(NS, 'svg');
	svg.setAttribute('style', 'position:absolute;left:0;top:0;overflow:visible');
	svg.innerHTML = '<defs><marker id="arrow" viewBox="0 0 10 10" refX="10" refY="5" markerWidth="8" markerHeight="8" orient="auto-start-reverse">'
		+ '<path d="M0,0 L10,5 L0,10 z"/></marker></defs>';
	function num(style, name) {
		var m = new RegExp(name + '\\s*:\\s*(-?[0-9.]+)', 'i').exec(style || '');
		return m ? parseFloat(m[1]) : 0;
	}
	function at(cx, cy, rx, ry, deg) {
		var r = deg * Math.PI / 180;
		return (cx + rx * Math.sin(r)) + ',' + (cy - ry * Math.cos(r));
	}
	function stroke(el, shape) {
		var s = el.getElementsByTagName('v:stroke')[0];
		shape.setAttribute('stroke', s && s.getAttribute('color') || '#333');
		shape.setAttribute('fill', 'none');
		if (s && s.getAttribute('dashstyle')) shape.setAttribute('stroke-dasharray', '6,4');
		if (s && s.getAttribute('startarrow')) shape.setAttribute('marker-start', 'url(#arrow)');
		if (s && s.getAttribute('endarrow')) shape.setAttribute('marker-end', 'url(#arrow)');
		svg.appendChild(shape);
		el.style.display = 'none';
	}
	var boxes = drawing.getElementsByTagName('v:roundrect');
	for (var i = 0; i < boxes.length; i++) {
		var b = boxes[i], s = b.getElementsByTagName('v:stroke')[0], style = b.getAttribute('style');
		if (b.getAttribute('fillcolor')) b.style.background = b.getAttribute('fillcolor');
		if (s && s.getAttribute('color')) b.style.borderColor = s.getAttribute('color');
		if (s && s.getAttribute('dashstyle')) b.style.borderStyle = 'dashed';
		bottom = Math.max(bottom, num(style, 'top') + num(style, 'height'));
		right = Math.max(right, num(style, 'left') + num(style, 'width'));
	}
	var lines = drawing.getElementsByTagName('v:line');
	for (var i = 0; i < lines.length; i++) {
		var from = lines[i].getAttribute('from').split(','), to = lines[i].getAttribute('to').split(',');
		var line = document.createElementNS(NS, 'line');
		line.setAttribute('x1', from[0]); line.setAttribute('y1', from[1]);
		line.setAttribute('x2', to[0]); line.setAttribute('y2', to[1]);
		stroke(lines[i], line);
	}
	var arcs = drawing.getElementsByTagName('v:arc');
	for (var i = 0; i < arcs.length; i++) {
		// VML angles: degrees clockwise from 12 o'clock, on the ellipse of the style box
		var a = arcs[i], style = a.getAttribute('style');
		var rx = num(style, 'width') / 2, ry = num(style, 'height') / 2;
		var cx = num(style, 'left') + rx, cy = num(style, 'top') + ry;
		var start = parseFloat(a.getAttribute('startangle')), end = parseFloat(a.getAttribute('endangle'));
		var sweep = ((end - start) % 360 + 360) % 360;
		var path = document.createElementNS(NS, 'path');
		path.setAttribute('d', 'M' + at(cx, cy, rx, ry, start) + ' A' + rx + ',' + ry + ' 0 ' + (sweep > 180 ? 1 : 0)
			+ ',1 ' + at(cx, cy, rx, ry, end));
		stroke(a, path);
	}
	svg.setAttribute('width', right + 20);
	svg.setAttribute('height', bottom + 20);
	drawing.style.height = (bottom + 20) + 'px';
	drawing.insertBefore(svg, drawing.firstChild);
})();
</script>
</body></html>
