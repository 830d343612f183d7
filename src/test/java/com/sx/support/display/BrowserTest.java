/*
 * Loads the example JSP pages in HtmlUnit and checks what their scripts and style sheet do in a
 * browser. It covers header clicks that sort a column, the hover prompt for a cut cell, the print
 * panel opening the chosen pages in a new window, bad page input refused by alerts, grid row
 * colours that follow the mouse, style rules that hide or cut content, and paging by jump box,
 * link and script post that keeps checked boxes. Each test gets a fresh client with CSS on and
 * alerts captured. The helpers read one column of a table body and tell whether an icon's inline
 * style hides it.
 */
package com.sx.support.display;

import static com.sx.support.display.TestSupport.url;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.htmlunit.WebClient;
import org.htmlunit.html.DomElement;
import org.htmlunit.html.HtmlCheckBoxInput;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlTableBody;
import org.htmlunit.html.HtmlTableRow;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** B1-B5: the static scripts and style sheet and the paging bar's scripts in HtmlUnit. */
class BrowserTest {
    /**
     * Replaced before each test and closed after it, so no window or page carries over between
     * tests.
     */
    WebClient browser;
    /**
     * JUnit Jupiter makes a new test instance per method by default, so this list starts empty in
     * each test and holds that test's alerts in order.
     */
    List<String> alerts = new ArrayList<>();

    @BeforeEach
    void open() {
        browser = new WebClient();
        // CSS must be on because isDisplayed and getComputedStyle here depend on the library's
        // style sheet.
        browser.getOptions().setCssEnabled(true);
        // Alerts are recorded rather than shown, so a test can count them and read their text.
        browser.setAlertHandler((page, message) -> alerts.add(message));
    }

    @AfterEach
    void close() {
        browser.close();
    }

    HtmlPage page(String path) throws Exception {
        // Goes through TestSupport.url, so each path is read against the running example server.
        return browser.getPage(url(path));
    }

    static List<String> column(HtmlPage page, String bodyId, int column) {
        List<String> texts = new ArrayList<>();
        // The element must be a tbody, or the cast fails; the column index is zero-based and is
        // read from every row in order.
        for (HtmlTableRow row : ((HtmlTableBody) page.getElementById(bodyId)).getRows()) {
            texts.add(row.getCell(column).asNormalizedText());
        }
        return texts;
    }

    static boolean shown(DomElement img) {
        // An icon counts as hidden only when its inline style contains "none"; any other style
        // counts as shown.
        return !img.getAttribute("style").contains("none");
    }

    @Test
    void b1HeaderClicksSortAscendingThenDescending() throws Exception {
        HtmlPage page = page("/array.jsp");
        // The ninth header cell (index 8) is the price column, the same index that column() reads
        // from goodsBody.
        HtmlElement price = (HtmlElement) page.getElementById("___TableHead").getElementsByTagName("td").get(8);
        price.click();
        assertEquals(List.of("1", "12", "25", "38", "49"), column(page, "goodsBody", 8));
        // After one click icon 0 shows and icon 2 is hidden; after the second click icon 1 shows
        // and icon 0 is hidden.
        assertTrue(shown(price.getElementsByTagName("img").get(0)) && !shown(price.getElementsByTagName("img").get(2)));
        price.click();
        assertEquals(List.of("49", "38", "25", "12", "1"), column(page, "goodsBody", 8));
        assertTrue(shown(price.getElementsByTagName("img").get(1)) && !shown(price.getElementsByTagName("img").get(0)));
    }

    @Test
    void b1WordBreakCellShowsItsContentBesideIt() throws Exception {
        HtmlPage page = page("/array.jsp");
        // Row index 1 is the second data row, so its description names item number 1.
        HtmlTableRow row = ((HtmlTableBody) page.getElementById("goodsBody")).getRows().get(1);
        // Hovering cell 9 fills ___PromptData and shows ___CellContentDiv; moving out empties the
        // prompt again.
        row.getCell(9).mouseOver();
        assertTrue(page.getElementById("___PromptData").asNormalizedText().contains("第1号商品的说明文字"));
        assertTrue(page.getElementById("___CellContentDiv").isDisplayed());
        row.getCell(9).mouseOut();
        assertEquals("", page.getElementById("___PromptData").asNormalizedText());
    }

