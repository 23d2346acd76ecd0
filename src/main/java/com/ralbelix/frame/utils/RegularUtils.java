/*
 * Holds precompiled regular expressions as shared constants; Pattern is immutable and usable from
 * any thread, and the class can't be instantiated.
 */
package com.ralbelix.frame.utils;

import java.util.regex.Pattern;

/**
 * 常用的正则表达式。
 */
public class RegularUtils {

	/**
	 * IPv4地址：以点分隔的四段，每段为0至255。
	 */
	public static final Pattern IPV4_PATTERN = Pattern
			.compile("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

	private RegularUtils() {
	}
}
