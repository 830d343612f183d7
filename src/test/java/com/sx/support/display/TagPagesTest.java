/*
 * Fetches the example JSP pages' HTML over HTTP through TestSupport.get and checks what the tags
 * write as plain text. It covers head links to the static files, each data source, column types
 * and masks, submitted form values coming back checked or hidden, footer rows, the paging bar as
 * links and as buttons, the print widget and its data, and content shown only on print or only on
 * screen pages. A print page writes its table inside a script string, so expected markup there has
 * "<\/" and doubled backslashes. Two helpers pull regex groups out of the HTML and count
 * occurrences of a text.
 */
package com.sx.support.display;

import static com.sx.support.display.TestSupport.get;
import static com.sx.support.display.TestSupport.logged;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** T1-T9: the example's JSP pages in Tomcat, read over HTTP. */
class TagPagesTest {
    /**
     * Asks to print list pages 1 and 2; with array.jsp's 5 rows per page that is id0 to id9 on two
     * sheets.
     */
    static final String PRINT = "__Print=1&__PageNum=1&__PageNum=2";

    /** Group 1 of each match of pattern in html. */
    static List<String> cells(String html, String pattern) {
        // The pattern must have a capturing group; matches are returned in document order.
        List<String> found = new ArrayList<>();
        Matcher m = Pattern.compile(pattern).matcher(html);
        while (m.find()) found.add(m.group(1));
        return found;
    }

    static int count(String html, String text) {
        // The -1 limit keeps trailing empty parts, so the part count minus one equals the number
        // of occurrences even at the end; for example "a,b," split on "," gives 3 parts, so 2.
        // Quoting makes the text match literally.
        return html.split(Pattern.quote(text), -1).length - 1;
    }

    @Test
    void t1HeadLinksStylesAndScripts() throws Exception {
        // Screen pages link the style sheet and both scripts; var.jsp has no print script, and a
        // print page keeps the style sheet once and drops the print script.
        String screen = get("/array.jsp");
        assertTrue(screen.contains("<link href=\"/sxdisplay/css/common.css\""));
        assertTrue(screen.contains("src=\"/sxdisplay/js/sxdisplay_table.js\""));
        assertTrue(screen.contains("src=\"/sxdisplay/js/sxdisplay_print.js\""));
        assertFalse(get("/var.jsp").contains("sxdisplay_print.js"));
        String print = get("/array.jsp?" + PRINT);
        assertEquals(1, count(print, "common.css"));
        assertFalse(print.contains("sxdisplay_print.js"));
        assertTrue(get("/sxdisplay/js/sxdisplay_table.js").contains("function ___SetOrder"));
    }

    @Test
    void t2WrapperTakesEverySourceAndRepeatsPrintPages() throws Exception {
        // Each data source renders its first value: an array, a variable and a request attribute
        // on one page, and SQL.
        assertTrue(get("/array.jsp").contains("<div>id0</div>"));
        String var = get("/var.jsp");
        assertTrue(var.matches("(?s).*id=\"varBody\".*<div>v0</div>.*id=\"attributeBody\".*<div>名称0</div>.*"));
        assertTrue(get("/sql.jsp").contains("<div>苹果</div>"));
        String print = get("/array.jsp?" + PRINT);
        // The print page builds its body in ___PrintInit by setting innerHTML, then calls
        // window.print.
        assertTrue(print.contains("function ___PrintInit(){document.title=\"打印页面\";document.body.innerHTML='"));
        assertTrue(print.contains("window.print();}</script>"));
        assertEquals(1, count(print, "class=\"displaypagebreak\""));
        // Printing page 9, which does not exist, writes an alert and closes the window.
        assertTrue(get("/array.jsp?__Print=1&__PageNum=9").contains("alert(\"打印数据不存在\");window.close();"));
    }

