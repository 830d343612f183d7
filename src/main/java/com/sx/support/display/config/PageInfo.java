/*
 * Paging state for one result set. The caller sets currentPage, pageSize and whether paging is on.
 * A DAO then calls init with the total row count, which clamps the page and derives the page
 * count, the neighbouring pages and the 1-based row range of the current page.
 */
package com.sx.support.display.config;

import com.sx.conf.AppConfig;
import com.sx.log.Logx;
import com.sx.support.display.resources.Resources;

/**
 * Paging display information control component, including pagination and page support.
 */
public class PageInfo {
    private int currentPage;
    /**
     * previousPage and nextPage are assigned only when such a page exists; otherwise they keep
     * their earlier value, which is 0 on a new object.
     */
    private int previousPage;
    private int nextPage;
    private int totalPageNum;
    private int startRowNum; // 开始（当前页）行号
    private int endRowNum; // 结束（当前页）行号
    private int totalRowNum;

    // 每页显示的记录，可设置
    private int pageSize = 12;
    /**
     * When false, the DAOs shown return all rows and set pageSize to the row count before calling
     * init.
     */
    private boolean isPage = true;

    /**
     * Replaces the initializer value 12 with the configured size; only the int constructor keeps a
     * caller's size.
     */
    public PageInfo() {
        pageSize = AppConfig.getPAGECOUNTBYH();
    }

    public PageInfo(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 给页面显示控制参数赋值
     */
    public void init(int curPage, int totalNum) throws Exception {
        // A negative total is logged and thrown.
        if (totalNum < 0) {
            String message = Resources.getMessage("display.config.PageInfo.exception.init");
            Logx.exception("display.config.PageInfo", "init", message);
            throw new Exception(message);
        }
        // 记录行数
        totalRowNum = totalNum;
        // With zero rows init returns early, so the page count, current page, neighbours and row
        // numbers keep their previous values.
        if (totalRowNum == 0)
            return;
        // 总页数
        totalPageNum = (int) Math.ceil((double) totalNum / pageSize);
        // 当前页
        if (curPage < 1) {
            // Pages below 1 become 1, and pages above the total become the last page: 25 rows at
            // size 12 give ceil(25/12) = 3 pages, so page 7 becomes page 3.
            currentPage = 1;
        } else if (curPage > totalPageNum) {
            currentPage = totalPageNum;
        } else {
            currentPage = curPage;
        }
        // 上一页、下一页
        setNextPage();
        setPreviousPage();
        // 起始行号
        startRowNum = pageSize * (currentPage - 1) + 1;
        // Row numbers are 1-based and inclusive: page 2 of 25 rows at size 12 covers rows 13 to
        // 24, while page 3 covers 25 to 25 because the last page ends at totalRowNum.
        setEndRowNum();
    }

    private void setNextPage() {
        if (currentPage < totalPageNum) {
            nextPage = currentPage + 1;
        }
    }
    private void setPreviousPage() {
        if (currentPage > 1) {
            previousPage = currentPage - 1;
        }
    }
    private void setEndRowNum() {
        if (currentPage == totalPageNum) {
            endRowNum = totalRowNum;
        } else {
            endRowNum = startRowNum + pageSize - 1;
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }
    public int getEndRowNum() {
        return endRowNum;
    }
    public int getNextPage() {
        return nextPage;
    }
    public int getPreviousPage() {
        return previousPage;
    }
    public int getPageSize() {
        return pageSize;
    }
    public int getStartRowNum() {
        return startRowNum;
    }
    public int getTotalPageNum() {
        return totalPageNum;
    }
    public int getTotalRowNum() {
        return totalRowNum;
    }
    /**
     * No validation happens here; clamping to the valid range is done only by init.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
    /**
     * Takes effect only at the next init, which recomputes the pages from this size.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isPage() {
        return isPage;
    }
    public void setPage(boolean isPage) {
        this.isPage = isPage;
    }
}
