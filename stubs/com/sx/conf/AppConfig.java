/*
 * Stand-in for the maker's application settings (com.sx.conf.AppConfig), which no registry serves.
 * Setting: system property sx.pageCount, default rows per page, 10 when unset.
 */
package com.sx.conf;

public class AppConfig {
    public static int getPAGECOUNTBYH() {
        return Integer.getInteger("sx.pageCount", 10);
    }
}
