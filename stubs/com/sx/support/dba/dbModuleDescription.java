/*
 * Stand-in for the maker's com.sx.support.dba.dbModuleDescription, which no registry serves:
 * the module that asks for database access, named in the log lines of com.sx.db.Db.
 */
package com.sx.support.dba;

public class dbModuleDescription {
    private final String description;

    public dbModuleDescription(String app, String module, String component, String version) {
        description = app + "/" + module + "/" + component + " " + version;
    }

    public String toString() {
        return description;
    }
}
