/*
 * Flags a number smaller than min, with both compared as doubles; null and non-number values pass,
 * and a value equal to min passes.
 */
package com.ralbelix.frame.meta;

public class MinValueRule implements ValidateRule {
	private static final String MESSAGE_KEY = "min";
	private Double min;

	public MinValueRule(Number min) {
		this.min = min.doubleValue();
	}

	@Override
	public void apply(FieldError fieldError, Object domain, String field,
			Object value, Class<?> fieldType) {
		if (value == null || !(value instanceof Number))
			return;
		// A positive result means min is above the value, e.g. min 0 with value -1 fails.
		if (min.compareTo(((Number) value).doubleValue()) > 0)
			fieldError.addMessage(MESSAGE_KEY, value, min);
	}
}
