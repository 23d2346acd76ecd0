/*
 * Holds validation rules keyed by field name and runs them against one field value at a time,
 * recording any failure in a ValidateErrors.
 */
package com.ralbelix.frame.meta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Constraints {
	private Map<String, ArrayList<ValidateRule>> rules;

	/**
	 * Rules for a field are kept and run in the order added; the returned list is the stored list
	 * itself.
	 */
	public List<ValidateRule> addRule(String field, ValidateRule rule) {
		if (rules == null)
			rules = new HashMap<String, ArrayList<ValidateRule>>(5);

		ArrayList<ValidateRule> constraintList = rules.get(field);
		if (constraintList == null) {
			constraintList = new ArrayList<ValidateRule>(2);
			rules.put(field, constraintList);
		}

		constraintList.add(rule);
		return constraintList;
	}

	/**
	 * Every rule for the field writes into one shared FieldError, so several failures join into
	 * one message. domain must be non-null, and errors must be non-null whenever a rule fails.
	 * Returns null when the field passes or has no rules.
	 */
	public FieldError validateField(ValidateErrors errors, Object domain,
			String field, Object value, Class<?> fieldType) {
		FieldError fieldError = new FieldError(domain.getClass(), field);
		if (rules != null && !rules.isEmpty()) {
			List<ValidateRule> ruleList = rules.get(field);
			if (ruleList != null && ruleList.size() > 0) {
				for (ValidateRule rule : ruleList)
					rule.apply(fieldError, domain, field, value, fieldType);
			}
		}
		if (fieldError.isError())
			errors.add(fieldError);
		return fieldError.isError() ? fieldError : null;
	}
}
