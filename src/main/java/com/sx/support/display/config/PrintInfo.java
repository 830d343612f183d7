/*
 * Holds one request's print settings: whether the page is being printed, which list pages to
 * print, and how many rows go on each printed sheet.
 */
package com.sx.support.display.config;

/**
 * Print information control component
 */
public class PrintInfo {
    /**
     * Starts false, so a new instance describes an ordinary screen page until a print request sets
     * it.
     */
    private boolean isPrint = false;
    // 打印页页号
    private int[] pageNums;
    // 每页纸打印的记录数，0表示与列表的每页记录数相同
    private int pageSize = 0;

    public boolean isPrint() {
        return isPrint;
    }
    public void setPrint(boolean isPrint) {
        this.isPrint = isPrint;
    }
    public int[] getPageNums() {
        return pageNums;
    }
    public void setPageNums(int[] pageNums) {
        this.pageNums = pageNums;
    }
    public int getPageSize() {
        return pageSize;
    }
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
