/*
 * Serves both paths for SQL text through a DbCommon. For display with paging on, it asks DbCommon
 * for one page and uses the reported row count to init PageInfo; with paging off, it runs the full
 * query and treats all rows as one page. For print, it loads all rows once with paging turned off,
 * restores the paging settings, and then lets the array DAO cut out the requested pages.
 */
package com.sx.support.display.dao;

import com.sx.db.DbCommon;
import com.sx.log.Logx;
import com.sx.support.dba.dbSQLResult;
import com.sx.support.display.config.ControlInfo;
import com.sx.support.display.config.PageInfo;
import com.sx.support.display.resources.Resources;

/**
 * Package-private DAO that loads display data through DbCommon.
 */
class DisplayDataDAOForDBCommon implements IFDisplayDataDAO {
    /**
     * Used for every query this DAO runs.
     */
    private DbCommon dbCommon;

    public DisplayDataDAOForDBCommon(DbCommon dbCommon) {
        this.dbCommon = dbCommon;
    }

    public String[][] selectDisplayData(Object data, PageInfo pif) throws Exception {
        String[][] arr = null;
        String sql = null;
        if (data == null) {
            return null;
        }
        if (data instanceof String) {
            sql = (String) data;
            dbSQLResult dbSqlResult = null;
            if (pif.isPage()) {
                // set size of page;
                dbSqlResult = dbCommon.querySqlPage(sql, pif.getPageSize(), pif.getCurrentPage());
                arr = dbSqlResult.getData();
                // A null result leaves PageInfo untouched, and null is returned to the caller.
                if (arr != null) {
                    pif.init(pif.getCurrentPage(), dbCommon.getIntRowsCount());
                }
            } else {
                dbSqlResult = dbCommon.querySql(sql);
                arr = dbSqlResult.getData();
                if (arr != null) {
                    // Paging is off, so the page size becomes the row count and init describes a
                    // single page holding every row.
                    pif.setPageSize(arr.length);
                    pif.init(pif.getCurrentPage(), arr.length);
                }
            }
        } else {
            String message = Resources.getMessage("display.dao.DisplayDataDAO.exception.cast",
                    "String");
            Logx.exception("display.dao.DisplayDataDAOForDBCommon", "selectDisplayData", message);
            throw new Exception(message);
        }
        return arr;
    }

    public String[][][] selectDisplayData(Object data, ControlInfo cif) throws Exception {
        String[][][] arr = null;
        int[] pageNums = cif.getPrintInfo().getPageNums();
        // Without print page numbers nothing is queried and null is returned.
        if (pageNums != null) {
            PageInfo pif = cif.getPageInfo();
            boolean isPage = pif.isPage();
            int pageSize = pif.getPageSize();
            // Paging is turned off so every row is loaded; because that call resets pageSize to
            // the row count, both the paging flag and the size are restored afterwards, so the
            // array DAO cuts pages at the original size.
            pif.setPage(false);
            String[][] array = selectDisplayData(data, pif);
            pif.setPage(isPage);
            pif.setPageSize(pageSize);
            DisplayDataDAOForArray dao = DisplayDataDAOForArray.getInstance();
            // The array DAO selects the requested page numbers and regroups them by the print page
            // size when one is set.
            arr = dao.selectDisplayData(array, cif);
        }
        return arr;
    }
}