    @Test
    void t3TableAndColumnsRenderEveryTypeAndMask() throws Exception {
        String page = get("/array.jsp");
        assertTrue(page.contains("class=\"displaytableline1 displaytblink1 displayovertd1\""));
        assertTrue(page.contains("<tr class=\"displaytablehead1\">"));
        assertTrue(page.contains("<td width=\"40\">序号</td>"));
        // The sequence column numbers the 5 rows of page 1 from 1 to 5.
        assertEquals(List.of("1", "2", "3", "4", "5"), cells(page, "<td align=\"center\"><div>(\\d)</div>"));
        assertTrue(page.contains("<div><a href=\"array.jsp?name=id0\">商品0</a></div>"));
        assertTrue(page.contains("<td align=\"left\"><div>#<b>id0</b> 商品0</div>"));
        // The three date cells show the same kind of value in different masks and alignments, side
        // by side.
        assertTrue(page.contains("<div>2024-01-10</div></td>\n      <td align=\"center\"><div>2024/01/10</div></td>\n"
                + "      <td align=\"center\"><div>2024-02-01</div>"));
        assertTrue(page.contains("<td align=\"right\"><div>38</div>"));
        // A word-break cell hooks the hover prompt handlers and wraps its content in a fixed-width
        // div.
        assertTrue(page.contains("nowrap onmouseover=\"___SetDivContent(this);\" onmouseout=\"___ClearDivContent();\" class=\"idDIV\"><div style=\"width:120;\">"));
        // A sortable header passes its column index 8 and the ids of the head and body to
        // ___SetOrder.
        assertTrue(page.contains("onclick=\"___SetOrder(8,'___TableHead','goodsBody');\">价格<img src=\"/sxdisplay/css/1.gif\""));
        String var = get("/var.jsp");
        assertTrue(var.contains("<td nowrap>编号</td>"));
        // a template that is one placeholder
        assertTrue(var.contains("<td align=\"center\"><div>D:\\new\\0</div>"));
        String grid = get("/sql.jsp");
        assertTrue(grid.contains("<script type=\"text/javascript\" src=\"/sxdisplay/js/overtable.js\"></script>"));
        // The grid colours are passed to ___senfe in a fixed order; the browser test reads four of
        // them back as rgb values.
        assertTrue(grid.contains("___senfe(\"goodsBody\",\"#f6fbff\",\"#fff\",\"#d5fafe\",\"#7ed4ef\",\"#0084ff\",\"#000\",\"#fff\");"));
        // On sql.jsp page 9 gives the no-records row spanning all 7 columns.
        assertTrue(get("/sql.jsp?__PageNum=9").contains("<td colspan=\"7\">无符合查询条件的记录</td>"));

        // The print page drops the selection column and sort handlers, uses print-only header
        // width and alignment, and writes the hidden table head once.
        String print = get("/array.jsp?" + PRINT);
        assertFalse(print.contains("选择"));
        assertFalse(print.contains("___SetOrder"));
        assertTrue(print.contains("<td width=\"60\">编号<\\/td>"));
        assertTrue(print.contains("<td align=\"right\"><div>2024/01/10<\\/div>"));
        assertEquals(1, count(print, "<thead id=\"___TableHead\" style=\"display:none;\">"));
        String printClasses = get("/var.jsp?__Print=1&__PageNum=1");
        // var.jsp sets its own print table and header classes.
        assertTrue(printClasses.contains("class=\"printtable\"") && printClasses.contains("<tr class=\"printhead\">"));
        // backslashes stay as they are in the print script's string
        assertTrue(printClasses.contains("<div>D:\\\\new\\\\0<\\/div>"));
    }

    @Test
    void t3BadAttributeValueIsRefusedWithItsBundleMessage() throws Exception {
        // A bad attribute value stops the table from rendering and logs one message per bad
        // attribute.
        assertFalse(get("/error.jsp").contains("<table"));
        assertTrue(logged("TableTag的setAlign属性值无效"));
        assertTrue(logged("TableTag的styleId属性值无效"));
    }

    @Test
    void t4SubmittedFormValuesComeBackCheckedOrHidden() throws Exception {
        // id1 lies on page 1, so it comes back checked; id7 lies on another page, so it comes back
        // as a hidden input; the paging link keeps x but not sel.
        String page = get("/array.jsp?sel=id1&sel=id7&x=1");
        assertTrue(page.contains("<input type=\"checkbox\" name=\"sel\" value=\"id1\" checked/>"));
        assertTrue(page.contains("<input type=\"checkbox\" name=\"sel\" value=\"id2\"/>"));
        assertTrue(page.contains("<input type=\"hidden\" name=\"sel\" value=\"id7\"/>"));
        assertFalse(page.contains("value=\"id1\"/>"));
        assertTrue(page.contains("href=\"/array.jsp?__PageNum=2&x=1\""));
    }

