/*
 * Stand-in for the maker's com.sx.support.dba.dbSQLResult, which no registry serves:
 * the outcome of a query, return code 0 for success, rows as strings (null when there are none).
 */
package com.sx.support.dba;

public class dbSQLResult {
    private final int returnCode;
    private final String[][] data;

    public dbSQLResult(int returnCode, String[][] data) {
        this.returnCode = returnCode;
        this.data = data;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String[][] getData() {
        return data;
    }
}
