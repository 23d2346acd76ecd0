/*
 * Exercises several shared helpers: message bundles, Config lookup and caching, RTF text
 * extraction, hex dumps, URL query handling, stream reading, random values and JSON-to-annotation
 * text. The expected values depend on the test resources that supply the bundles and properties
 * files.
 */
package com.ralbelix.commons;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralbelix.commons.lang.RandomValue;
import com.ralbelix.commons.msg.MessageUtils;
import com.ralbelix.commons.rtf.RTFUtil;
import com.ralbelix.frame.Config;
import com.ralbelix.frame.codegen.annotation.JsonUtil;
import com.ralbelix.frame.io.InputStreamUtils;
import com.ralbelix.frame.utils.HexUtils;
import com.ralbelix.frame.utils.URLUtils;

import java.io.ByteArrayInputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.MissingResourceException;

import org.junit.Test;

public class UtilitiesTest {

	@Test
	public void messagesComeFromTheDefaultBundleThenTheAddedOnes() {
		assertEquals("ralbelix", MessageUtils.getMessage("app.name"));
		// The extra bundle has to be added before its key resolves; the two arguments fill the
		// greeting's placeholders in order.
		MessageUtils.addFile("etc.extra");
		assertEquals("Hello a and b", MessageUtils.getMessage("extra.greeting", "a", "b"));
		try {
			MessageUtils.getMessage("no.such.key");
			throw new AssertionError("an unknown key must throw");
		} catch (MissingResourceException expected) {
		}
	}

	@Test
	public void configReadsAppPropertiesAndLoadsOtherFilesOnce() {
		assertTrue(Config.getString("app.file_store.local_root").endsWith("ralbelix-file-store"));
		// A missing key returns the supplied default instead of throwing.
		assertEquals(7, Config.getInt("no.such.key", 7));
		assertEquals("loaded once", Config.getConfig("/other.properties").getString("other.key"));
		// Getting the same instance twice shows the loaded file is cached rather than read again.
		assertSame(Config.getConfig("/other.properties"), Config.getConfig("/other.properties"));
	}

	@Test
	public void rtfTextIsRead() {
		String rtf = "{\\rtf1\\ansi{\\fonttbl\\f0\\fswiss Helvetica;}\\f0\\pard Hello {\\b RTF}\\par}";
		assertEquals("Hello RTF", RTFUtil.readRTFText(rtf).trim());
		// The byte-array overload must yield the same text as the string overload.
		assertEquals("Hello RTF", new String(RTFUtil.readRTFText(rtf.getBytes())).trim());
	}

	@Test
	public void hexDumpHasOffsetsHexAndText() {
		byte[] bytes = "ABCDEFGHIJKLMNOPQR".getBytes();
		assertEquals("4142", HexUtils.encodeHexString(bytes, 0, 2));
		// With the flag set, each line has a hex offset, sixteen bytes in eight two-byte groups,
		// then the text; 18 bytes give one full line and one line of two bytes padded so the text
		// column still lines up.
		String dump = HexUtils.encodeHexString(bytes, true);
		String[] lines = dump.split("\n");
		assertEquals(2, lines.length);
		assertEquals("00: 4142 4344 4546 4748 494A 4B4C 4D4E 4F50  ABCDEFGHIJKLMNOP", lines[0]);
		assertEquals("10: 5152                                     QR              ", lines[1]);
	}

	@Test
	public void urlPartsAndQueryStrings() {
		assertEquals("http://h/p", URLUtils.getRequestURL("http://h/p?a=1&b"));
		Map<String, String> params = URLUtils.getParameters("http://h/p?a=1&b&=x");
		// The path query is dropped, a parameter without a value maps to an empty string, and the
		// one with an empty name is skipped.
		assertEquals("{a=1, b=}", params.toString());
		Map<String, Object> query = new LinkedHashMap<String, Object>();
		query.put("a", 1);
		query.put("b", null);
		// A null value is written as empty, and the LinkedHashMap keeps the order of the pairs.
		assertEquals("a=1&b=", URLUtils.toQueryString(query));
	}

	@Test
	public void streamsAndRandomValues() throws Exception {
		byte[] data = new byte[3000];
		// A non-zero last byte shows the tail of a longer stream isn't lost.
		data[2999] = 7;
		assertArrayEquals(data, InputStreamUtils.toBytes(new ByteArrayInputStream(data)));
		assertEquals(12, RandomValue.stringValue(12).length());
		double value = RandomValue.doubleValue(2.0, 4.0);
		assertTrue(value > 2.0 && value < 4.0);
	}

	@Test
	public void jsonBecomesCodeGenAttributes() {
		// Unquoted keys and single-quoted values become annotation text: strings stay quoted,
		// renderType becomes an enum constant, and the nested object becomes an @Render
		// annotation.
		assertEquals("codeType = \"user\",name = \"用户\",nullable = false,renderType = RenderType.SHOW,"
				+ "list = @Render(render = true)",
				JsonUtil.toCodeGenStr("codeType:'user',name:'用户',nullable:false,renderType:'show',list:{render:true}"));
	}
}
