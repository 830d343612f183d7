/*
 * Stand-in for the class of the maker's field com.sx.db.Db.mydba, which no registry serves:
 * the database access over one open JDBC connection.
 */
package com.sx.db;

import com.sx.log.Logx;
import com.sx.support.dba.dbSQLResult;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class DbAccess {
    private final Connection conn;

    DbAccess(Connection conn) {
        this.conn = conn;
    }

    public dbSQLResult sqlQuerySmallData(String sql) {
        return query(sql, 0, Integer.MAX_VALUE);
    }

    /**
     * Runs sql and keeps at most max rows after the first skip rows.
     */
    dbSQLResult query(String sql, int skip, int max) {
        try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            int columns = rs.getMetaData().getColumnCount();
            List<String[]> rows = new ArrayList<String[]>();
            for (int n = 0; rs.next() && rows.size() < max; n++) {
                if (n < skip) continue;
                String[] row = new String[columns];
                for (int i = 0; i < columns; i++) {
                    row[i] = rs.getString(i + 1);
                }
                rows.add(row);
            }
            return new dbSQLResult(0, rows.isEmpty() ? null : rows.toArray(new String[0][]));
        } catch (SQLException e) {
            Logx.exception("com.sx.db.DbAccess", "sqlQuerySmallData", sql + ": " + e.getMessage());
            return new dbSQLResult(-1, null);
        }
    }

    public void dbDisconnect() {
        try {
            conn.close();
        } catch (SQLException e) {
            Logx.exception("com.sx.db.DbAccess", "dbDisconnect", e.getMessage());
        }
    }
}
