/*
 * Drives DisplayComponent through each kind of DAO from DisplayDataDAOFactory: the array DAO, the
 * DbCommon SQL DAO and the large-data DAO that pages in the database, and also tests PageInfo and
 * ControlInfo on their own. The data is always 23 rows, either rows(23) or the goods table, so at
 * the default 10 rows per page there are 3 pages. Requests come from TestSupport.request as
 * name-value pairs, and failures are checked as a null result together with a message found by
 * TestSupport.logged. Print tests check how the chosen list pages are cut into print sheets and
 * renumbered.
 */
package com.sx.support.display;

import static com.sx.support.display.TestSupport.logged;
import static com.sx.support.display.TestSupport.request;
import static org.junit.jupiter.api.Assertions.*;

import com.sx.conf.DbaConfig;
import com.sx.db.DbCommon;
import com.sx.support.dba.dbModuleDescription;
import com.sx.support.display.config.ControlInfo;
import com.sx.support.display.config.PageInfo;
import com.sx.support.display.dao.DisplayDataDAOFactory;
import com.sx.support.display.dao.IFDisplayDataDAO;

import javax.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.Test;

/** D1-D5: the data layer through DisplayComponent, on an array and on H2 with both SQL DAOs. */
class DataLayerTest {
    /**
     * Ordering by id keeps page contents fixed; the large-data DAO wraps this text in a count
     * subquery, as the logged SQL below shows.
     */
    static final String SQL = "select id, name from goods order by id";
    /**
     * Passed to the factory methods that take a module description.
     */
    static final dbModuleDescription MOD = new dbModuleDescription("test", "DisplayInterface", "ABSDisplayComponent", "1.1");

    /**
     * Row i is {"id"+i, "name"+i}, so rows(23) runs from id0 to id22.
     */
    static String[][] rows(int n) {
        String[][] rows = new String[n][];
        for (int i = 0; i < n; i++) rows[i] = new String[] {"id" + i, "name" + i};
        return rows;
    }

    static DisplayComponent component(IFDisplayDataDAO dao) {
        return new DisplayComponent(dao);
    }

    /**
     * Besides the first cell and row count of the current page, this checks the totals every test
     * here shares: 23 rows at 10 per page is 3 pages.
     */
    static void assertPage(EntireInfo info, String first, int rows, int currentPage) {
        assertEquals(first, info.getDisplayArray()[0][0]);
        assertEquals(rows, info.getDisplayArray().length);
        PageInfo p = info.getCtrlInfo().getPageInfo();
        assertEquals(23, p.getTotalRowNum());
        assertEquals(3, p.getTotalPageNum());
        assertEquals(currentPage, p.getCurrentPage());
    }

    @Test
    void d1ArrayIsPagedFromTheRequestAndStoredAsAttribute() {
        // Page 3 of 23 rows holds rows 21 to 23 (1-based), which are id20 to id22, so there are 3
        // rows; the same info object is also stored on the request.
        HttpServletRequest req = request("__PageNum", "3");
        DisplayComponent c = component(DisplayDataDAOFactory.getInstanceForArray());
        EntireInfo info = c.execute(rows(23), req);
        assertSame(info, req.getAttribute("___sxDisplayEntireInfo"));
        assertPage(info, "id20", 3, 3);
        assertEquals(21, info.getCtrlInfo().getPageInfo().getStartRowNum());
        // The int overload takes the page number directly: page 2 is id10 to id19.
        assertPage(c.execute(rows(23), 2), "id10", 10, 2);
        // Without a page argument all 23 rows come back as one page.
        EntireInfo all = c.execute(rows(23));
        assertEquals(23, all.getDisplayArray().length);
        assertEquals(1, all.getCtrlInfo().getPageInfo().getTotalPageNum());
        // A ControlInfo with 5 rows per page and page 4 starts at row 16, which is id15.
        ControlInfo cif = new ControlInfo();
        cif.getPageInfo().setPageSize(5);
        cif.getPageInfo().setCurrentPage(4);
        assertEquals("id15", c.execute(rows(23), cif).getDisplayArray()[0][0]);
    }

    @Test
    void emptyArrayGivesAListWithoutRows() {
        // An empty array still gives an info object, but with no display array.
        EntireInfo empty = component(DisplayDataDAOFactory.getInstanceForArray()).execute(new String[0][], 1);
        assertNotNull(empty);
        assertNull(empty.getDisplayArray());
    }

