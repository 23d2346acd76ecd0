/*
 * Singleton rule that flags text that is empty or only whitespace; null and non-text values pass.
 */
package com.ralbelix.frame.meta;

public class NotBlankRule implements ValidateRule {
	private NotBlankRule() {

	}

	public static final NotBlankRule INSTANCE = new NotBlankRule();
	public static final String MESSAGE_KEY = "blank";

	@Override
	public void apply(FieldError fieldError, Object domain, String field,
			Object value, Class<?> fieldType) {
		// After trim, "  " has length 0 and fails, while " a " passes.
		if ((value == null || !(value instanceof CharSequence) || value.toString()
				.trim().length() > 0))
			return;

		fieldError.addMessage(MESSAGE_KEY, value);
	}
}
