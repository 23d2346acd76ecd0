/*
 * Converts variable values to Java-serialized byte arrays and back, and implements both the
 * framework's Converter and jBPM's, so one instance can be registered with either type system.
 */
package com.ralbelix.commons.converter;

import com.ralbelix.frame.bpm.type.Converter;

import java.io.Serializable;

import org.apache.commons.lang.SerializationUtils;

/**
 * 可序列化对象与字节数组之间的转换。
 */
public class SerializableToTypesConverter implements Converter, org.jbpm.pvm.internal.type.Converter {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean supports(Object val) {
		// Null is accepted so that an unset variable converts and reverts as null.
		return val == null || val instanceof Serializable;
	}

	@Override
	public Object convert(Object val) {
		return val == null ? null : SerializationUtils.serialize((Serializable) val);
	}

	@Override
	public Object revert(Object val) {
		// revert expects the byte array that convert produced; any other non-null type fails the
		// cast.
		return val == null ? null : SerializationUtils.deserialize((byte[]) val);
	}
}
