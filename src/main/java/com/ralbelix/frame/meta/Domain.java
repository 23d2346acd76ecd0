/*
 * Contract for pageable domain objects that can validate themselves, report and clear field
 * errors, and reset null fields to defaults.
 */
package com.ralbelix.frame.meta;

import java.util.Collection;

public interface Domain<T extends Domain<?>> extends Pageable {
	public String getNamespace();

	public T resetNullToDefaults();

	public boolean validate();

	public boolean hasErrors();

	public Collection<FieldError> getAllErrors();

	public void clearErrors();
}
