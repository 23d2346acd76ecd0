/*
 * Collects at most one FieldError per field name and creates its map on first add; a later add for
 * the same field replaces the earlier one.
 */
package com.ralbelix.frame.meta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ValidateErrors {
	private Map<String, FieldError> errors;

	public void add(FieldError fieldError) {
		if (errors == null)
			errors = new HashMap<String, FieldError>();
		errors.put(fieldError.getFieldName(), fieldError);
	}

	public boolean hasFieldError(String field) {
		return errors == null ? false : errors.containsKey(field);
	}

	/**
	 * Returns a new list in no fixed order, or null if nothing was ever added.
	 */
	public List<FieldError> allErrors() {
		return errors == null ? null : new ArrayList<FieldError>(
				errors.values());
	}

	/**
	 * True also when no error was ever added.
	 */
	public boolean isEmpty() {
		return errors == null ? true : errors.isEmpty();
	}

	public void clear() {
		if (errors != null)
			errors.clear();
	}
}
