/*
 * Serves paged or multi-page printable Oracle query results by passing the SQL string and paging
 * settings to a fresh OracleLargeDataDAO. Each public query first checks the paging flag.
 * selectData then checks the SQL argument, and executeQuery finds and calls the named helper
 * method by reflection. The connection settings held here (module description, dbs, configuration
 * file, driver) are read by the helper's constructor, so they must be set before a query runs.
 */
package com.sx.support.display.dao;

import com.sx.conf.DbaConfig;
import com.sx.log.Logx;
import com.sx.support.dba.dbModuleDescription;
import com.sx.support.display.config.ControlInfo;
import com.sx.support.display.config.PageInfo;
import com.sx.support.display.resources.Resources;

import java.lang.reflect.Method;

class DisplayLargeDataDAOForOracle implements IFDisplayDataDAO {
	dbModuleDescription dbMod;
	String dbs;
	String cfgFile;
	String driver;
	
	/**
	 * Fills the connection settings from DbaConfig defaults. The longer constructors chain to this
	 * one and then replace one default each, in the order dbs, cfgFile, driver.
	 */
	public DisplayLargeDataDAOForOracle(dbModuleDescription dbMod) {
		this.dbMod = dbMod;		
		dbs = DbaConfig.getDBS();
		cfgFile = DbaConfig.getCFGFILE();
		driver = DbaConfig.getDRIVER();
	}
	
	public DisplayLargeDataDAOForOracle(dbModuleDescription dbMod, String dbs) {
		this(dbMod);
		this.dbs  = dbs;
	}
	
	public DisplayLargeDataDAOForOracle(dbModuleDescription dbMod, String dbs, String cfgFile) {
		this(dbMod, dbs);
		this.cfgFile = cfgFile;
	}
	
	public DisplayLargeDataDAOForOracle(dbModuleDescription dbMod, String dbs, String cfgFile, String driver) {
		this(dbMod, dbs, cfgFile);
		this.driver = driver;
	}
	
	/**
	 * 从Oracle数据库中查询大数据量，要分页显示
	 * */
	public String[][] selectDisplayData(Object data, PageInfo pif) throws Exception {
		String[][] result = null;
		
		// Only paged requests are served; any other request is logged and rejected with an
		// exception.
		if(pif.isPage()) {
			Object[] args = {data, pif};			
			Object value = selectData(args, "querySqlPage");
			
			// A null SQL makes selectData return null, which fails this check and leaves the
			// result null.
			if(value instanceof String[][])
				result = (String[][])value;
		} else {
			String message = Resources.getMessage("display.exception.nullpointer", "the method name in the dao");
			Logx.exception("display.dao.DisplayLargeDataDAOForOracle", "selectDisplayData", message);
			throw new Exception(message);
		} 		
				
		return result;
	}
	
	/**
	 * 从Oracle数据库中查询大数据量，要打印
	 * <p>data：SQL语句；cif：分页和打印信息</p>
	 * */
	public String[][][] selectDisplayData(Object data, ControlInfo cif) throws Exception {
		String[][][] result = null;
		
		if(cif.getPageInfo().isPage()) {
			Object[] args = {data, cif};
			Object value = selectData(args, "querySqlPages");
			
			if(value instanceof String[][][])
				result = (String[][][])value;
		} else {
			String message = Resources.getMessage("display.exception.nullpointer", "the method name in the dao");
			Logx.exception("display.dao.DisplayLargeDataDAOForOracle", "selectDisplayData", message);
			throw new Exception(message);
		} 
				
		return result;
	}
	
	/**
	 * 利用反射调用不同的查询方法
	 * @param args 参数值
	 * @param methodName 方法名
	 * @return 查询结果
	 * */
	private Object selectData(Object[] args, String methodName) throws Exception {
		// A null SQL returns null at once without opening a connection.
		if(args[0] == null)
			return null;
		
		if(!(args[0] instanceof String)) {
			String message = Resources.getMessage("display.dao.DisplayDataDAO.exception.cast", "String");
			Logx.exception("display.dao.DisplayLargeDataDAOForOracle", "selectData", message);
			throw new Exception(message);
		} 
		
		// A new helper is built for each query and copies the current connection settings from
		// this object.
		OracleLargeDataDAO oracleDao = new OracleLargeDataDAO(this);
		return executeQuery(oracleDao, methodName, args);
	}
	
	/**
	 * 用反射方式调用参数target的方法methodName
	 * @param target DAO对象
	 * @param methodName need invoked method name
	 * @param  args 参数值
	 * @return 查询结果
	 * */
	private Object executeQuery(Object target, String methodName, Object[] args) throws Exception {		
		// Parameter types come from the runtime classes of the arguments, so getDeclaredMethod
		// matches only when they equal the declared types exactly, such as String and PageInfo for
		// querySqlPage.
		Class[] params = new Class[args.length];		
		for (int i=0; i<params.length; i++) {
			params[i] = args[i].getClass();
		}
		
		Class cls = target.getClass();
		Method method = cls.getDeclaredMethod(methodName, params);			
		
		return method.invoke(target, args);
	}

	void setCfgFile(String cfgFile) {
		this.cfgFile = cfgFile;
	}

	void setDbMod(dbModuleDescription dbMod) {
		this.dbMod = dbMod;
	}

	void setDbs(String dbs) {
		this.dbs = dbs;
	}

	void setDriver(String driver) {
		this.driver = driver;
	}
	
}
