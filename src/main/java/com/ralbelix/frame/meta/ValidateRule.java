package com.ralbelix.frame.meta;

/**
 * Rules report failure only by adding messages to the given fieldError.
 */
public abstract interface ValidateRule {
	public abstract void apply(FieldError fieldError, Object domain,
			String field, Object value, Class<?> fieldType);
}