    @Test
    void t5FooterRowsAndNoPrintRows() throws Exception {
        // On screen the summary and submit button sit in tfoot; on a two-sheet print page the
        // summary repeats once per sheet and the submit row is left out.
        assertTrue(get("/array.jsp").matches("(?s).*<tfoot id=\"___TableFoot\">.*本页共5条，全部23条.*提交选择.*</tfoot>.*"));
        String print = get("/array.jsp?" + PRINT);
        assertEquals(2, count(print, "本页共5条，全部23条"));
        assertFalse(print.contains("提交选择"));
    }

    @Test
    void t6PagingBarInBothModes() throws Exception {
        String links = get("/array.jsp?__PageNum=3&x=1");
        // Page 3 of 5 in link mode gets first, previous, next and last links; the jump link ends
        // in __PageNum= so the script can append the typed number.
        assertTrue(links.contains("共23条记录&nbsp;&nbsp;&nbsp;&nbsp;共<span id=\"__TotalNum\">5</span>页&nbsp;&nbsp;&nbsp;&nbsp;当前第3页"));
        assertTrue(links.contains("<a href=\"/array.jsp?__PageNum=1&x=1\">首页</a>"));
        assertTrue(links.contains("<a href=\"/array.jsp?__PageNum=2&x=1\">上一页</a>"));
        assertTrue(links.contains("<a href=\"/array.jsp?__PageNum=4&x=1\">下一页</a>"));
        assertTrue(links.contains("<a href=\"/array.jsp?__PageNum=5&x=1\">末页</a>"));
        assertTrue(links.contains("<a href=\"/array.jsp?x=1&__PageNum=\" id=\"__Jump\""));
        // a repeated pair is sent once, other values of a name each
        assertTrue(get("/array.jsp?x=1&x=1&y=2&y=3").contains("href=\"/array.jsp?__PageNum=2&x=1&y=2&y=3\""));
        // kw decodes to a&b=c#d%e f and is encoded again, with the space written as %20.
        assertTrue(get("/array.jsp?kw=a%26b%3Dc%23d%25e+f").contains("href=\"/array.jsp?__PageNum=2&kw=a%26b%3Dc%23d%25e%20f\""));
        assertTrue(links.contains("id=\"__PageNum\" maxlength=\"6\" class=\"bgc_white\""));
        String two = get("/var.jsp");
        // var.jsp has 2 pages and uses script links, showing only the next link and no first or
        // last link.
        assertTrue(two.contains("<a href=\"#\" onclick=\"___OnPage(2);\">下一页</a>") && !two.contains("首页") && !two.contains("末页"));
        String buttons = get("/sql.jsp?dao=large");
        // With the large-data DAO the bar uses buttons, carries the other parameters HTML-escaped
        // in __HiddensStr and gathers the sel boxes for the post.
        assertTrue(buttons.contains("<input type=\"button\" value=\"下一页\" onclick=\"___OnPage(2);\" class=\"displaybutton7\"/>"));
        assertTrue(buttons.contains("<span id=\"__HiddensStr\">&amp;dao=large</span>"));
        assertTrue(buttons.contains("var __CheckHiddens=___AddFormElems(\"sel\");"));
        assertTrue(buttons.contains("function ___OnPageSubmit("));
        // A print page has no paging bar.
        assertFalse(get("/array.jsp?" + PRINT).contains("__TotalNum"));
    }

    @Test
    void t7PrintWidgetPanelAndPagingData() throws Exception {
        String page = get("/array.jsp?__PageNum=2&x=1");
        assertTrue(page.contains("<input type=\"button\" id=\"__PrintWidget\" onclick=\"___GoPrint();\" value=\"打印\"/>"));
        assertTrue(page.contains("<div id=\"__PrintSetting\" class=\"prtdiv\">"));
        // The print panel reads totals, the current page, the default print size and the query
        // string from these elements.
        assertTrue(page.contains("<span id=\"__PrintTotalPageNum\">5</span><span id=\"__PrintCurrentPage\">2</span>"
                + "<span id=\"__DefaultPrintPageSize\">5</span><a id=\"__PrintQueryString\" href=\"/array.jsp\">&amp;x=1</a>"));
        // sql.jsp shows its print widget as a link rather than a button.
        assertTrue(get("/sql.jsp").contains("<a href=\"#\" id=\"__PrintWidget\" onclick=\"___GoPrint();\">打印列表</a>"));
        assertFalse(get("/array.jsp?" + PRINT).contains("__PrintWidget"));
    }

