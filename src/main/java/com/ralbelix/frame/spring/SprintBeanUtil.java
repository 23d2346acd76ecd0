/*
 * Static shortcuts to the beans and messages of the context held in SpringContext.context. Every
 * method dereferences that field, so Spring must have set it on SpringContext before any call.
 */
package com.ralbelix.frame.spring;

import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;

/**
 * spring 的bean获取，及资源文件读取。
 *
 * 寻找不到bean或消息，将返回null。
 *
 */
public class SprintBeanUtil {
	
	private static final Logger LOG = LoggerFactory.getLogger(SprintBeanUtil.class);

	/**
	 * 获取bean。
	 * @param name bean的名字
	 * @param <T> 需要的bean类型
	 * @return 需要的bean
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getBean(String name) {
		ApplicationContext ctx = SpringContext.context;
		// Checking containsBean first turns a missing name into a logged null instead of an
		// exception from getBean. The cast is unchecked, so a wrong T shows up as a
		// ClassCastException at the caller.
		if ( ctx.containsBean(name) )
			return (T) ctx.getBean(name);
		else {
			LOG.error("Bean [{}] 不存在，返回null", name);
			return null;
		}
	}
	
	/**
	 * @param <T>
	 * @param type
	 * @return
	 */
	public static <T> Map<String, T> getBeansOfType(Class<T> type) {
		ApplicationContext ctx = SpringContext.context;	
		return ctx.getBeansOfType(type);
	}

	/**
	 * 获取国际化消息。
	 * @param code
	 * @return
	 */
	public static String getMessage(String code) {
		// Passes no default message; the code, arguments and locale go straight to the context.
		return SpringContext.context.getMessage(code, null, null, null);
	}

	/**
	 * 获取国际化消息。
	 * @param code
	 * @param locale
	 * @return
	 */
	public static String getMessage(String code, Locale locale) {
		return SpringContext.context.getMessage(code, null, null, locale);
	}

	/**
	 * 获取国际化消息。
	 * @param code
	 * @param arg1
	 * @return
	 */
	public static String getMessage(String code, String arg1) {
		// A null arg1 sends no argument array at all, rather than an array holding null.
		return SpringContext.context.getMessage(code, arg1==null?null:new Object[]{arg1}, null, null);
	}

	/**
	 * 获取国际化消息。
	 * @param code 消息的代码
	 * @param arg1
	 * @param locale 
	 * @return
	 */
	public static String getMessage(String code, String arg1, Locale locale) {
		return SpringContext.context.getMessage(code, arg1==null?null:new Object[]{arg1}, null, locale);
	}

	/**
	 * 获取国际化消息。
	 * @param code
	 * @param args
	 * @param locale
	 * @return
	 */
	public static String getMessage(String code, Object[] args, Locale locale) {
		return SpringContext.context.getMessage(code, args, null, locale);
	}

}
