/*
 * Stand-in for the maker's database base class com.sx.db.Db, which no registry serves.
 * dbConnect() reads url, user and password from the properties file cfgFile, loads the JDBC
 * driver class and opens the connection that the field mydba then offers.
 */
package com.sx.db;

import com.sx.log.Logx;
import com.sx.support.dba.dbModuleDescription;

import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.DriverManager;
import java.util.Properties;

public class Db {
    protected dbModuleDescription dbMod;
    protected String dbs;
    protected String cfgFile;
    protected String driver;
    protected DbAccess mydba;

    public Db(dbModuleDescription dbMod, String dbs, String cfgFile, String driver) {
        this.dbMod = dbMod;
        this.dbs = dbs;
        this.cfgFile = cfgFile;
        this.driver = driver;
    }

    /**
     * @return true when the connection is open, false (and a log line) when it failed
     */
    public boolean dbConnect() {
        Properties cfg = new Properties();
        try (InputStream in = new FileInputStream(cfgFile)) {
            cfg.load(in);
            Class.forName(driver);
            mydba = new DbAccess(DriverManager.getConnection(cfg.getProperty("url"),
                    cfg.getProperty("user"), cfg.getProperty("password")));
            return true;
        } catch (Exception e) {
            Logx.exception("com.sx.db.Db", "dbConnect", dbMod + " (" + dbs + "): " + e);
            return false;
        }
    }
}
