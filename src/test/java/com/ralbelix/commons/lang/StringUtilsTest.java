/*
 * Checks StringUtils validators for organisation codes, loan card numbers and identity card
 * numbers, and its text helpers for alignment, GBK byte length, parameter splitting and replacing
 * by occurrence range.
 */
package com.ralbelix.commons.lang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

public class StringUtilsTest {

	@Test
	public void organisationCodesAreCheckedByFormAndChecksum() {
		assertTrue(StringUtils.isValidOrgCode("12345678-8"));
		// isValidOrgCode looks at the layout only; checkORG also rejects a wrong check character
		// and the code made of zeros.
		assertFalse(StringUtils.isValidOrgCode("123456789-"));
		assertTrue(StringUtils.checkORG("D2143569-X"));
		assertTrue(StringUtils.checkORG("12345678-8"));
		assertFalse(StringUtils.checkORG("12345678-7"));
		assertFalse(StringUtils.checkORG("00000000-0"));
	}

	@Test
	public void loanCardNumbersAreCheckedByChecksum() {
		assertTrue(StringUtils.checkDKK("1234567890123442"));
		assertFalse(StringUtils.checkDKK("1234567890123443"));
		assertFalse(StringUtils.checkDKK("12345"));
	}

	@Test
	public void identityCardsAreUpgradedAndChecked() {
		// The 15-digit number is upgraded by putting 19 before the two-digit year and appending a
		// computed check character, here X.
		assertEquals("11010519491231002X", StringUtils.upgradeCertNo("110105491231002"));
		assertTrue(StringUtils.ChkCertIdCard("110105491231002"));
		assertTrue(StringUtils.ChkCertIdCard("11010519491231002x"));
		assertFalse(StringUtils.ChkCertIdCard("110105194912310021"));
		assertFalse(StringUtils.ChkCertIdCard("110105194902300025"));
		// A trailing space fails while a leading space passes.
		assertFalse(StringUtils.ChkCertIdCard("110105194912310021 "));
		assertTrue(StringUtils.ChkCertIdCard(" 11010519491231002X"));
	}

	@Test
	public void alignmentAndByteLengthCountGbkBytes() {
		// Padding and truncation sides are chosen separately; TRUNC_LEFT drops leading characters,
		// and the optional last argument replaces space as the fill.
		assertEquals("  ab", StringUtils.alignStr("ab", 4, StringUtils.LEFT_SPACE, StringUtils.TRUNC_LEFT));
		assertEquals("cdef", StringUtils.alignStr("abcdef", 4, StringUtils.RIGHT_SPACE, StringUtils.TRUNC_LEFT));
		assertEquals("ab**", StringUtils.alignStr("ab", 4, StringUtils.RIGHT_SPACE, StringUtils.TRUNC_RIGHT, '*'));
		assertEquals(3, StringUtils.length("a中"));
		// The Chinese character counts as two bytes because length and getBytes use GBK.
		assertArrayEquals(new byte[] { 'a', (byte) 0xD6, (byte) 0xD0 }, StringUtils.getBytes("a中"));
	}

	@Test
	public void textHelpers() {
		assertEquals("ab", StringUtils.firstLine("\nab\r\ncd"));
		// The second a=1 pair doesn't replace the first, and a name without = maps to an empty
		// string.
		Map<String, String> params = StringUtils.splitParameter("a=1|b|a=2");
		assertEquals("1", params.get("a"));
		assertEquals("", params.get("b"));
		assertEquals("userNameId", StringUtils.toCamel("user_name__id"));
		// replaceAfter changes occurrences from index 1 on, replaceBefore those before index 3,
		// and replace those from index 1 up to 4.
		assertEquals("aXbXX", StringUtils.replaceAfter("aabaa", "a", "X", 1));
		assertEquals("XXbaa", StringUtils.replaceBefore("aabaa", "a", "X", 3));
		assertEquals("aXbXa", StringUtils.replace("aabaa", "a", "X", 1, 4));
	}
}
