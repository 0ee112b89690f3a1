// Plain helpers for the CBC screens. A save posts its form into the hidden frame "save"; an empty
// answer means done, so the tree and this pane are reloaded, and any other answer is shown.
function posting(form, checkUrl) {
	if (checkUrl && !nameFree(checkUrl)) return false;
	document.getElementById('save').posted = true;
	return true;
}

function saved(frame, next) {
	if (!frame.posted) return;
	var body = frame.contentWindow.document.body;
	var text = body ? body.textContent.replace(/^\s+|\s+$/g, '') : '';
	if (text != '') { alert(text); return; }
	if (top.frames['left']) top.frames['left'].location.reload();
	location.href = next;
}

// Asks a name check; its answers that refuse a name say "exists" (\u5b58\u5728) or "repeated" (\u91cd\u590d).
function nameFree(url) {
	var x = new XMLHttpRequest();
	x.open('GET', url, false);
	x.send();
	if (x.responseText.indexOf('\u5b58\u5728') < 0 && x.responseText.indexOf('\u91cd\u590d') < 0) return true;
	alert(x.responseText);
	return false;
}

function q(form, name) {
	return encodeURIComponent(form.elements[name].value);
}

// The values of the checked boxes named ids, joined by ",".
function checkedIds(form) {
	var ids = [], boxes = form.querySelectorAll('input[name=ids]:checked');
	for (var i = 0; i < boxes.length; i++) ids.push(boxes[i].value);
	return ids.join(',');
}

function anyChecked(form) {
	if (checkedIds(form) != '') return true;
	alert('Select a row first.');
	return false;
}

// Posts the checked ids as idsValue (encoded once more when the action decodes it itself); the answer
// "success" reloads the tree and opens next.
function deleteChecked(form, url, decoded, next) {
	if (!anyChecked(form) || !confirm('Delete ' + checkedIds(form) + '?')) return;
	var ids = encodeURIComponent(checkedIds(form));
	var x = new XMLHttpRequest();
	x.open('POST', url, false);
	x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
	x.send('idsValue=' + (decoded ? encodeURIComponent(ids) : ids));
	if (x.responseText.replace(/^\s+|\s+$/g, '') != 'success') { alert(x.responseText); return; }
	if (top.frames['left']) top.frames['left'].location.reload();
	location.href = next;
}

// The page-model parameter grid: each row of table#params holds inputs marked data-field; rows loaded
// from page.xml carry their old title in data-key. Posted as insertSql / updateSql / deleteSql in the
// form read by ces.coral.grid.GridDataEngine (see its top comment).
var gridDeleted = [];

function gridAdd() {
	var fields = ['title', 'id', 'index', 'mode', 'dataType', 'desc'], start = ['', '', '', 'IN', 'STRING', ''];
	var row = document.getElementById('params').insertRow(-1);
	for (var i = 0; i < fields.length; i++) {
		row.insertCell(-1).innerHTML = '<input size="10" data-field="' + fields[i] + '" value="' + start[i] + '">';
	}
	row.insertCell(-1).innerHTML = '<input type="button" value="Remove" onclick="gridRemove(this)">';
}

function gridRemove(button) {
	var row = button.parentNode.parentNode;
	if (row.getAttribute('data-key')) gridDeleted.push(encodeURIComponent(row.getAttribute('data-key')));
	row.parentNode.removeChild(row);
}

function gridPost(form) {
	var inserted = [], updated = [], rows = document.getElementById('params').rows;
	for (var r = 0; r < rows.length; r++) {
		var inputs = rows[r].querySelectorAll('input[data-field]'), fields = [];
		if (inputs.length == 0) continue;
		for (var i = 0; i < inputs.length; i++) {
			fields.push(inputs[i].getAttribute('data-field') + '=' + encodeURIComponent(inputs[i].value));
		}
		var key = rows[r].getAttribute('data-key');
		if (key) {
			fields.push('titleOld=' + encodeURIComponent(key));
			updated.push(encodeURIComponent(key) + '|' + fields.join('&'));
		} else {
			inserted.push('|' + fields.join('&'));
		}
	}
	form.elements['insertSql'].value = inserted.join(';');
	form.elements['updateSql'].value = updated.join(';');
	form.elements['deleteSql'].value = gridDeleted.join(';');
	return true;
}

// A batch grid (moduleRight, busiObjRight): rows whose "remove" box is checked go into the hidden field
// deletedField as "a,b" and are not posted; a new row left without a name is not posted either. The
// action needs at least one row.
function rowsPost(form, nameField, deletedField) {
	var deleted = [], names = form.querySelectorAll('input[name=' + nameField + ']'), kept = 0;
	for (var i = 0; i < names.length; i++) {
		var row = names[i].parentNode.parentNode, remove = row.querySelector('input.remove');
		var drop = (remove && remove.checked) || names[i].value == '';
		if (remove && remove.checked) deleted.push(names[i].value);
		var inputs = row.querySelectorAll('input[name]');
		for (var k = 0; k < inputs.length; k++) inputs[k].disabled = drop;
		if (!drop) kept++;
	}
	if (kept == 0) {
		for (var i = 0; i < names.length; i++) names[i].parentNode.parentNode.querySelectorAll('input[name]').forEach(function (e) { e.disabled = false; });
		alert('Keep or add at least one row (a single row is deleted with its delete link).');
		return false;
	}
	form.elements[deletedField].value = deleted.join(',');
	form.elements[deletedField].disabled = deleted.length == 0;
	return true;
}
