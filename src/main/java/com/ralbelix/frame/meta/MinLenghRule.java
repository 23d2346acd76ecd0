/*
 * Flags text whose byte length in the platform default charset is below the minimum; null and
 * non-text values pass, and the minimum reaches the message as {3}.
 */
package com.ralbelix.frame.meta;

public class MinLenghRule implements ValidateRule {

	private static final String MESSAGE_KEY = "minlength";
	private int minLength;

	public MinLenghRule(int min) {
		minLength = min;
	}

	@Override
	public void apply(FieldError fieldError, Object domain, String field,
			Object value, Class<?> fieldType) {
		if (value == null || !(value instanceof CharSequence))
			return;
		// With minLength 3, "ab" is 2 bytes and fails, while "abc" passes.
		if (value.toString().getBytes().length < minLength)
			fieldError.addMessage(MESSAGE_KEY, value, minLength);
	}
}
