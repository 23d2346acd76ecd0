/*
 * Flags a number greater than max, with both compared as doubles; null and non-number values pass,
 * and a value equal to max passes.
 */
package com.ralbelix.frame.meta;

public class MaxValueRule implements ValidateRule {
	private static final String MESSAGE_KEY = "max";
	private Double max;

	public MaxValueRule(Number max) {
		this.max = max.doubleValue();
	}

	@Override
	public void apply(FieldError fieldError, Object domain, String field,
			Object value, Class<?> fieldType) {
		if (value == null || !(value instanceof Number))
			return;
		// A negative result means max is below the value, e.g. max 10 with value 10.5 fails.
		if (max.compareTo(((Number) value).doubleValue()) < 0)
			fieldError.addMessage(MESSAGE_KEY, value, max);
	}
}
