/*
 * Flags text whose byte length in the platform default charset exceeds the limit; null and
 * non-text values pass, and the limit reaches the message as {3}.
 */
package com.ralbelix.frame.meta;

public class MaxLengthRule implements ValidateRule {

	public static final String MESSAGE_KEY = "maxlength";
	private int maxLength;

	public MaxLengthRule(int max) {
		maxLength = max;
	}

	@Override
	public void apply(FieldError fieldError, Object domain, String field,
			Object value, Class<?> fieldType) {
		if (value == null || !(value instanceof CharSequence))
			return;
		// Counts bytes, not characters: under a UTF-8 default, two Chinese characters are 6 bytes.
		if (value.toString().getBytes().length > maxLength)
			fieldError.addMessage(MESSAGE_KEY, value, maxLength);
	}
}
