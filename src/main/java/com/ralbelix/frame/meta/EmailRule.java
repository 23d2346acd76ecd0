/*
 * Singleton rule that flags a non-null value whose text fails the email pattern.
 */
package com.ralbelix.frame.meta;

import java.util.regex.Pattern;

public class EmailRule implements ValidateRule {
	public static EmailRule INSTANCE = new EmailRule();

	private EmailRule() {

	}

	/**
	 * The whole string must match: a letter or underscore first, then an @ somewhere later, so
	 * "_x@" passes and "1a@b" fails.
	 */
	public static final Pattern EMAIL_PATTERN = Pattern
			.compile("[a-zA-Z_].*@.*");

	public static final String MESSAGE_KEY = "email";

	@Override
	public void apply(FieldError fieldError, Object domain, String field,
			Object value, Class<?> fieldType) {
		if (value != null
				&& !EMAIL_PATTERN.matcher(value.toString()).matches()) {
			fieldError.addMessage(MESSAGE_KEY, value);
		}
	}
}
