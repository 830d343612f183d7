/*
 * Runs Oracle SQL through the connection inherited from Db and cuts the result into pages with
 * rownum. Each query method connects and counts the rows of the SQL wrapped in count(*). It lets
 * the PageInfo work out row bounds from that total, wraps the SQL in a rownum filter, and
 * disconnects in finally. Failures are printed and turned into a null result instead of an
 * exception.
 */
package com.sx.support.display.dao;

import com.sx.db.Db;
import com.sx.log.Logx;
import com.sx.support.dba.dbSQLResult;
import com.sx.support.display.config.ControlInfo;
import com.sx.support.display.config.PageInfo;
import com.sx.support.display.resources.Resources;

class OracleLargeDataDAO extends Db {

	/**
	 * Takes the module description, dbs, configuration file and driver from the given DAO's
	 * package-visible fields.
	 */
	OracleLargeDataDAO(DisplayLargeDataDAOForOracle dao) {
		super(dao.dbMod, dao.dbs, dao.cfgFile, dao.driver);
	}
	
	/**
	 * 查询数据，并对查询结果进行分页
	 * @param sql 一般Oracle查询语句
	 * @param pif 分页信息
	 * @return 查询结果，出错时返回null
	 * */
	String[][] querySqlPage(String sql, PageInfo pif) {
		String[][] result = null;

		try {
			if(!dbConnect()) {
				String message = Resources.getMessage("display.dao.DisplayDataDAO.exception.dbconnectfailed", sql);
				Logx.exception("display.dao.OracleLargeDataDAO", "querySqlPage", message);
				throw new Exception(message);
			}
			
			// A count of zero skips the data query and returns null.
			int totalNum = getTotalRowsNum(sql);
			if(totalNum > 0) {
				pif.init(pif.getCurrentPage(), totalNum);
				// The inner rownum limit keeps rows up to the end row and the outer filter drops
				// rows before the start row, both inclusive. With start 11 and end 20 this returns
				// rows 11 to 20, each with an extra mynum column.
				String newSql = new StringBuffer(
					"select * from (select querysql.*, rownum mynum from (")
					.append(sql)
					.append(") querysql where rownum<=")
					.append(pif.getEndRowNum())
					.append(" ) where mynum>=")
					.append(pif.getStartRowNum())
					.toString();
				result = querySql(newSql);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if(mydba != null)
				mydba.dbDisconnect();
		}

		return result;
	}
	
	/** 
	 * 查询数据，并对查询结果进行分页，只是这个分页是分多页一起，以便用于打印
	 * <p>若有打印页码大于总页数，则返回null。</p>
	 * @param sql 一般Oracle查询语句
	 * @param cif 分页和打印信息
	 * @return 查询结果，出错时返回null
	 * */
	String[][][] querySqlPages(String sql, ControlInfo cif) {
		String[][][] result = null;

		try {
			if(!dbConnect()) {
				String message = Resources.getMessage("display.dao.DisplayDataDAO.exception.dbconnectfailed", sql);
				Logx.exception("display.dao.OracleLargeDataDAO", "querySqlPages", message);
				throw new Exception(message);
			}
			
			int totalNum = getTotalRowsNum(sql);
			if(totalNum > 0) {
				StringBuffer sb = new StringBuffer("select * from (select querysql.*, rownum mynum from (");
				sb.append(sql).append(") querysql) where");
				PageInfo pif = cif.getPageInfo();
				int[] pageNums = cif.getPrintInfo().getPageNums();
				for (int i = 0; i < pageNums.length; i++) {
					// The shared PageInfo is set up again for every requested page, so after the
					// loop it holds the bounds of the last page.
					pif.init(pageNums[i], totalNum);
					
					// A page beyond the total ends the whole request with null; the finally block
					// still disconnects.
					if(pageNums[i] > pif.getTotalPageNum()) {
						return null;
					}
					
					if(i != 0) {
						sb.append(" or");
					}
					// Each page adds one inclusive mynum range, joined by or. Bounds of 1 to 10
					// and 21 to 30 give "mynum>=1 and mynum<=10 or mynum>=21 and mynum<=30".
					sb.append(" mynum>=").append(pif.getStartRowNum()).append(" and mynum<=").append(pif.getEndRowNum());
				}
				String[][] arr = querySql(sb.toString());
				if(arr != null) {
					DisplayDataDAOForArray dao = DisplayDataDAOForArray.getInstance();
					if(cif.getPrintInfo().getPageSize() > 0) {
						result = dao.selectPrintPagesData(arr, cif);
					} else {
						// The fetched array holds only the requested pages, so they are addressed
						// as pages 1 to n of it, using the last page's PageInfo.
						int[] nums = new int[pageNums.length];
						for (int i = 0; i < nums.length; i++) {
							nums[i] = i+1;
						}
						result = dao.selectPagesData(arr, pif, nums);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if(mydba != null)
				mydba.dbDisconnect();
		}

		return result;
	}
	
	private String[][] querySql(String sql) throws Exception {
		dbSQLResult rs = mydba.sqlQuerySmallData(sql);
		
		if((rs != null) && (rs.getReturnCode() == 0))
			return rs.getData();
		
		String message = Resources.getMessage("display.dao.DisplayDataDAO.exception.sqlerror", sql);
		Logx.exception("display.dao.OracleLargeDataDAO", "querySql", message);
		throw new Exception(message);
	}
	
	private int getTotalRowsNum(String sql) throws Exception {
		String newSql = new StringBuffer("select count(*) from (")
			.append(sql).append(")").toString();
		dbSQLResult rs = mydba.sqlQuerySmallData(newSql);
		
		if((rs != null) && (rs.getReturnCode() == 0))
			return Integer.parseInt(rs.getData()[0][0]);
		
		String message = Resources.getMessage("display.dao.DisplayDataDAO.exception.sqlerror", newSql);
		Logx.exception("display.dao.OracleLargeDataDAO", "getTotalRowsNum", message);
		throw new Exception(message);
	}
}
