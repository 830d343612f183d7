/*
 * 打印设置层（__PrintSetting）的脚本：选择打印的页，在新窗口中打开打印页面。
 */

/* 显示打印设置层 */
function ___GoPrint() {
	var size = document.getElementById("__PrintPageSize");
	if (size.value == "") size.value = ___PrintText("__DefaultPrintPageSize");
	document.getElementById("__PrintSetting").style.display = "block";
	return false;
}

/* 隐藏打印设置层 */
function ___CancelPrintSetting() {
	document.getElementById("__PrintSetting").style.display = "none";
}

function ___PrintText(id) {
	var elem = document.getElementById(id);
	return (elem.textContent || elem.innerText || "").replace(/^\s+|\s+$/g, "");
}

/* 元素所在的行 */
function ___PrintRow(elem) {
	while (elem && elem.tagName != "TR") elem = elem.parentNode;
	return elem;
}

/* 选中单选框后，光标移到同一行的文本框 */
function ___EnableText(radio) {
	var inputs = ___PrintRow(radio).getElementsByTagName("input");
	for (var i = 0; i < inputs.length; i++) {
		if (inputs[i].type == "text") {
			inputs[i].focus();
			return;
		}
	}
}

/* 点击文字或文本框时，选中同一行的单选框 */
function ___SetChecked(elem) {
	var inputs = ___PrintRow(elem).getElementsByTagName("input");
	for (var i = 0; i < inputs.length; i++) {
		if (inputs[i].type == "radio") inputs[i].checked = true;
	}
}

/* 检查页号：1到总页数之间的整数 */
function ___PrintPage(value, total) {
	value = String(value).replace(/^\s+|\s+$/g, "");
	if (!/^[0-9]+$/.test(value)) return 0;
	var page = parseInt(value, 10);
	return page >= 1 && page <= total ? page : 0;
}

/* 检查所选的页，在新窗口中打开打印页面 */
function ___StartPrint() {
	var total = parseInt(___PrintText("__PrintTotalPageNum"), 10);
	var pages = [];
	if (document.getElementById("__PrintMode0").checked) {
		pages.push(parseInt(___PrintText("__PrintCurrentPage"), 10));
	} else if (document.getElementById("__PrintMode1").checked) {
		var list = document.getElementById("__PrintGivenPages").value.split(/[,，]/);
		for (var i = 0; i < list.length; i++) pages.push(___PrintPage(list[i], total));
	} else if (document.getElementById("__PrintMode2").checked) {
		var start = ___PrintPage(document.getElementById("__PrintStartPage").value, total);
		var end = ___PrintPage(document.getElementById("__PrintEndPage").value, total);
		if (start == 0 || end < start) pages.push(0);
		for (var p = start; start > 0 && p <= end; p++) pages.push(p);
	} else {
		alert("请选择要打印的页");
		return false;
	}
	for (var j = 0; j < pages.length; j++) {
		if (pages[j] == 0) {
			alert("打印的页号应为1到" + total + "之间的整数");
			return false;
		}
	}
	var size = document.getElementById("__PrintPageSize").value.replace(/^\s+|\s+$/g, "");
	if (size == "") size = ___PrintText("__DefaultPrintPageSize");
	if (!/^[0-9]*[1-9][0-9]*$/.test(size)) {
		alert("每页纸打印记录数应为大于零的整数");
		return false;
	}
	var link = document.getElementById("__PrintQueryString");
	var url = link.getAttribute("href");
	url += (url.indexOf("?") == -1 ? "?" : "&") + "__Print=1";
	for (var k = 0; k < pages.length; k++) url += "&__PageNum=" + pages[k];
	url += "&__PrintPageSize=" + size;
	// the list's parameters come url-encoded, as "&name=value" pairs
	url += ___PrintText("__PrintQueryString");
	window.open(url, "_blank");
	___CancelPrintSetting();
	return false;
}
