/*
 * Wraps a Groovy closure as a Hibernate Example property selector. Each property's value, name and
 * type are passed to the closure, and its result decides whether that property takes part in the
 * query-by-example criteria.
 */
package com.ralbelix.frame.grails.hibernate;

import com.ralbelix.commons.lang.StringUtils;

import groovy.lang.Closure;

import org.hibernate.type.Type;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClosureSelector{
	private static final Logger LOG = LoggerFactory.getLogger(ClosureSelector.class);
	public static org.hibernate.criterion.Example.PropertySelector selector(final Closure closure) {
		return new org.hibernate.criterion.Example.PropertySelector(){
			private static final long serialVersionUID = -3095657408583951860L;
			public boolean include(Object value, String name, Type type){
				Object rt = closure.call(new Object[]{value, name, type});
				if(rt instanceof Boolean)
					return (Boolean)rt;
				LOG.debug("closure's return is [" + rt + "], not Boolean, judge as obj");
				// A result that is not a Boolean includes the property only when it is non-null
				// and StringUtils.isEmpty rejects its toString.
				return (rt == null ? false : !StringUtils.isEmpty(rt.toString()));
			}
		};
	}

}
