/*
 * One check on a field value, which reports failure by adding messages to the given FieldError.
 */
package com.ralbelix.frame.meta;

public interface ValidateRule {
	public void apply(FieldError fieldError, Object domain,
			String field, Object value, Class<?> fieldType);
}
