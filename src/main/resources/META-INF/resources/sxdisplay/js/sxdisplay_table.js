/*
 * 列表表格的脚本：表头排序（___SetOrder），单元格内容提示（___SetDivContent、___ClearDivContent）。
 */

/* 单元格的文字 */
function ___CellText(cell) {
	return (cell.textContent || cell.innerText || "").replace(/^\s+|\s+$/g, "");
}

/*
 * 按第column列排序bodyId的各行：第一次点击升序，再次点击降序，依次交替。
 * 表头单元格中的三个图片表示排序状态：1.gif升序，2.gif降序，3.gif未排序。
 */
function ___SetOrder(column, headId, bodyId) {
	var body = document.getElementById(bodyId);
	var head = document.getElementById(headId);
	if (!body || !head) return;
	var asc = !(body.getAttribute("___OrderColumn") == String(column) && body.getAttribute("___OrderAsc") == "1");
	body.setAttribute("___OrderColumn", String(column));
	body.setAttribute("___OrderAsc", asc ? "1" : "0");
	var rows = [];
	for (var i = 0; i < body.rows.length; i++) rows.push(body.rows[i]);
	rows.sort(function(a, b) {
		var x = ___CellText(a.cells[column]), y = ___CellText(b.cells[column]);
		var nx = parseFloat(x), ny = parseFloat(y);
		var r = (!isNaN(nx) && !isNaN(ny) && isFinite(x) && isFinite(y)) ? nx - ny : (x < y ? -1 : (x > y ? 1 : 0));
		return asc ? r : -r;
	});
	for (var j = 0; j < rows.length; j++) body.appendChild(rows[j]);
	var cells = head.rows[0].cells;
	for (var k = 0; k < cells.length; k++) {
		var imgs = cells[k].getElementsByTagName("img");
		if (imgs.length < 3) continue;
		var state = k != column ? 2 : (asc ? 0 : 1);
		for (var n = 0; n < 3; n++) imgs[n].style.display = n == state ? "" : "none";
	}
}

/* 在单元格旁显示其全部内容 */
function ___SetDivContent(cell) {
	var div = document.getElementById("___CellContentDiv");
	var data = document.getElementById("___PromptData");
	if (!div || !data) return;
	___ClearDivContent();
	var row = data.insertRow(-1);
	var td = row.insertCell(-1);
	td.innerHTML = cell.innerHTML;
	var rect = cell.getBoundingClientRect();
	var scrollX = window.pageXOffset || document.documentElement.scrollLeft || 0;
	var scrollY = window.pageYOffset || document.documentElement.scrollTop || 0;
	div.style.left = (rect.right + scrollX + 2) + "px";
	div.style.top = (rect.top + scrollY) + "px";
	div.style.width = "300px";
	div.style.display = "block";
}

/* 隐藏单元格内容提示 */
function ___ClearDivContent() {
	var div = document.getElementById("___CellContentDiv");
	var data = document.getElementById("___PromptData");
	if (!div || !data) return;
	while (data.rows.length > 0) data.deleteRow(0);
	div.style.display = "none";
}
