/*
 * Static date helpers layered on the inherited library DateUtils: shifting dates by a unit chosen
 * by char, string or enum; parsing and formatting with fixed ISO-style patterns; and day or second
 * differences. Overloads take Integer, String or Calendar arguments, check them, then funnel into
 * add(Date, char, int) or the inherited addYears/addMonths/addDays. Every method that touches the
 * shared SimpleDateFormat fields is static synchronized, so they all serialize on the DateUtils
 * class lock. Methods that only format use FastDateFormat and take no lock. Bad input mostly
 * yields null or "" with a log entry; the sub* string methods throw IllegalArgumentException
 * instead.
 */
package com.ralbelix.commons.lang.time;

import com.ralbelix.commons.lang.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.lang.time.FastDateFormat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DateUtils extends org.apache.commons.lang.time.DateUtils {

	private static final Logger LOG = LoggerFactory.getLogger(DateUtils.class);

	private DateUtils() {
	};

	// SimpleDateFormat is not thread-safe: this class uses these fields only in synchronized methods.
	public static final SimpleDateFormat ISO_DATE = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * 日历日期格式 yyyy-MM-dd
	 */
	public static final FastDateFormat ISO_DATE_FORMAT = DateFormatUtils.ISO_DATE_FORMAT;
	public static final SimpleDateFormat ISO_DATE_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * 日历日期及时间格式 yyyy-MM-dd HH:mm:ss
	 */
	public static final FastDateFormat ISO_DATETIME_FORMAT = DateFormatUtils.ISO_DATETIME_FORMAT;
	public static final SimpleDateFormat CONTINUING_DATETIME = new SimpleDateFormat("yyyyMMddHHmmss");
	/**
	 * 连续日期格式 yyyyMMddHHmmss
	 */
	public static final FastDateFormat CONTINUING_DATETIME_FORMAT = DateFormatUtils.CONTINUING_DATETIME_FORMAT;

	/**
	 * 分钟秒数
	 */
	public static final int SECONDS_PER_MINUTE = 60;
	/**
	 * 小时分钟数
	 */
	public static final int MINUTES_PER_HOUR = 60;
	/**
	 * 天小时数
	 */
	public static final int HOURS_PER_DAY = 24;

	/**
	 * 按照单位增加时间
	 * 
	 * @param from
	 *            目标时间
	 * @param termUnit
	 *            单位,'0'表示按年,'1'表示按月,'2'表示按日
	 * @param term
	 *            相加的数量
	 * @return 相加后的时间
	 */
	public static Date add(Date from, char termUnit, int term) {
		// Returns the inherited helper's new Date and leaves from unchanged; any other char logs a
		// warning and returns null.
		switch (termUnit) {
		case '0':
			return DateUtils.addYears(from, term);
		case '1':
			return DateUtils.addMonths(from, term);
		case '2':
			return DateUtils.addDays(from, term);
		default:
			LOG.warn("the termUnit param is't avliable value ['year':'0','month':'1','date':'2']");
			return null;
		}
	}

	/**
	 * 按照单位增加时间
	 * 
	 * @param from
	 *            目标时间
	 * @param termUnit
	 *            单位,'0'表示按年,'1'表示按月,'2'表示按日
	 * @param term
	 *            相加的数量
	 * @return 相加后的时间
	 */
	public static Date add(Date from, char termUnit, Integer term) {
		// A null term returns null before any unit check.
		if (term == null) {
			LOG.warn("term is null ,not add date");
			return null;
		}

		return add(from, termUnit, term.intValue());
	}

	/**
	 * 按照单位增加时间
	 * 
	 * @param from
	 *            目标时间
	 * @param termUnit
	 *            单位,'0'表示按年,'1'表示按月,'2'表示按日
	 * @param term
	 *            相加的数量
	 * @return 相加后的时间
	 */
	public static Date add(Date from, String termUnit, int term) {
		if (StringUtils.isEmpty(termUnit)) {
			LOG.warn("termUnit[" + termUnit + "] is null or empty, not add date");
			return null;
		}
		// Longer strings only warn and then use the first char, so "10" is treated as '1' and adds
		// months.
		if (StringUtils.length(termUnit) != 1) {
			LOG.warn("termUnit[" + termUnit + "]'s length is not 1, use the first char");
		}
		return add(from, termUnit.charAt(0), term);
	}

	/**
	 * 按照单位增加时间
	 * 
	 * @param from
	 *            目标时间
	 * @param termUnit
	 *            单位,'0'表示按年,'1'表示按月,'2'表示按日
	 * @param term
	 *            相加的数量
	 * @return 相加后的时间
	 */
	public static Date add(Date from, String termUnit, Integer term) {
		if (term == null) {
			LOG.warn("term is null ,not add date");
			return null;
		}
		if (StringUtils.isEmpty(termUnit)) {
			LOG.warn("termUnit[" + termUnit + "] is null or empty, not add date");
			return null;
		}
		if (StringUtils.length(termUnit) != 1) {
			LOG.warn("termUnit[" + termUnit + "]'s length is not 1, use the first char");
		}
		return add(from, termUnit.charAt(0), term.intValue());
	}

	/**
	 * 按照单位增加时间
	 * 
	 * @param from
	 *            目标时间
	 * @param termUnit
	 *            单位
	 * @param term
	 *            相加的数量
	 * @return 相加后的时间
	 */
	public static Date add(Date from, TermUnit termUnit, Integer term) {
		// Switching on a null enum throws NullPointerException, and term is unboxed on the call,
		// so neither argument may be null.
		switch (termUnit) {
		case YEAR:
			return DateUtils.addYears(from, term);
		case MONTH:
			return DateUtils.addMonths(from, term);
		case DATE:
			return DateUtils.addDays(from, term);
		default:
			LOG.warn("invalid termUnit [{}]", termUnit);
			return null;
		}
	}

	/**
	 * 按照单位增加日历
	 * 
	 * @param from
	 *            目标时间
	 * @param termUnit
	 *            单位,'0'表示按年,'1'表示按月,'2'表示按日
	 * @param term
	 *            相加的数量
	 * @return 相加后的时间
	 */
	public static Calendar add(Calendar from, char termUnit, int term) {
		// The result is a new Calendar from Calendar.getInstance() in the default time zone and
		// locale; from is not modified and its own zone is not carried over.
		Date d = add(from.getTime(), termUnit, term);
		if (d == null) {
			return null;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(d);
		return cal;
	}

	/**
	 * 按照单位增加日历
	 * 
	 * @param from
	 *            目标时间
	 * @param termUnit
	 *            单位,'0'表示按年,'1'表示按月,'2'表示按日
	 * @param term
	 *            相加的数量
	 * @return 相加后的时间
	 */
	public static Calendar add(Calendar from, String termUnit, int term) {
		if (StringUtils.isEmpty(termUnit)) {
			LOG.warn("termUnit[" + termUnit + "] is null or empty, not add date");
			return null;
		}
		if (StringUtils.length(termUnit) != 1) {
			LOG.warn("termUnit[" + termUnit + "]'s length is not 1, use the first char");
		}
		return add(from, termUnit.charAt(0), term);
	}

	/**
	 * 按一定格式解析日期 yyyy-MM-dd
	 * 
	 * @param source
	 *            解析源
	 * @return 当无法解析时,输出null
	 */
	public static synchronized Date parseDate(String source) {
		try {
			// Parses from the start of source, so trailing text after yyyy-MM-dd is ignored; with
			// default leniency, 2023-02-30 rolls over to 2023-03-02.
			return ISO_DATE.parse(source);
		} catch (ParseException e) {
			LOG.error("按 yyyy-MM-dd 解析日期 [" + source + "] 出错", e);
		}
		return null;
	}

	/**
	 * 按一定格式解析日期 yyyy-MM-dd HH:mm:ss
	 * 
	 * @param source
	 *            解析源
	 * @return 当无法解析时,输出null
	 */
	public static synchronized Date parseDateTime(String source) {
		try {
			return ISO_DATE_TIME.parse(source);
		} catch (ParseException e) {
			LOG.error("按 yyyy-MM-dd HH:mm:ss 解析日期 [" + source + "] 出错", e);
		}
		return null;
	}

	/**
	 * 获取当前时间
	 * 
	 * @return 当前时间
	 */
	public static Date curr() {
		return Calendar.getInstance().getTime();
	}

	/**
	 * 获取当前日历时间
	 * 
	 * @return 当前日历时间
	 */
	public static Calendar currCalendar() {
		return Calendar.getInstance();
	}

	public static synchronized long subDate(String minuendDate, String subtrahendDate) throws IllegalArgumentException {
		// 被减数
		Date d1;
		// 减数
		Date d2;

		try {
			// Any exception, including one from a null string, is turned into
			// IllegalArgumentException naming the bad argument.
			d1 = ISO_DATE.parse(minuendDate);
		} catch (Exception e) {
			throw new IllegalArgumentException("日期1格式不正确" + minuendDate + "请按yyyy-MM-dd格式传入日期");
		}

		try {
			d2 = ISO_DATE.parse(subtrahendDate);
		} catch (Exception e) {
			throw new IllegalArgumentException("日期2格式不正确" + subtrahendDate + "请按yyyy-MM-dd格式传入日期");
		}
		return subDate(d1, d2);
	}

	public static long subDate(Date minuendDate, Date subtrahendDate) {
		// Integer division truncates toward zero, so whole days only: 2024-03-05 minus 2024-03-01
		// gives 4, a 36-hour gap gives 1, and a 23-hour day across a clock change gives 0.
		return (minuendDate.getTime() - subtrahendDate.getTime()) / MILLIS_PER_DAY;
	}

	public static synchronized long subTime(String minuendDate, String subtrahendDate) {
		// 被减数
		Date d1;
		// 减数
		Date d2;
		try {
			d1 = ISO_DATE_TIME.parse(minuendDate);
		} catch (Exception e) {
			throw new IllegalArgumentException("日期1格式不正确" + minuendDate + "请按yyyy-MM-dd HH:mm:ss格式传入日期");
		}

		try {
			d2 = ISO_DATE_TIME.parse(subtrahendDate);
		} catch (Exception e) {
			throw new IllegalArgumentException("日期2格式不正确" + subtrahendDate + "请按yyyy-MM-dd HH:mm:ss格式传入日期");
		}
		return subTime(d1, d2);

	}

	public static long subTime(Date minuendDate, Date subtrahendDate) {
		// Truncates toward zero to whole seconds; 1999 ms gives 1.
		return (minuendDate.getTime() - subtrahendDate.getTime()) / MILLIS_PER_SECOND;
	}

	/**
	 * Breaks seconds into days, hours, minutes and seconds by successive mod and divide. Example:
	 * 90061 gives 1天1小时1分钟1秒. Zero days, hours or minutes are left out, but seconds are always
	 * written, so 0 gives 0秒 and 3600 gives 1小时0秒.
	 */
	public static String formatSeconds(long seconds) {
		StringBuffer sf = new StringBuffer();

		long s = seconds % SECONDS_PER_MINUTE;
		long minuteCount = seconds / SECONDS_PER_MINUTE;

		long m = minuteCount % MINUTES_PER_HOUR;
		long hourCount = minuteCount / MINUTES_PER_HOUR;

		long h = hourCount % HOURS_PER_DAY;
		long d = hourCount / HOURS_PER_DAY;

		sf.append(d == 0 ? "" : d + "天");
		sf.append(h == 0 ? "" : h + "小时");
		sf.append(m == 0 ? "" : m + "分钟");
		sf.append(s + "秒");

		return sf.toString();
	}

	public static String formatSeconds(Long seconds) {
		if (seconds == null) {
			// Null is treated as zero and gives 0秒.
			return formatSeconds(NumberUtils.LONG_ZERO);
		}
		return formatSeconds(seconds.longValue());
	}

	/**
	 * 给日期进行运算
	 * 
	 * @param date
	 *            日期，yyyy-MM-dd
	 */
	public static synchronized String calculate(String date, int year, int month, int day) {
		Date from = null;
		try {
			// Years, then months, then days are applied in that order, which changes month-end
			// results: 2024-01-30 plus one month and one day gives 2024-03-01, while adding the
			// day first would give 2024-02-29. Any failure, including a parse error, logs and
			// returns an empty string.
			from = ISO_DATE.parse(date);
			from = addYears(from, year);
			from = addMonths(from, month);
			from = addDays(from, day);
			return ISO_DATE.format(from);
		} catch (Exception e) {
			LOG.error("日期计算出错",e);
		}
		return "";
	}

	/**
	 * 给日期进行运算
	 * 
	 * @param date
	 *            日期
	 */
	public static Date calculate(Date date, int year, int month, int day) {
		// Uses the same year, month, day order as the string overload, in the default time zone.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.YEAR, year);
		calendar.add(Calendar.MONTH, month);
		calendar.add(Calendar.DAY_OF_MONTH, day);
		return calendar.getTime();
	}

	public static int dateToInt(String date) throws Exception {
		// Reads fixed positions without checking the separators: 2024-03-05 gives 20240305.
		// Too-short input throws StringIndexOutOfBoundsException, and non-digits throw
		// NumberFormatException.
		return Integer.parseInt(date.substring(0, 4) + date.substring(5, 7) + date.substring(8, 10));
	}

	public static String currentDateStr() {
		// FastDateFormat can be shared across threads, so these format methods need no lock.
		return DateFormatUtils.ISO_DATE_FORMAT.format(Calendar.getInstance());
	}

	public static String currentTimeStr() {
		return DateFormatUtils.ISO_DATETIME_FORMAT.format(Calendar.getInstance());
	}

	public static Date nextDate(Date date) {
		return DateUtils.addDays(date, 1);
	}

	public static Calendar nextDate(Calendar cal) {
		// Changes the given Calendar in place and returns that same instance, unlike add(Calendar,
		// ...), which builds a new Calendar.
		cal.add(Calendar.DATE, 1);
		return cal;
	}

	public static String nextDate(String date) {
		// Parses under the class lock through parseDate, then formats with the FastDateFormat that
		// uses the same yyyy-MM-dd pattern.
		Date currDate = parseDate(date);
		return ISO_DATE_FORMAT.format(DateUtils.addDays(currDate, 1));
	}

	/**
	 * 解析日期字符串yyyy-MM-dd返回日期
	 * 
	 * @param date
	 * @return Date or null
	 */
	public static synchronized Date parse(String date) {
		// Null or empty input is checked before parsing and returns null with a warning.
		if (date == null || date.length() == 0) {
			LOG.warn("the date to be parsed is null or empty....");
			return null;
		}

		try {
			return ISO_DATE.parse(date);
		} catch (ParseException e) {
			LOG.error("parse date error:" + e.getMessage(), e);
			return null;
		}
	}

	/**
	 * 日期单位
	 */
	public static enum TermUnit {
		/**
		 * 年
		 */
		YEAR,
		/**
		 * 月
		 */
		MONTH,
		/**
		 * 日期
		 */
		DATE
	}
}
