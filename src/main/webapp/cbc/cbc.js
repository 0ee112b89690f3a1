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

// Asks a name check; its answers that refuse a name say "exists" (\u5b58\u5728).
function nameFree(url) {
	var x = new XMLHttpRequest();
	x.open('GET', url, false);
	x.send();
	if (x.responseText.indexOf('\u5b58\u5728') < 0) return true;
	alert(x.responseText);
	return false;
}

function q(form, name) {
	return encodeURIComponent(form.elements[name].value);
}
