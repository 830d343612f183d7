/*
 * Turns either an in-memory String[][] or an SQL string into an EntireInfo by handing it to the
 * DAO given at construction. The page-number overloads and the no-argument overloads first build a
 * fresh ControlInfo. Every overload that passes its checks ends in createEntireInfo. That method
 * takes the print path, with pages of rows, when the control's print flag is set, and the display
 * path, with one page of rows, otherwise. Errors are logged and turned into a null return instead
 * of being thrown.
 */
package com.sx.support.display;

import com.sx.log.Logx;
import com.sx.support.display.config.ControlInfo;
import com.sx.support.display.dao.IFDisplayDataDAO;
import com.sx.support.display.resources.Resources;

/**
 * Base display component: loads the data to be displayed or printed through a DAO
 * and wraps it, together with its control information, in an EntireInfo.
 */
public abstract class ABSDisplayComponent implements IFDisplayComponent {
    /**
     * Reads data in whatever form execute was given; the DAOs shown throw when the data has the
     * wrong type, and createEntireInfo turns that into null.
     */
    private IFDisplayDataDAO dao;

    public ABSDisplayComponent(IFDisplayDataDAO dao) {
        this.dao = dao;
    }


    /**
     * Used to get the specified number of return information.
     * @param  data  the data source (result array or SQL statement)
     * @param  cif   requires the return information control
     * @return   returns information, or null on error
     */
    private EntireInfo createEntireInfo(Object data, ControlInfo cif) {
        EntireInfo obj = new EntireInfo();
        try {
            // A null control is rejected by throwing into the catch below, so the caller gets null
            // rather than an exception.
            if (cif == null) {
                String message = Resources.getMessage("display.exception.nullpointer",
                        "the control message");
                throw new Exception(message);
            }
            // The print path passes the whole ControlInfo so the DAO can read the print page
            // numbers and print page size; only printArray is set and displayArray stays null.
            if (cif.getPrintInfo().isPrint()) {
                obj.setPrintArray(dao.selectDisplayData(data, cif));
            } else {
                obj.setDisplayArray(dao.selectDisplayData(data, cif.getPageInfo()));
            }
        } catch (Exception e) {
            Logx.exception("display.ABSDisplayComponent", "execute", e.getMessage());
            e.printStackTrace();
            return null;
        }
        // The control is attached only after the DAO call succeeds, so any non-null result carries
        // the same ControlInfo the DAO worked on.
        obj.setCtrlInfo(cif);
        return obj;
    }

    /**
     * 
     *  @param	resultArray 结果集 
     *  @param	cif	 控制信息
     *  @return    EntireInfo
     */
    public EntireInfo execute(String[][] resultArray, ControlInfo cif) {
        return createEntireInfo(resultArray, cif);
    }

    /**
     * A page number of 0 or less is logged and returns null without calling the DAO; otherwise a
     * fresh ControlInfo with that current page is used, so pageNum 3 asks for the rows of page 3.
     */
    public EntireInfo execute(String[][] resultArray, int pageNum) {
        try {
            if (pageNum <= 0) {
                String message = Resources.getMessage("display.DisplayComponent.exception.integer",
                        "the page number");
                throw new Exception(message);
            }
        } catch (Exception e) {
            Logx.exception("display.ABSDisplayComponent", "execute", e.getMessage());
            e.printStackTrace();
            return null;
        }
        ControlInfo cif = new ControlInfo();
        cif.getPageInfo().setCurrentPage(pageNum);
        return execute(resultArray, cif);
    }

    /**
     * With paging off, the DAOs shown return every row as one page and set the page size to the
     * row count.
     */
    public EntireInfo execute(String[][] resultArray) {
        ControlInfo cif = new ControlInfo();
        cif.getPageInfo().setPage(false);
        return execute(resultArray, cif);
    }

    public EntireInfo execute(String sql, ControlInfo cif) {
        return createEntireInfo(sql, cif);
    }

    /**
     * Same check and control setup as the array overload, but the DAO receives SQL text.
     */
    public EntireInfo execute(String sql, int pageNum) {
        try {
            if (pageNum <= 0) {
                String message = Resources.getMessage("display.DisplayComponent.exception.integer",
                        "the page number");
                throw new Exception(message);
            }
        } catch (Exception e) {
            Logx.exception("display.ABSDisplayComponent", "execute", e.getMessage());
            e.printStackTrace();
            return null;
        }
        ControlInfo cif = new ControlInfo();
        cif.getPageInfo().setCurrentPage(pageNum);
        return execute(sql, cif);
    }

    public EntireInfo execute(String sql) {
        ControlInfo cif = new ControlInfo();
        cif.getPageInfo().setPage(false);
        return execute(sql, cif);
    }
}
