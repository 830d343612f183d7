/*
 * Stand-in for the maker's database settings (com.sx.conf.DbaConfig), which no registry serves.
 * Settings (system properties) and their defaults, which point at an H2 database on this machine:
 * sx.dbs (database type, "oracle"), sx.cfgFile (the properties file holding url, user and
 * password, "example/db.properties") and sx.driver (the JDBC driver class, "org.h2.Driver").
 */
package com.sx.conf;

public class DbaConfig {
    public static String getDBS() {
        return System.getProperty("sx.dbs", "oracle");
    }

    public static String getCFGFILE() {
        return System.getProperty("sx.cfgFile", "example/db.properties");
    }

    public static String getDRIVER() {
        return System.getProperty("sx.driver", "org.h2.Driver");
    }
}
