/*
 * Holds EMPTY_SELECTOR, the default selector of Example.create, which keeps a property only when
 * its value is non-null and its string form is not empty.
 */
package com.ralbelix.frame.grails.hibernate;

import com.ralbelix.commons.lang.StringUtils;

import org.hibernate.type.Type;

public class PropertySelector {
	public static org.hibernate.criterion.Example.PropertySelector EMPTY_SELECTOR = new org.hibernate.criterion.Example.PropertySelector() {
		private static final long serialVersionUID = 7819456425706139004L;

		public boolean include(Object value, String name, Type type) {
			return (value == null ? false : !StringUtils.isEmpty(value.toString()));
		}
	};
}
