<%-- The menu-resource tree. Stands in for the lazy XML tree widget the resource screens were written
     for: it reads <tree value text action [src] target/> nodes from resourceAction.do?method=createTree
     (the roots) and, for a node with src, reads its children from src when it is opened. Links and src
     are relative to the web application's root. --%>
<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %><!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>Resources</title>
<base href="<%= request.getContextPath() %>/"></head>
<body>
<p><a href="index.html" target="_top">Start page</a></p>
<p><a href="resourceAction.do?method=listResource&amp;parentId=-1&amp;processInfo=" target="right">Top level</a></p>
<ul id="roots"></ul>
<script>
function load(url, list) {
	var x = new XMLHttpRequest();
	x.open('GET', url);
	x.onload = function () {
		list.innerHTML = '';
		var nodes = x.responseXML.documentElement.childNodes;
		for (var i = 0; i < nodes.length; i++) {
			if (nodes[i].nodeName == 'tree') list.appendChild(node(nodes[i]));
		}
	};
	x.send();
}
function node(t) {
	var li = document.createElement('li');
	var src = t.getAttribute('src');
	if (src) {
		var open = document.createElement('a');
		open.href = '#';
		open.textContent = '[+] ';
		open.onclick = function () {
			if (open.textContent == '[+] ') { load(src, children); open.textContent = '[-] '; }
			else { children.innerHTML = ''; open.textContent = '[+] '; }
			return false;
		};
		li.appendChild(open);
	}
	var a = document.createElement('a');
	a.href = t.getAttribute('action');
	a.target = t.getAttribute('target') || 'right';
	a.textContent = t.getAttribute('text');
	li.appendChild(a);
	var children = document.createElement('ul');
	li.appendChild(children);
	return li;
}
load('resourceAction.do?method=createTree&isParent=true&processInfo=', document.getElementById('roots'));
</script>
</body></html>