    @Test
    void b2PrintPanelOpensTheChosenPagesInANewWindow() throws Exception {
        // x=1%262 makes the value of x contain an ampersand; the print URL checked below must keep
        // it encoded after the print parameters.
        HtmlPage page = page("/array.jsp?x=1%262");
        assertFalse(page.getElementById("__PrintSetting").isDisplayed());
        ((HtmlElement) page.getElementById("__PrintWidget")).click();
        assertTrue(page.getElementById("__PrintSetting").isDisplayed());
        ((HtmlElement) page.getElementById("__PrintGivenPages")).focus();
        assertTrue(((HtmlInput) page.getElementById("__PrintMode1")).isChecked());
        ((HtmlInput) page.getElementById("__PrintGivenPages")).type("1,3");
        ((HtmlInput) page.getElementById("__PrintPageSize")).setValue("4");
        ((HtmlElement) page.getElementById("__StartPrint")).click();
        // A second window has opened, and the client's current window is now the print window.
        assertEquals(2, browser.getWebWindows().size());
        HtmlPage print = (HtmlPage) browser.getCurrentWindow().getEnclosedPage();
        String printUrl = print.getUrl().toString();
        assertTrue(printUrl.endsWith("/array.jsp?__Print=1&__PageNum=1&__PageNum=3&__PrintPageSize=4&x=1%262"), printUrl);
        // The print page builds its body from script, so the test waits for that before reading
        // text.
        browser.waitForBackgroundJavaScript(2000);
        String text = print.asNormalizedText();
        // With 5 rows per list page, pages 1 and 3 are id0 to id4 and id10 to id14, so id5 must be
        // absent; those 10 rows at 4 per sheet make 3 sheets (4, 4, 2), hence 2 page-break divs
        // plus one.
        assertTrue(text.contains("id0") && text.contains("id14") && !text.contains("id5"), text);
        assertEquals(3, print.getByXPath("//div[@class='displaypagebreak']").size() + 1);
        assertFalse(page.getElementById("__PrintSetting").isDisplayed());
    }

    @Test
    void b2WrongPagesAreRefusedWithoutAWindow() throws Exception {
        HtmlPage page = page("/array.jsp");
        ((HtmlElement) page.getElementById("__PrintWidget")).click();
        ((HtmlElement) page.getElementById("__PrintMode1")).click();
        // Each value is refused: 0 is below the range, 6 is past the 5 pages, and "1,x" is not a
        // number; the mode-2 range 4 to 2 is refused as well, making 4 alerts.
        for (String pages : new String[] {"0", "6", "1,x"}) {
            ((HtmlInput) page.getElementById("__PrintGivenPages")).setValue(pages);
            ((HtmlElement) page.getElementById("__StartPrint")).click();
        }
        ((HtmlElement) page.getElementById("__PrintMode2")).click();
        ((HtmlInput) page.getElementById("__PrintStartPage")).setValue("4");
        ((HtmlInput) page.getElementById("__PrintEndPage")).setValue("2");
        ((HtmlElement) page.getElementById("__StartPrint")).click();
        assertEquals(4, alerts.size());
        assertEquals("打印的页号应为1到5之间的整数", alerts.get(0));
        assertEquals(1, browser.getWebWindows().size());
    }

