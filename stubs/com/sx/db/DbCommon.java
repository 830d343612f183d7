/*
 * Stand-in for the maker's two-tier data access class com.sx.db.DbCommon, which no registry
 * serves. Each query opens a connection through Db, runs and closes it again.
 */
package com.sx.db;

import com.sx.conf.DbaConfig;
import com.sx.support.dba.dbModuleDescription;
import com.sx.support.dba.dbSQLResult;

public class DbCommon extends Db {
    private int intRowsCount;

    public DbCommon(dbModuleDescription dbMod) {
        this(dbMod, DbaConfig.getDBS(), DbaConfig.getCFGFILE(), DbaConfig.getDRIVER());
    }

    public DbCommon(dbModuleDescription dbMod, String dbs, String cfgFile, String driver) {
        super(dbMod, dbs, cfgFile, driver);
    }

    public dbSQLResult querySql(String sql) {
        if (!dbConnect()) return new dbSQLResult(-1, null);
        try {
            return mydba.sqlQuerySmallData(sql);
        } finally {
            mydba.dbDisconnect();
        }
    }

    /**
     * Rows of page number page (from 1) with pageSize rows a page; getIntRowsCount() then gives
     * the total rows of sql.
     */
    public dbSQLResult querySqlPage(String sql, int pageSize, int page) {
        if (!dbConnect()) return new dbSQLResult(-1, null);
        try {
            dbSQLResult count = mydba.sqlQuerySmallData("select count(*) from (" + sql + ")");
            if (count.getReturnCode() != 0) return count;
            intRowsCount = Integer.parseInt(count.getData()[0][0]);
            return mydba.query(sql, (page - 1) * pageSize, pageSize);
        } finally {
            mydba.dbDisconnect();
        }
    }

    public int getIntRowsCount() {
        return intRowsCount;
    }
}
