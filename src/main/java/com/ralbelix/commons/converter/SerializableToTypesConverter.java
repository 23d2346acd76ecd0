package com.ralbelix.commons.converter;

import com.ralbelix.frame.bpm.type.Converter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 可序列化对象与字节数组之间的转换。
 */
public class SerializableToTypesConverter implements Converter, org.jbpm.pvm.internal.type.Converter {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean supports(Object val) {
		return val == null || val instanceof Serializable;
	}

	@Override
	public Object convert(Object val) {
		if (val == null) {
			return null;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(val);
			out.close();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalArgumentException("不能序列化 [" + val + "]", e);
		}
	}

	@Override
	public Object revert(Object val) {
		if (val == null) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream((byte[]) val));
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("不能反序列化", e);
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException("不能反序列化", e);
		}
	}
}