    @Test
    void d2SqlIsPagedThroughDbCommonFromEveryFactoryMethod() {
        // All four ways of building the DbCommon DAO must give the same page 2, whose first id is
        // 11.
        IFDisplayDataDAO[] daos = {DisplayDataDAOFactory.getInstanceForDBCommon(),
            DisplayDataDAOFactory.getInstanceForDBCommon(MOD),
            DisplayDataDAOFactory.getInstanceForDBCommon(new DbCommon(MOD)),
            DisplayDataDAOFactory.getInstanceForDBCommon(MOD, DbaConfig.getDBS(), DbaConfig.getCFGFILE(), DbaConfig.getDRIVER())};
        for (IFDisplayDataDAO dao : daos) {
            assertPage(component(dao).execute(SQL, request("__PageNum", "2")), "11", 10, 2);
        }
        EntireInfo all = component(daos[0]).execute(SQL);
        assertEquals(23, all.getDisplayArray().length);
        assertEquals("苹果", all.getDisplayArray()[0][1]);
    }

    @Test
    void d3LargeSqlIsPagedInTheDatabaseAndUnpagedIsRefused() {
        IFDisplayDataDAO[] daos = {DisplayDataDAOFactory.getInstanceLargeDataForOracle(),
            DisplayDataDAOFactory.getInstanceLargeDataForOracle(MOD),
            DisplayDataDAOFactory.getInstanceLargeDataForOracle(MOD, "oracle"),
            DisplayDataDAOFactory.getInstanceLargeDataForOracle(MOD, "oracle", DbaConfig.getCFGFILE()),
            DisplayDataDAOFactory.getInstanceLargeDataForOracle(MOD, "oracle", DbaConfig.getCFGFILE(), DbaConfig.getDRIVER())};
        for (IFDisplayDataDAO dao : daos) {
            // Page 3 of the table starts at id 21 and holds ids 21 to 23.
            assertPage(component(dao).execute(SQL, request("__PageNum", "3")), "21", 3, 3);
        }
        // a page past the last is clamped to the last one
        assertPage(component(daos[0]).execute(SQL, 9), "21", 3, 3);
        // The large-data DAO refuses an unpaged call: the result is null and a message about the
        // dao method is logged.
        assertNull(component(daos[0]).execute(SQL));
        assertTrue(logged("the method name in the dao为空"));
    }

    @Test
    void d4PrintSelectionGivesOneArrayPerPrintPageThroughEachDao() {
        IFDisplayDataDAO[] daos = {DisplayDataDAOFactory.getInstanceForArray(),
            DisplayDataDAOFactory.getInstanceForDBCommon(), DisplayDataDAOFactory.getInstanceLargeDataForOracle()};
        Object[] data = {rows(23), SQL, SQL};
        String[][] firstAndLast = {{"id0", "id22"}, {"1", "23"}, {"1", "23"}};
        for (int i = 0; i < daos.length; i++) {
            // __PageNum is repeated to pick list pages 1 and 3, and __PrintPageSize asks for 4
            // rows per printed sheet.
            HttpServletRequest req = request("__Print", "1", "__PageNum", "1", "__PageNum", "3", "__PrintPageSize", "4");
            // Strings go to the SQL overload and arrays to the array overload, chosen by the
            // data's runtime type.
            EntireInfo info = data[i] instanceof String ? component(daos[i]).execute((String) data[i], req)
                    : component(daos[i]).execute((String[][]) data[i], req);
            String[][][] pages = info.getPrintArray();
            // pages 1 and 3 of 10 rows: 13 rows, cut into print pages of 4
            assertEquals(4, pages.length);
            // The fourth sheet holds only the 13th row, which is the last row, id22 or 23; the
            // sheets are renumbered 1 to 4.
            assertEquals(1, pages[3].length);
            assertEquals(firstAndLast[i][0], pages[0][0][0]);
            assertEquals(firstAndLast[i][1], pages[3][0][0]);
            assertArrayEquals(new int[] {1, 2, 3, 4}, info.getCtrlInfo().getPrintInfo().getPageNums());
        }
        // A print of an empty result gives one sheet that is null.
        EntireInfo none = component(daos[1]).execute("select id, name from goods where id < 0",
                request("__Print", "1", "__PageNum", "1", "__PrintPageSize", "4"));
        assertArrayEquals(new String[][][] {null}, none.getPrintArray());
        // Without a print page size the sheets follow the list pages, so pages 1 and 3 make 2
        // sheets and the second begins at id20.
        EntireInfo byListPages = component(daos[0]).execute(rows(23), request("__Print", "1", "__PageNum", "1", "__PageNum", "3"));
        assertEquals(2, byListPages.getPrintArray().length);
        assertEquals("id20", byListPages.getPrintArray()[1][0][0]);
        // Page 4 is past the 3 pages, so there is nothing to print.
        assertNull(component(daos[0]).execute(rows(23), request("__Print", "1", "__PageNum", "4")).getPrintArray());
    }

