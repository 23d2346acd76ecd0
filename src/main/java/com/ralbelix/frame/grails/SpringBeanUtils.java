/*
 * Looks up beans by name in the Grails application context, reading that context from the servlet
 * context attribute on each call and returning null when no bean has the name.
 */
package com.ralbelix.frame.grails;

import org.codehaus.groovy.grails.web.context.ServletContextHolder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;

/**
 * 管理 Spring Bean
 */
public class SpringBeanUtils {
	private static final Logger LOG = LoggerFactory.getLogger(SpringBeanUtils.class);
	/**
	 * 根据 name 获取Bean, 如果Bean 不存在则返回null
	 * @param name Bean Name
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getBean(String name){
		ApplicationContext ctx = (ApplicationContext) ServletContextHolder.getServletContext().getAttribute("org.codehaus.groovy.grails.APPLICATION_CONTEXT");
		if(!ctx.containsBean(name)){
			LOG.debug("Bean [{}] 不存在，返回 null", name);
			return null;
		}
		// The cast to T is unchecked, so a wrong T shows up as a ClassCastException where the
		// caller assigns the result.
		return (T) ctx.getBean(name);
	}
}