    @Test
    void b3GridColoursAlternateAndFollowTheMouse() throws Exception {
        HtmlPage page = page("/sql.jsp");
        List<HtmlTableRow> rows = ((HtmlTableBody) page.getElementById("goodsBody")).getRows();
        // These rgb values are the hex colours #f6fbff, #fff, #d5fafe and #7ed4ef that sql.jsp
        // passes to ___senfe: even and odd rows alternate, hover and click each change the row.
        assertTrue(rows.get(0).getAttribute("style").contains("background-color: rgb(246, 251, 255)"), rows.get(0).getAttribute("style"));
        assertTrue(rows.get(1).getAttribute("style").contains("background-color: rgb(255, 255, 255)"));
        rows.get(1).mouseOver();
        assertTrue(rows.get(1).getAttribute("style").contains("background-color: rgb(213, 250, 254)"));
        rows.get(1).click();
        assertTrue(rows.get(1).getAttribute("style").contains("background-color: rgb(126, 212, 239)"));
    }

    @Test
    void b4StyleSheetHidesAndCutsWhatTheTagsMark() throws Exception {
        HtmlPage page = page("/array.jsp");
        assertFalse(page.getElementById("__PrintSetting").isDisplayed());
        // The word-break cell's inner div is cut by the style sheet with overflow hidden.
        assertEquals("hidden", page.executeJavaScript(
                "getComputedStyle(document.getElementById('goodsBody').rows[0].cells[9].firstChild).overflow").getJavaScriptResult());
        // A print page of list pages 1 and 2 has one page break, which must start a new sheet, and
        // its no-display message div is hidden.
        HtmlPage print = page("/array.jsp?__Print=1&__PageNum=1&__PageNum=2");
        browser.waitForBackgroundJavaScript(2000);
        HtmlElement hidden = print.getFirstByXPath("//div[@class='displaynodisplay']");
        assertFalse(hidden.isDisplayed());
        assertEquals("always", print.executeJavaScript(
                "getComputedStyle(document.getElementsByClassName('displaypagebreak')[0]).pageBreakBefore").getJavaScriptResult());
    }

    @Test
    void b5JumpBoxAndScriptPostReachThePageAndKeepCheckedBoxes() throws Exception {
        HtmlPage page = page("/array.jsp?x=1");
        ((HtmlInput) page.getElementById("__PageNum")).type("3");
        // The jump button appends the typed page number to a URL that keeps the other query
        // parameters, giving x=1 then __PageNum=3.
        page = ((HtmlElement) page.getFirstByXPath("//input[@value='跳转']")).click();
        assertTrue(page.asNormalizedText().contains("当前第3页"));
        assertTrue(page.getUrl().toString().endsWith("/array.jsp?x=1&__PageNum=3"));

        // var.jsp's paging bar uses script links, so this reaches page 2 without a page number in
        // the link.
        page = ((HtmlElement) page("/var.jsp").getFirstByXPath("//a[.='下一页']")).click();
        assertTrue(page.asNormalizedText().contains("当前第2页"));

        // The large-data DAO page pages by buttons and script post; the checked box on page 1
        // returns on page 2 as a hidden input, the other query parameters stay encoded in
        // __HiddensStr, and going back to page 1 shows the box checked again.
        page = page("/sql.jsp?dao=large&x=1%262");
        ((HtmlCheckBoxInput) page.getFirstByXPath("//input[@name='sel' and @value='2']")).setChecked(true);
        page = ((HtmlElement) page.getFirstByXPath("//input[@value='下一页']")).click();
        assertTrue(page.asNormalizedText().contains("当前第2页"));
        assertTrue(page.asNormalizedText().contains("大数据量DAO"));
        assertEquals("&dao=large&x=1%262", page.getElementById("__HiddensStr").getTextContent());
        assertNotNull(page.getFirstByXPath("//input[@type='hidden' and @name='sel' and @value='2']"));
        ((HtmlInput) page.getElementById("__PageNum")).type("1");
        page = ((HtmlElement) page.getFirstByXPath("//input[@value='跳转']")).click();
        assertTrue(page.asNormalizedText().contains("当前第1页"));
        assertTrue(((HtmlCheckBoxInput) page.getFirstByXPath("//input[@name='sel' and @value='2']")).isChecked());
    }
}
