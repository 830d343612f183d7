package com.sx.support.display.dao;

import com.sx.conf.LogConfig;
import com.sx.db.DbCommon;
import com.sx.support.dba.dbModuleDescription;

/**
 * Acquiring DAO statements
 */
public class DisplayDataDAOFactory {
    public static IFDisplayDataDAO getInstanceForArray() {
        return DisplayDataDAOForArray.getInstance();
    }

    /**
     * Access to a two-tier DAO mode statement.
     * @return IFDisplayDataDAO
     */
    public static IFDisplayDataDAO getInstanceForDBCommon() {
        dbModuleDescription dbMod = new dbModuleDescription(LogConfig.getAPP(),
                "DisplayInterface", "ABSDisplayComponent", "1.1");
        return getInstanceForDBCommon(dbMod);
    }

    /**
     * @param   dbCommon 两层DAO模式
     * @return   IFDisplayDataDAO
     */
    public static IFDisplayDataDAO getInstanceForDBCommon(DbCommon dbCommon) {
        return new DisplayDataDAOForDBCommon(dbCommon);
    }

    /**
     * Access to a two-tier DAO mode statements
     * @param   dbMod System access to the database to support top-level module parameters
     * @return   IFDisplayDataDAO
     */
    public static IFDisplayDataDAO getInstanceForDBCommon(dbModuleDescription dbMod) {
        return getInstanceForDBCommon(new DbCommon(dbMod));
    }

    /**
     * Access to a two-tier DAO mode statements
     * @param   dbMod 	 System access to the database to support top-level module parameters
     * @param   dbs 	 Database Type
     * @param   cfgFile 		configuration file
     * @param   driver 		database driver
     * @return   IFDisplayDataDAO
     */
    public static IFDisplayDataDAO getInstanceForDBCommon(dbModuleDescription dbMod, String dbs, String cfgFile,
            String driver) {
        return getInstanceForDBCommon(new DbCommon(dbMod, dbs, cfgFile, driver));
    }

    public static IFDisplayDataDAO getInstanceLargeDataForOracle() {
        dbModuleDescription dbMod = new dbModuleDescription(LogConfig.getAPP(),
                "DisplayInterface", "ABSDisplayComponent", "1.1");
        return getInstanceLargeDataForOracle(dbMod);
    }
    public static IFDisplayDataDAO getInstanceLargeDataForOracle(dbModuleDescription dbMod) {
        return new DisplayLargeDataDAOForOracle(dbMod);
    }
    public static IFDisplayDataDAO getInstanceLargeDataForOracle(dbModuleDescription dbMod, String dbs) {
        return new DisplayLargeDataDAOForOracle(dbMod, dbs);
    }
    public static IFDisplayDataDAO getInstanceLargeDataForOracle(dbModuleDescription dbMod, String dbs,
            String cfgFile) {
        return new DisplayLargeDataDAOForOracle(dbMod, dbs, cfgFile);
    }

    public static IFDisplayDataDAO getInstanceLargeDataForOracle(dbModuleDescription dbMod, String dbs,
            String cfgFile, String driver) {
        return new DisplayLargeDataDAOForOracle(dbMod, dbs, cfgFile, driver);
    }
}