    @Test
    void d5ErrorsGiveNullAndALoggedMessage() {
        DisplayComponent array = component(DisplayDataDAOFactory.getInstanceForArray());
        // Page 0 is refused.
        assertNull(array.execute(rows(3), 0));
        assertTrue(logged("the page number必须为大于0的整数"));
        // A print request without any __PageNum is refused.
        assertNull(array.execute(rows(3), request("__Print", "1")));
        assertTrue(logged("打印时必须指定打印页页号"));
        // Each DAO refuses the wrong kind of data: the array DAO a SQL string, and both SQL DAOs
        // an array.
        assertNull(array.execute(SQL, 1));
        assertTrue(logged("列表数据的类型错误，应为string array"));
        assertNull(component(DisplayDataDAOFactory.getInstanceForDBCommon()).execute(rows(3), 1));
        assertNull(component(DisplayDataDAOFactory.getInstanceLargeDataForOracle()).execute(rows(3), 1));
        assertTrue(logged("列表数据的类型错误，应为String"));

        // With a missing config file an info is still returned, but with no rows, and the failed
        // connection is logged with the SQL.
        IFDisplayDataDAO noDb = DisplayDataDAOFactory.getInstanceLargeDataForOracle(MOD, "oracle", "no-such.properties");
        assertNull(component(noDb).execute(SQL, 1).getDisplayArray());
        assertTrue(logged("数据库连接失败，SQL语句：" + SQL));
        // A bad table is reported through the count query the large-data DAO runs first.
        assertNull(component(DisplayDataDAOFactory.getInstanceLargeDataForOracle()).execute("select x from nowhere", 1).getDisplayArray());
        assertTrue(logged("SQL语句执行出错：select count(*) from (select x from nowhere)"));
    }

    @Test
    void pageInfoTotalsAndClamping() throws Exception {
        // Page 2 of 23 at 10 per page spans rows 11 to 20, with previous page 1 and next page 3.
        PageInfo p = new PageInfo(10);
        p.init(2, 23);
        assertArrayEquals(new int[] {2, 11, 20, 1, 3}, new int[] {p.getCurrentPage(), p.getStartRowNum(),
            p.getEndRowNum(), p.getPreviousPage(), p.getNextPage()});
        p = new PageInfo(10);
        // Page 7 is clamped to the last page 3, rows 21 to 23; next page 0 means there is none.
        p.init(7, 23);
        assertArrayEquals(new int[] {3, 21, 23, 0}, new int[] {p.getCurrentPage(), p.getStartRowNum(), p.getEndRowNum(), p.getNextPage()});
        // Page 0 is raised to page 1.
        p.init(0, 23);
        assertEquals(1, p.getCurrentPage());
        PageInfo empty = new PageInfo(10);
        // Zero rows give zero pages.
        empty.init(1, 0);
        assertEquals(0, empty.getTotalPageNum());
        // A negative row total throws with the shown message.
        Exception e = assertThrows(Exception.class, () -> new PageInfo(10).init(1, -1));
        assertEquals("分页信息初始化出错", e.getMessage());
    }

    @Test
    void controlInfoReadsListAndPrintRequests() throws Exception {
        // A list request ignores __PrintPageSize and is not a print; a request without __PageNum
        // starts on page 1.
        ControlInfo list = new ControlInfo(request("__PageNum", "4", "__PrintPageSize", "7"));
        assertFalse(list.getPrintInfo().isPrint());
        assertEquals(4, list.getPageInfo().getCurrentPage());
        assertEquals(1, new ControlInfo(request()).getPageInfo().getCurrentPage());
        // A print request keeps every __PageNum value in order and reads __PrintPageSize; without
        // it the size stays 0.
        ControlInfo print = new ControlInfo(request("__Print", "1", "__PageNum", "2", "__PageNum", "5", "__PrintPageSize", "7"));
        assertTrue(print.getPrintInfo().isPrint());
        assertArrayEquals(new int[] {2, 5}, print.getPrintInfo().getPageNums());
        assertEquals(7, print.getPrintInfo().getPageSize());
        assertEquals(0, new ControlInfo(request("__Print", "1", "__PageNum", "1")).getPrintInfo().getPageSize());
        // A non-numeric page number is not caught: NumberFormatException reaches the caller.
        assertThrows(NumberFormatException.class, () -> new ControlInfo(request("__PageNum", "x")));
    }
}
