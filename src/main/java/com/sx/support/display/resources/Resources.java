package com.sx.support.display.resources;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Resources被用来从定义消息的资源文件中提取消息。
 * <p>消息为根据配置文件读取的错误、警告、提示信息。
 *  
 * */
public class Resources {
	private static final String RESOURCE_LOCATION = "com.sx.support.display.resources.Resources";
	/**
	 * The bundle is loaded once when the class loads. If it is missing, class initialization fails
	 * and no message can be read.
	 */
	private static ResourceBundle rb = ResourceBundle.getBundle(RESOURCE_LOCATION);
	
	/**
	 * 获取普通消息。
	 * @param name 消息名
	 * @return 消息内容
	 * @exception MissingResourceException
	 * */
	public static String getMessage(String name)
		throws MissingResourceException {
		return rb.getString(name);
	}
	
	/**
	 * 获取带参数的消息。
	 * <p>参数由MessageFormat类根据资源文件中的内容格式化。
	 * @param name 消息名
	 * @param args 参数，{arg1, arg2, ...}
	 * @return 消息内容
	 * @exception MissingResourceException
	 * */
	public static String getMessage(String name, Object[] args) 
		throws MissingResourceException {	
		String resource = rb.getString(name);
		// The pattern follows MessageFormat rules: {0}, {1}... take args in order, and single
		// quotes in the resource text escape braces.
		return MessageFormat.format(resource, args);
	}
	
	/**
	 * 获取带一个参数的消息。
	 * @param name 消息名
	 * @param arg0 参数
	 * @return 消息内容
	 * @exception MissingResourceException
	 * */
	public static String getMessage(String name, Object arg0) 
		throws MissingResourceException {
		// The single argument is wrapped so it fills {0}. An argument typed as Object[] selects
		// the array overload instead.
		return getMessage(name, new Object[] {arg0});
	}

	/**
	 * 获取带两个参数的消息。
	 * @param name 消息名
	 * @param arg0 参数1
	 * @param arg1 参数2
	 * @return 消息内容
	 * @exception MissingResourceException
	 * */
	public static String getMessage(String name, Object arg0, Object arg1) 
		throws MissingResourceException {
		return getMessage(name, new Object[] {arg0, arg1});
	}

	/**
	 * 获取带三个参数的消息。
	 * @param name 消息名
	 * @param arg0 参数1
	 * @param arg1 参数2
	 * @param arg2 参数3
	 * @return 消息内容
	 * @exception MissingResourceException
	 * */
	public static String getMessage(String name, Object arg0, Object arg1, Object arg2) 
		throws MissingResourceException {
		return getMessage(name, new Object[] {arg0, arg1, arg2});
	}

}
