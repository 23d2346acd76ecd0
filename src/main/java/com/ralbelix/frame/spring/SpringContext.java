/*
 * Receives the Spring ApplicationContext when registered as a bean and stores it in a static
 * field, so SprintBeanUtil can reach beans and messages from static code.
 */
package com.ralbelix.frame.spring;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * <p>
 * 用以配置一个使用Spring上下文的程序。
 * </p>
 * 
 * 
 */
public class SpringContext implements ApplicationContextAware {

	protected static ApplicationContext context;

	/* (non-Javadoc)
	 * @see org.springframework.context.ApplicationContextAware#setApplicationContext(org.springframework.context.ApplicationContext)
	 */
	public void setApplicationContext(ApplicationContext applicationContext)
			throws BeansException {
		context = applicationContext;
	}
	
}
