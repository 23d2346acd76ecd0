/*
 * Flags a number outside the inclusive range min to max, with all compared as doubles; both bounds
 * reach the message as {3} and {4}.
 */
package com.ralbelix.frame.meta;

public class RangeRule implements ValidateRule {
	public static final String MESSAGE_KEY = "range";
	private Double min;
	private Double max;

	public RangeRule(Number min, Number max) {
		this.min = min.doubleValue();
		this.max = max.doubleValue();
	}

	@Override
	public void apply(FieldError fieldError, Object domain, String field,
			Object value, Class<?> fieldType) {
		if (value == null || !(value instanceof Number))
			return;

		Double number = ((Number) value).doubleValue();
		// With min 1 and max 5, 0.5 and 6 fail while 1 and 5 pass.
		if (min.compareTo(number) > 0 || max.compareTo(number) < 0)
			fieldError.addMessage(MESSAGE_KEY, value, min, max);
	}
}
