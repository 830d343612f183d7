/*
 * Serves the display and print paths for String[][] data held in memory. The display method runs
 * PageInfo.init and then copies the current page's rows out of the full array. The print method
 * fetches each requested page and, when a positive print page size is set, joins those pages and
 * splits the joined rows into print pages of that size. All paging state lives in the ControlInfo
 * passed in, and these methods modify it.
 */
package com.sx.support.display.dao;

import com.sx.log.Logx;
import com.sx.support.display.config.ControlInfo;
import com.sx.support.display.config.PageInfo;
import com.sx.support.display.resources.Resources;

import java.lang.reflect.Array;

/**
 * Package-private DAO that pages over an in-memory string array.
 */
class DisplayDataDAOForArray implements IFDisplayDataDAO {
    /**
     * The class has no other fields, so one lazily created object serves every caller.
     */
    private static DisplayDataDAOForArray dao = null;

    private DisplayDataDAOForArray() {
    }
    static DisplayDataDAOForArray getInstance() {
        if (dao == null) {
            dao = new DisplayDataDAOForArray();
        }
        return dao;
    }

    public String[][] selectDisplayData(Object data, PageInfo pif) throws Exception {
        String[][] arr = null;
        String[][] array = null;
        // Null data gives null, so the display path returns an EntireInfo with a null
        // displayArray.
        if (data == null) {
            return null;
        }
        if (data instanceof String[][]) {
            array = (String[][]) data;
            if (pif != null) {
                // An empty array, or one whose first row is null, returns null without calling
                // init, so PageInfo is left as it was.
                if (array.length > 0 && array[0] != null) {
                    if (pif.isPage()) {
                        pif.init(pif.getCurrentPage(), array.length);
                        // With 25 rows, page 3 and size 12, init yields rows 25 to 25, so one row
                        // is taken from array[24]; the rows are shared references, not copies.
                        arr = new String[pif.getEndRowNum() - pif.getStartRowNum() + 1][array[0].length];
                        for (int i = 0; i < arr.length; i++) {
                            arr[i] = array[i + pif.getStartRowNum() - 1];
                        }
                    } else {
                        // With paging off, the page size becomes the row count, so a single page
                        // holds every row and the array is returned as is.
                        pif.setPageSize(array.length);
                        pif.init(pif.getCurrentPage(), array.length);
                        arr = array;
                    }
                }
            } else {
                // A null PageInfo is logged and thrown.
                String message = Resources.getMessage("display.exception.nullpointer",
                        "the pagination");
                Logx.exception("display.dao.DisplayDataDAOForArray", "selectDisplayData", message);
                throw new Exception(message);
            }
        } else {
            String message = Resources.getMessage("display.dao.DisplayDataDAO.exception.cast",
                    "string array");
            Logx.exception("display.dao.DisplayDataDAOForArray", "selectDisplayData", message);
            throw new Exception(message);
        }
        return arr;
    }

    public String[][][] selectDisplayData(Object data, ControlInfo cif) throws Exception {
        String[][][] arr = null;
        PageInfo pif = cif.getPageInfo();
        int[] pageNums = cif.getPrintInfo().getPageNums();
        // Fetches each requested print page through the display method; the result is null if any
        // page number was out of range.
        arr = selectPagesData(data, pif, pageNums);
        // When a print page size is set, the pages are regrouped: pages {1,2} of 30 rows at size
        // 12 give 24 rows, and a print size of 10 turns them into three print pages.
        if (arr != null && cif.getPrintInfo().getPageSize() > 0) {
            String[][] array = null;
            for (int i = 0; i < arr.length; i++) {
                array = (String[][]) arrayUnite(array, arr[i]);
            }
            // With no rows on the selected pages the pages stay as they are, each without rows.
            if (array != null) arr = selectPrintPagesData(array, cif);
        }
        return arr;
    }

    /**
     * Changes the PageInfo page size to the print size and replaces the print page numbers with
     * 1..N, so the caller's ControlInfo afterwards describes the print pages.
     */
    String[][][] selectPrintPagesData(String[][] array, ControlInfo cif) throws Exception {
        PageInfo pif = cif.getPageInfo();
        pif.setPageSize(cif.getPrintInfo().getPageSize());
        pif.init(1, array.length);
        int[] pageNums = new int[pif.getTotalPageNum()];
        for (int i = 0; i < pageNums.length; i++) {
            pageNums[i] = i + 1;
        }
        cif.getPrintInfo().setPageNums(pageNums);
        return selectPagesData(array, pif, pageNums);
    }

    String[][][] selectPagesData(Object data, PageInfo pif, int[] pageNums) throws Exception {
        String[][][] arr = null;
        if (pageNums != null) {
            arr = new String[pageNums.length][][];
            for (int i = 0; i < arr.length; i++) {
                pif.setCurrentPage(pageNums[i]);
                arr[i] = selectDisplayData(data, pif);
                // init clamps out-of-range pages, so a changed page number means the page did not
                // exist; asking for page 4 of 3 makes the whole result null.
                if (pageNums[i] != pif.getCurrentPage()) {
                    return null;
                }
            }
        }
        return arr;
    }

    /**
     * Concatenates two arrays of the same component type; if either is null, the other is returned.
     * @param   targetArray the leading array
     * @param   appendArray the array appended after it
     * @return   Object the combined array
     */
    private static Object arrayUnite(Object targetArray, Object appendArray) throws Exception {
        if (targetArray == null) {
            return appendArray;
        } else if (appendArray == null) {
            return targetArray;
        }
        // The result uses the first array's component type, so joining two String[][] values of 12
        // rows each gives one String[][] of 24 rows.
        Class componentType = targetArray.getClass().getComponentType();
        int targetLength = Array.getLength(targetArray);
        int appendLength = Array.getLength(appendArray);
        Object array = Array.newInstance(componentType, targetLength + appendLength);
        System.arraycopy(targetArray, 0, array, 0, targetLength);
        System.arraycopy(appendArray, 0, array, targetLength, appendLength);
        return array;
    }
}
