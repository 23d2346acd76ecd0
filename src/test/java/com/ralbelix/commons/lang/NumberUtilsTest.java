/*
 * Checks NumberUtils conversions: IPv4 text to a number and back, Chinese term phrases to a count
 * and unit code, and amounts to capital Chinese money text.
 */
package com.ralbelix.commons.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralbelix.commons.lang.time.DateUtils;

import java.util.Date;

import org.junit.Test;

public class NumberUtilsTest {

	@Test
	public void inetToAtonAndBackThroughRegularUtils() {
		// 192·16777216 + 168·65536 + 1·256 + 1 = 3232235777.
		assertEquals(3232235777L, NumberUtils.inetToAton("192.168.1.1"));
		assertEquals("192.168.1.1", NumberUtils.atonToInet(3232235777L));
		// Invalid addresses, such as an octet over 255 or only three parts, give 0 rather than an
		// exception.
		assertEquals(0, NumberUtils.inetToAton("256.1.1.1"));
		assertEquals(0, NumberUtils.inetToAton("1.2.3"));
	}

	@Test
	public void convertReadsTheTermAndTheUnitThatDateUtilsAdds() {
		NumberUtils.Term months = NumberUtils.convert("三个月");
		assertEquals(3, months.getTerm());
		// Months give unit 1 and days unit 2; the unit for years is checked by adding it through
		// DateUtils.add, which must move the date exactly two years.
		assertEquals(1, months.getTermUnit());
		NumberUtils.Term years = NumberUtils.convert("2年");
		assertEquals(2, years.getTerm());
		Date from = DateUtils.parse("2020-01-15");
		assertEquals(DateUtils.parse("2022-01-15"),
				DateUtils.add(from, Integer.toString(years.getTermUnit()), years.getTerm()));
		assertEquals(2, NumberUtils.convert("5天").getTermUnit());
		// Weeks aren't understood and yield null.
		assertNull(NumberUtils.convert("三周"));
	}

	@Test
	public void convertReadsTenAtTheStartMiddleAndEndOfTheNumber() {
		// Ten is read at the start (十二), in the middle (二十四) and at the end (三十), and the
		// financial forms 拾 and 伍 are read too.
		NumberUtils.Term twelve = NumberUtils.convert("十二个月");
		assertEquals(12, twelve.getTerm());
		assertEquals(1, twelve.getTermUnit());
		NumberUtils.Term thirty = NumberUtils.convert("三十日");
		assertEquals(30, thirty.getTerm());
		assertEquals(2, thirty.getTermUnit());
		assertEquals(10, NumberUtils.convert("十天").getTerm());
		assertEquals(24, NumberUtils.convert("二十四个月").getTerm());
		assertEquals(15, NumberUtils.convert("拾伍天").getTerm());
	}

	@Test
	public void toZhMoneyWritesCapitalNumerals() {
		assertEquals("壹仟贰佰叁拾肆元伍角陆分", NumberUtils.toZhMoney(1234.56));
		assertEquals("壹佰元整", NumberUtils.toZhMoney(100L));
		assertEquals("壹仟零伍元零陆分", NumberUtils.toZhMoney(Double.valueOf(1005.06)));
		// A run of zero places collapses to one 零, and a whole amount ends in 整.
		assertEquals("壹亿零壹万零伍拾元整", NumberUtils.toZhMoney(Long.valueOf(100010050L)));
		assertEquals("零元整", NumberUtils.toZhMoney(0L));
		// Null of either boxed type gives an empty string rather than an exception.
		assertEquals("", NumberUtils.toZhMoney((Long) null));
		assertEquals("", NumberUtils.toZhMoney((Double) null));
	}
}
