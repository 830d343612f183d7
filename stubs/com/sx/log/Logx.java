/*
 * Stand-in for the maker's logging class com.sx.log.Logx, which no registry serves.
 * It writes each line to the java.util.logging logger "com.sx.log".
 */
package com.sx.log;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Logx {
    private static final Logger LOG = Logger.getLogger("com.sx.log");

    public static void exception(String module, String method, String message) {
        LOG.log(Level.SEVERE, "[" + module + "." + method + "] " + message);
    }

    public static void message(String module, String method, String message) {
        LOG.log(Level.INFO, "[" + module + "." + method + "] " + message);
    }
}
