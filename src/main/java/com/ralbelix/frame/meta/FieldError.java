/*
 * Gathers the localized error messages for one field of one domain class, joining them into one
 * string and counting them. Each addMessage overload packs the domain class, field name and value,
 * plus any extra arguments, into an array, so patterns see {0} as the class, {1} as the field, {2}
 * as the value and {3} onward as the extras. The text comes from the etc.messages.messages bundle
 * for the locale fixed at construction.
 */
package com.ralbelix.frame.meta;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FieldError {
	private static final Logger LOG = LoggerFactory.getLogger(FieldError.class);

	public static final String GLOBAL_MESSAGE_PREFIX = "global.errors.";

	private String fieldName;
	private Class<?> domainClass;

	private StringBuffer errorMsgBuffer;
	private byte errorMsgCount = 0;
	private Locale locale;

	/**
	 * Uses the JVM default locale as read at this moment.
	 */
	public FieldError(Class<?> domain, String field) {
		this.domainClass = domain;
		this.fieldName = field;
		this.locale = Locale.getDefault();
	}

	public FieldError(Class<?> domain, String field, Locale locale) {
		this.domainClass = domain;
		this.fieldName = field;
		this.locale = locale;
	}

	public boolean isError() {
		return errorMsgCount > 0;
	}

	public void addMessage(String msgKey, Object fieldValue) {
		addMessage(msgKey, new Object[] { domainClass, fieldName, fieldValue });
	}

	public void addMessage(String msgKey, Object fieldValue, Object result) {
		addMessage(msgKey, new Object[] { domainClass, fieldName, fieldValue,
				result });
	}

	public void addMessage(String msgKey, Object fieldValue, Object result1,
			Object result2) {
		addMessage(msgKey, new Object[] { domainClass, fieldName, fieldValue,
				result1, result2 });
	}

	/**
	 * Keys are tried from most to least specific, and the first found is formatted with args. For
	 * class a.b.User, field name and key blank the order is a.b.User.name.blank, User.name.blank,
	 * a.b.User.blank, User.blank, global.errors.blank, then blank.
	 */
	public void addMessage(String msgKey, Object[] args) {
		String msg = null;

		// The buffer is created even when no message is found, so getErrorMessage can then return
		// an empty string instead of null.
		if (errorMsgBuffer == null)
			errorMsgBuffer = new StringBuffer(50);

		ResourceBundle labels = PropertyResourceBundle.getBundle(
				"etc.messages.messages", locale);

		if (labels.containsKey(domainClass.getName() + "." + fieldName + "."
				+ msgKey)) {
			msg = MessageFormat.format(
					labels.getString(domainClass.getName() + "." + fieldName
							+ "." + msgKey), args);
		} else if (labels.containsKey(domainClass.getSimpleName() + "."
				+ fieldName + "." + msgKey)) {
			msg = MessageFormat.format(
					labels.getString(domainClass.getSimpleName() + "."
							+ fieldName + "." + msgKey), args);
		} else if (labels.containsKey(domainClass.getName() + "." + msgKey)) {
			msg = MessageFormat.format(labels.getString(domainClass.getName()
					+ "." + msgKey), args);
		} else if (labels.containsKey(domainClass.getSimpleName() + "."
				+ msgKey)) {
			msg = MessageFormat.format(
					labels.getString(domainClass.getSimpleName() + "." + msgKey),
					args);
		} else if (labels.containsKey(GLOBAL_MESSAGE_PREFIX + msgKey)) {
			msg = MessageFormat.format(
					labels.getString(GLOBAL_MESSAGE_PREFIX + msgKey), args);
		} else if (labels.containsKey(msgKey)) {
			msg = MessageFormat.format(labels.getString(msgKey), args);
		}

		// A missing key is only logged and not counted, so isError stays false for it.
		if (msg == null) {
			LOG.warn("找不到 [{}] [{}] [{}]对应的消息定义", domainClass.getName(),
					fieldName, msgKey);
			return;
		}

		// Messages build up with a trailing separator, e.g. "A; B; ".
		errorMsgBuffer.append(msg).append("; ");
		errorMsgCount++;
	}

	public String getErrorMessage() {
		return errorMsgBuffer == null ? null : errorMsgBuffer.toString();
	}

	public byte getErrorMsgCount() {
		return errorMsgCount;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public Class<?> getDomainClass() {
		return domainClass;
	}

	public void setDomainClass(Class<?> domainClass) {
		this.domainClass = domainClass;
	}

}
