/*
 * Holds an arbitrary name and value in final fields; either may be null, and the pair serializes
 * only when both objects are themselves serializable.
 */
package com.ralbelix.commons.lang;

import java.io.Serializable;

/**
 * 名值对。
 */
public class NameValueItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Object name;

	private final Object value;

	public NameValueItem(Object name, Object value) {
		this.name = name;
		this.value = value;
	}

	public Object getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}
}
