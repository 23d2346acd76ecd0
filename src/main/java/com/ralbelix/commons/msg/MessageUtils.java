/*
 * Resolves message texts by key from resource bundles and fills their {0}-style placeholders with
 * MessageFormat. The default bundle is loaded once when the class initializes. addFile registers
 * extra bundles, and lookup consults them only for keys the default bundle lacks. Every getMessage
 * variant goes through lookup, so the default bundle always takes precedence.
 */
package com.ralbelix.commons.msg;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageUtils {
	private static final Logger LOG = LoggerFactory
			.getLogger(MessageUtils.class);
	/**
	 * Bundle names already passed to addFile. A name is recorded before its bundle is loaded, so a
	 * repeated name is ignored.
	 */
	private static Set<String> fileNames = new HashSet<String>();
	private static Set<ResourceBundle> bundles = new HashSet<ResourceBundle>();
	public static final String DEFAULT_MESSAGE_FILE = "message";

	private static ResourceBundle bundle = null;

	static {
		// Runs at class initialization, so a missing default bundle makes the first use of this
		// class fail.
		bundle = ResourceBundle.getBundle(DEFAULT_MESSAGE_FILE);
		LOG.info("Load [{}] messages from [{}]", new Object[] {
				Integer.valueOf(bundle.keySet().size()), DEFAULT_MESSAGE_FILE });
	}

	public static void addFile(String fileName) {
		if (fileNames.add(fileName)) {
			ResourceBundle newBundle = ResourceBundle.getBundle(fileName);
			bundles.add(newBundle);
			LOG.info("load [{}] messages from [{}]", new Object[] {
					Integer.valueOf(newBundle.keySet().size()), fileName });
		}
	}

	/**
	 * Looks in the default bundle first, then in the added ones; an unknown key still throws
	 * MissingResourceException.
	 */
	private static String lookup(String key) {
		if (!bundle.containsKey(key)) {
			// HashSet iteration order is unspecified, so if two added bundles define the same key,
			// which text is returned is not fixed.
			for (ResourceBundle added : bundles) {
				if (added.containsKey(key)) {
					return added.getString(key);
				}
			}
		}
		return bundle.getString(key);
	}

	public static String getMessage(String key) {
		return lookup(key);
	}

	public static String getMessage(String key, Object param) {
		String formatText = lookup(key);
		// For the text "Hello {0}" and param "Bob" this yields "Hello Bob". MessageFormat treats
		// single quotes as escapes, so a literal quote must be doubled in the bundle.
		return MessageFormat.format(formatText, new Object[] { param });
	}

	public static String getMessage(String key, Object param, Object param1) {
		String formatText = lookup(key);
		return MessageFormat.format(formatText, new Object[] { param, param1 });
	}

	public static String getMessage(String key, Object param, Object param1,
			Object param2) {
		String formatText = lookup(key);
		return MessageFormat.format(formatText, new Object[] { param, param1,
				param2 });
	}

	public static String getMessage(String key, Object[] params) {
		String formatText = lookup(key);
		return MessageFormat.format(formatText, params);
	}
}
