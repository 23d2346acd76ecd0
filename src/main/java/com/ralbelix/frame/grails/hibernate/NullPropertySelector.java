/*
 * Shares one selector instance that includes a property in query-by-example only when its value is
 * non-null and StringUtils.isEmpty rejects the value's toString.
 */
package com.ralbelix.frame.grails.hibernate;

import com.ralbelix.commons.lang.StringUtils;

import org.hibernate.type.Type;

/**
 * Include only properties whose value is non-null and not empty
 */
public class NullPropertySelector implements org.hibernate.criterion.Example.PropertySelector {
	private static final long serialVersionUID = 9202319326209066916L;
	private static NullPropertySelector _selector = new NullPropertySelector();

	public static NullPropertySelector instance() {
		return _selector;
	}
	public boolean include(Object value, String name, Type type) {
		return (value == null ? false : !StringUtils.isEmpty(value.toString()));
	}
}