    @Test
    void t8PrintMessagesOnPrintPagesOnly() throws Exception {
        String print = get("/array.jsp?" + PRINT);
        // The heading comes once before the first page break, the closing message once after it,
        // and the no-display message once per sheet.
        assertEquals(1, count(print, "<h3>商品清单<\\/h3>"));
        assertTrue(print.indexOf("商品清单") < print.indexOf("displaypagebreak"));
        assertEquals(1, count(print, "—— 清单结束 ——"));
        assertTrue(print.indexOf("清单结束") > print.indexOf("displaypagebreak"));
        assertEquals(2, count(print, "<div class=\"displaynodisplay\">不显示的打印信息<\\/div>"));
        assertFalse(get("/array.jsp").contains("清单结束"));
    }

    @Test
    void t9CustomContentOnScreenPagesOnly() throws Exception {
        // Screen-only content is left out of print pages.
        assertTrue(get("/array.jsp").contains("<h3>商品清单（屏幕）</h3>"));
        assertFalse(get("/array.jsp?" + PRINT).contains("屏幕"));
    }

    @Test
    void arrayPagesPastTheDefaultPageSizeShowTheirOwnRows() throws Exception {
        // Page 4 holds id15 to id19 and the last page 5 holds only id20 to id22.
        String four = get("/array.jsp?__PageNum=4");
        assertEquals(List.of("15", "16", "17", "18", "19"), cells(four, "<div>id(\\d+)</div>"));
        assertTrue(four.contains("当前第4页"));
        assertEquals(List.of("20", "21", "22"), cells(get("/array.jsp?__PageNum=5"), "<div>id(\\d+)</div>"));
    }

    @Test
    void arrayPrintPagesWithTheirOwnPageSizeShowTheirRows() throws Exception {
        // Splitting on the break class gives one part per sheet: two sheets of 5 rows each, with
        // no empty-list row.
        String print = get("/array.jsp?" + PRINT + "&__PrintPageSize=5");
        String[] pages = print.split("displaypagebreak");
        assertEquals(2, pages.length);
        assertEquals(List.of("0", "1", "2", "3", "4"), cells(pages[0], "<div>id(\\d+)<\\\\/div>"));
        assertEquals(List.of("5", "6", "7", "8", "9"), cells(pages[1], "<div>id(\\d+)<\\\\/div>"));
        assertFalse(print.contains("无符合查询条件的记录"));
        // Printing pages 4 and 5 gives sheets of 5 and 3 rows; the heading is only on the first
        // sheet and the closing message only on the last, while a single sheet carries both.
        String pastDefault = get("/array.jsp?__Print=1&__PageNum=4&__PageNum=5&__PrintPageSize=5");
        pages = pastDefault.split("displaypagebreak");
        assertEquals(List.of("15", "16", "17", "18", "19"), cells(pages[0], "<div>id(\\d+)<\\\\/div>"));
        assertEquals(List.of("20", "21", "22"), cells(pages[1], "<div>id(\\d+)<\\\\/div>"));
        assertTrue(pages[0].contains("商品清单") && !pages[0].contains("清单结束") && pages[1].contains("清单结束"));
        String one = get("/array.jsp?__Print=1&__PageNum=1&__PrintPageSize=5");
        assertTrue(one.contains("商品清单") && one.contains("清单结束"));
        // Page 6 is past the 5 pages, so the print page alerts.
        assertTrue(get("/array.jsp?__Print=1&__PageNum=6").contains("alert(\"打印数据不存在\")"));
    }

    @Test
    void sqlPrintPagesCutByPrintPageSizeAreNumberedThrough() throws Exception {
        // For both SQL DAOs, pages 1 and 2 hold 20 rows; at 5 per sheet that is 4 sheets and 3
        // breaks, and the sequence numbers run 1 to 20 across the sheets instead of starting again
        // on each one.
        for (String dao : new String[] {"", "&dao=large"}) {
            String print = get("/sql.jsp?" + PRINT + "&__PrintPageSize=5" + dao);
            assertEquals(3, count(print, "displaypagebreak"));
            List<String> numbers = cells(print, "<td align=\"center\"><div>(\\d+)<\\\\/div>");
            assertEquals(20, numbers.size());
            assertEquals("1", numbers.get(0));
            assertEquals("20", numbers.get(19));
        }
    }
}
