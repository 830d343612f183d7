/*
 * Stand-in for the maker's log settings (com.sx.conf.LogConfig), which no registry serves.
 * Setting: system property sx.app, the application name, "sxdisplay" when unset.
 */
package com.sx.conf;

public class LogConfig {
    public static String getAPP() {
        return System.getProperty("sx.app", "sxdisplay");
    }
}
