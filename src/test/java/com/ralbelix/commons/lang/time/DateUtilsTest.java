/*
 * Checks DateUtils date arithmetic, parsing, differences and formatting, and that parsing and
 * subtraction stay right when four threads call them at once.
 */
package com.ralbelix.commons.lang.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class DateUtilsTest {

	private static Date date(String iso) {
		return DateUtils.parse(iso);
	}

	@Test
	public void addByTermUnitCode() {
		Date from = date("2020-01-31");
		// Unit 0 adds years, 1 months and 2 days; a month after 31 January is 29 February in the
		// leap year, and an unknown unit or a null amount gives null.
		assertEquals(date("2021-01-31"), DateUtils.add(from, '0', 1));
		assertEquals(date("2020-02-29"), DateUtils.add(from, "1", 1));
		assertEquals(date("2020-02-02"), DateUtils.add(from, '2', Integer.valueOf(2)));
		assertNull(DateUtils.add(from, '9', 1));
		assertNull(DateUtils.add(from, "1", (Integer) null));
	}

	@Test
	public void parseAndDifferences() {
		assertNull(DateUtils.parse("not a date"));
		assertEquals(DateUtils.parseDateTime("2020-03-01 00:00:00"), date("2020-03-01"));
		// Dates differ in days and date-times in seconds; 2020 is a leap year, so 28 February to 1
		// March is two days.
		assertEquals(2, DateUtils.subDate("2020-03-01", "2020-02-28"));
		assertEquals(90, DateUtils.subTime("2020-03-01 00:01:30", "2020-03-01 00:00:00"));
		// 90061 = 86400 + 3600 + 60 + 1 seconds.
		assertEquals("1天1小时1分钟1秒", DateUtils.formatSeconds(90061));
		assertEquals("0秒", DateUtils.formatSeconds((Long) null));
	}

	@Test
	public void parsesRightInSeveralThreadsAtOnce() throws Exception {
		ExecutorService threads = Executors.newFixedThreadPool(4);
		try {
			List<Future<String>> answers = new ArrayList<Future<String>>();
			for (int i = 0; i < 4; i++) {
				// Each thread gets its own date, for example 2020-01-10 for the first, so parser
				// state shared across threads would show as a wrong answer.
				final String day = "2020-0" + (i + 1) + "-1" + i;
				answers.add(threads.submit(new Callable<String>() {
					public String call() {
						for (int n = 0; n < 2000; n++) {
							if (!day.equals(DateUtils.calculate(day, 0, 0, 0))
									|| DateUtils.subTime(day + " 00:00:01", day + " 00:00:00") != 1) {
								return "wrong at " + day;
							}
						}
						return day;
					}
				}));
			}
			for (int i = 0; i < 4; i++) {
				assertEquals("2020-0" + (i + 1) + "-1" + i, answers.get(i).get());
			}
		} finally {
			threads.shutdown();
		}
	}

	@Test
	public void calendarArithmetic() throws Exception {
		assertEquals("2021-03-03", DateUtils.calculate("2020-01-31", 1, 1, 3));
		// A string that can't be parsed gives an empty string rather than an exception.
		assertEquals("", DateUtils.calculate("bad", 1, 1, 1));
		assertEquals(date("2021-03-03"), DateUtils.calculate(date("2020-01-31"), 1, 1, 3));
		assertEquals(20200131, DateUtils.dateToInt("2020-01-31"));
		assertEquals("2020-03-01", DateUtils.nextDate("2020-02-29"));
		assertEquals(date("2020-03-01"), DateUtils.nextDate(date("2020-02-29")));
	}
}
