/*
 * Extends the library's DateFormatUtils so callers get its shared formatters and a compact
 * yyyyMMddHHmmss formatter from one class.
 */
package com.ralbelix.commons.lang.time;

import org.apache.commons.lang.time.FastDateFormat;

public class DateFormatUtils extends org.apache.commons.lang.time.DateFormatUtils {

	/**
	 * 连续日期格式 yyyyMMddHHmmss
	 */
	public static final FastDateFormat CONTINUING_DATETIME_FORMAT = FastDateFormat.getInstance("yyyyMMddHHmmss");
}
