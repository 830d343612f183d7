package com.sx.support.display.dao;

import com.sx.support.display.config.ControlInfo;
import com.sx.support.display.config.PageInfo;

/**
 * 显示前台数据库查询访问。
 * */
public interface IFDisplayDataDAO {
	/**
	 * 从大数据中查询要显示的数据，即分页显示。
	 * <p>具体根据调用参数判断。</p>
	 * */
	public String[][] selectDisplayData(Object data, PageInfo pif) throws Exception;
	/**
	 * 从大数据中查询要显示的数据，即可以分成多个页面一起输出，用于打印。
	 * <p>具体根据调用参数判断。</p>
	 * */
	public String[][][] selectDisplayData(Object data, ControlInfo cif) throws Exception;
}
