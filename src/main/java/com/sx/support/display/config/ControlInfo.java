/*
 * Bundles a PageInfo and a PrintInfo that tell a DAO what to return. The no-argument constructor
 * starts on page 1 with a new PrintInfo. The request constructor reads __Print, __PageNum and
 * __PrintPageSize: print mode takes every page number, while query mode takes only the first.
 */
package com.sx.support.display.config;

import com.sx.log.Logx;
import com.sx.support.display.resources.Resources;

import javax.servlet.http.HttpServletRequest;

/**
 * Paging and print information control component
 */
public class ControlInfo {
    private PageInfo pageInfo = new PageInfo();
    private PrintInfo printInfo;

    public ControlInfo() {
        pageInfo.setCurrentPage(1);
        printInfo = new PrintInfo();
    }

    /**
     * The ControlInfo object is created the return information for the control
     *  @param	request 请求 
     *  @exception  Exception 当 __Print（打印标志）为1时，__PageNum（打印页页号）为null，抛出异常
     */
    public ControlInfo(HttpServletRequest request) throws Exception {
        // Calling this() first ensures pageInfo is on page 1 and printInfo exists before request
        // values are applied.
        this();
        // Returns every value of __PageNum, so __PageNum=2&__PageNum=5 yields {"2","5"}, and print
        // mode prints both pages.
        String[] pageNums = request.getParameterValues("__PageNum");
        String printFlag = request.getParameter("__Print");
        if ("1".equals(printFlag)) { // print
            // Printing without page numbers is logged and thrown to the caller.
            if (pageNums == null) {
                String message = Resources.getMessage("display.config.ControlInfo.exception.ControlInfo");
                Logx.exception("display.config.ControlInfo", "ControlInfo", message);
                throw new Exception(message);
            }
            printInfo.setPrint(true);
            printInfo.setPageNums(changeIntegerArray(pageNums));
            String printPageSize = request.getParameter("__PrintPageSize");
            // Without __PrintPageSize the PrintInfo keeps its own size; the array DAO regroups
            // print pages only when that size is positive.
            if (printPageSize != null) {
                printInfo.setPageSize(Integer.parseInt(printPageSize));
            }
        } else { // query
            // In query mode a missing __PageNum means page 1, and a non-numeric value makes
            // Integer.parseInt throw out of the constructor.
            String pageNum = "1";
            if (pageNums != null) {
                pageNum = pageNums[0];
            }
            pageInfo.setCurrentPage(Integer.parseInt(pageNum));
        }
    }

    /**
     * Null or empty input gives null, and any non-numeric entry throws NumberFormatException.
     */
    private static int[] changeIntegerArray(String[] arr) throws Exception {
        int[] result = null;
        if (arr != null && arr.length > 0) {
            result = new int[arr.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = Integer.parseInt(arr[i]);
            }
            return result;
        }
        return result;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }
    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }
    public PrintInfo getPrintInfo() {
        return printInfo;
    }
    public void setPrintInfo(PrintInfo printInfo) {
        this.printInfo = printInfo;
    }
}
