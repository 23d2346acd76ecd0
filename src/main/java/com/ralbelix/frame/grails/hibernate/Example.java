/*
 * Extends Hibernate's Example: create starts from PropertySelector.EMPTY_SELECTOR with like
 * matching enabled anywhere in strings. addSelector and filter then replace that selector and
 * return this for chaining.
 */
package com.ralbelix.frame.grails.hibernate;

import groovy.lang.Closure;

import org.hibernate.criterion.MatchMode;

public class Example extends org.hibernate.criterion.Example {
	private static final long serialVersionUID = -7605653236390260256L;
	protected Example(Object entity, PropertySelector selector){
		super(entity, selector);
	}
	@SuppressWarnings("unchecked")
	public static org.hibernate.criterion.Example create(Object entity){
		return new Example(entity, com.ralbelix.frame.grails.hibernate.PropertySelector.EMPTY_SELECTOR).enableLike(MatchMode.ANYWHERE);
	}
	public Example addSelector(PropertySelector selector){
		setPropertySelector(selector);
		return this;
	}
	public Example filter(Closure closure){
		return addSelector(ClosureSelector.selector(closure));
	}
}
