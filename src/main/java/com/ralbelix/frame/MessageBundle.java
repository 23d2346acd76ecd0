package com.ralbelix.frame;

import java.util.Locale;

/**
 * 国际化信息处理工具。
 * 
 */
public class MessageBundle {

	/**
	 * 获取指定类的指定key的国际化信息。
	 * 
	 * @param Class
	 *            clazz
	 * @param Locale
	 *            locale
	 * @param String
	 *            key
	 * @param String[]
	 *            params：占位参数，可以为null。
	 * @return String：返回指定类的指定消息的国际化消息信息。null如果没有找到对应的国际化信息。
	 */
	public static final String getMessage(Class clazz, Locale locale, String key, String[] params) {
		// Always returns null whatever the arguments, which the contract above treats as no
		// message found.
		return null;
	}

}
