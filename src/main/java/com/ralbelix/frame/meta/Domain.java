package com.ralbelix.frame.meta;

import java.util.Collection;

/**
 * Every domain also carries paging state through Pageable.
 */
public abstract interface Domain<T extends Domain<?>> extends Pageable {
	public String getNamespace();

	public abstract T resetNullToDefaults();

	public abstract boolean validate();

	public abstract boolean hasErrors();

	public abstract Collection<FieldError> getAllErrors();

	public abstract void clearErrors();
}
