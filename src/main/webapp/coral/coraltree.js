/* Stand-in for the Coral tree widget (CoralTree / CoralTreeItem of the Coral web library, outside code).
   The actions' scripts make nodes with new CoralTree(title, name) (the root) or new CoralTreeItem(title,
   name), may set node.action (a URL) and node.target (a frame name), nest them with parent.add(node) and
   print the root with document.write(root). Here a tree prints as nested lists: a node with an action is a
   link that opens the action in its target, a node without one is plain text. */
function CoralTreeItem(title, name) {
	this.title = title;
	this.name = name;
	this.action = null;
	this.target = null;
	this.children = [];
}

CoralTreeItem.prototype.add = function (node) {
	this.children.push(node);
};

CoralTreeItem.prototype.toString = function () {
	var text = coralTreeText(this.title);
	var s = '<li>';
	if (this.action) {
		s += '<a href="' + coralTreeText(this.action) + '"'
			+ (this.target ? ' target="' + coralTreeText(this.target) + '"' : '') + '>' + text + '</a>';
	} else {
		s += text;
	}
	if (this.children.length > 0) s += '<ul>' + this.children.join('') + '</ul>';
	return s + '</li>';
};

function CoralTree(title, name) {
	CoralTreeItem.call(this, title, name);
}
CoralTree.prototype = Object.create(CoralTreeItem.prototype);
CoralTree.prototype.toString = function () {
	return '<ul class="coraltree">' + CoralTreeItem.prototype.toString.call(this) + '</ul>';
};

function coralTreeText(s) {
	return String(s == null ? '' : s).replace(/&/g, '&amp;').replace(/</g, '&lt;')
		.replace(/>/g, '&gt;').replace(/"/g, '&quot;');
}
