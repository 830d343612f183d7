/*
 * 网格颜色：___senfe(bodyId, 奇数行, 偶数行, 鼠标经过的行, 选中的行[, 鼠标经过的文字, 文字, 选中的文字])
 * 点击一行选中该行，再次点击取消选中。
 */
function ___senfe(bodyId) {
	var body = document.getElementById(bodyId);
	if (!body) return;
	var colors = [];
	for (var i = 1; i < arguments.length; i++) colors.push(arguments[i]);
	var paint = function(row) {
		var state = row.___selected ? 3 : (row.___over ? 2 : row.sectionRowIndex % 2);
		row.style.backgroundColor = colors[state];
		if (colors.length >= 7) row.style.color = colors[[5, 5, 4, 6][state]];
	};
	for (var j = 0; j < body.rows.length; j++) {
		var row = body.rows[j];
		row.onmouseover = function() { this.___over = true; paint(this); };
		row.onmouseout = function() { this.___over = false; paint(this); };
		row.onclick = function() {
			this.___selected = !this.___selected;
			for (var k = 0; k < body.rows.length; k++) {
				if (body.rows[k] != this) body.rows[k].___selected = false;
				paint(body.rows[k]);
			}
		};
		paint(row);
	}
}
