/*
 * Base for self-typed domain objects that carry paging state through PageCondition and keep field
 * errors in a ValidateErrors; hasErrors runs validate once if it has not yet run.
 */
package com.ralbelix.frame.meta;

import java.util.Collection;

public abstract class BaseDomain<T extends BaseDomain<T>> extends PageCondition implements Domain<T> {
	protected transient ValidateErrors errors;
	protected boolean validated = false;

	@Override
	public String getNamespace() {
		return null;
	}

	public boolean validate() {
		validated = true;
		return validated;
	}

	public boolean hasErrors() {
		if (!validated) {
			validate();
		}
		// A null errors holder counts as no errors.
		return errors == null ? false : !errors.isEmpty();
	}

	public Collection<FieldError> getAllErrors() {
		return errors != null ? errors.allErrors() : null;
	}

	public void clearErrors() {
		if (errors != null) {
			errors.clear();
		}
	}
}
