/*
 * Flags text whose byte length in the platform default charset lies outside minSize to maxSize
 * inclusive.
 */
package com.ralbelix.frame.meta;

public class SizeRule implements ValidateRule {

	private static final String MESSAGE_KEY = "size";
	private int minSize;
	private int maxSize;

	public SizeRule(int min, int max) {
		minSize = min;
		maxSize = max;
	}

	@Override
	public void apply(FieldError fieldError, Object domain, String field,
			Object value, Class<?> fieldType) {
		if (value == null || !(value instanceof CharSequence))
			return;
		byte[] bytes = value.toString().getBytes();
		// It builds its own argument array, so {2} is the byte length rather than the value, and
		// {3} and {4} are the bounds; with bounds 1 to 4, "hello" fails at length 5.
		if (minSize > bytes.length || maxSize < bytes.length)
			fieldError.addMessage(MESSAGE_KEY, new Object[] { domain.getClass(),
					field, bytes.length, minSize, maxSize });
	}
}
