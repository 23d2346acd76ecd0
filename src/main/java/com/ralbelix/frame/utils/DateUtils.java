/*
 * Shares one formatter that renders dates as a four-digit year, month and day joined by hyphens.
 */
package com.ralbelix.frame.utils;

import java.text.SimpleDateFormat;

public class DateUtils {
	
	private DateUtils(){}
	
	public static SimpleDateFormat ISO_DATE = new SimpleDateFormat("yyyy-MM-dd");
}
