/*
 * Singleton rule that flags a null value under the key "null", passing null as message argument
 * {2}.
 */
package com.ralbelix.frame.meta;

public class NotNullRule implements ValidateRule {
	public static NotNullRule INSTANCE = new NotNullRule();
	private NotNullRule() {
	}
	public static final String MESSAGE_KEY = "null";

	@Override
	public void apply(FieldError fieldError, Object domain, String field,
			Object value, Class<?> fieldType) {
		if (value != null)
			return;

		fieldError.addMessage(MESSAGE_KEY, value);
	}
}
