/*
 * Extracts the plain text from RTF content with Swing's RTFEditorKit, for input given either as a
 * String or as raw bytes. Every variant parses into a fresh DefaultStyledDocument and reads its
 * full text back. The one-argument forms pass a null encoding, which means the platform default
 * charset.
 */
package com.ralbelix.commons.rtf;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.rtf.RTFEditorKit;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RTFUtil {
	private static final Logger LOG = LoggerFactory.getLogger(RTFUtil.class);

	public static String readRTFText(String from) {
		return readRTFText(from, null);
	}

	public static String readRTFText(String from, String encoding) {
		if (StringUtils.isEmpty(from)) {
			return "";
		}

		try {
			DefaultStyledDocument styledDoc = new DefaultStyledDocument();
			// The string becomes bytes in the platform default charset before parsing.
			InputStream is = new ByteArrayInputStream(from.getBytes());

			new RTFEditorKit().read(is, styledDoc, 0);
			if (!StringUtils.isEmpty(encoding)) {
				// With an encoding, the text is encoded in that charset and the bytes are decoded
				// again with the platform default. An unknown encoding name raises
				// UnsupportedEncodingException, which is an IOException, so the method returns
				// null.
				return new String(styledDoc.getText(0, styledDoc.getLength()).getBytes(encoding));
			}

			return styledDoc.getText(0, styledDoc.getLength());
		} catch (IOException e) {
			LOG.error("读取RTF时发生异常[" + e.getMessage() + "]", e);
		} catch (BadLocationException e) {
			LOG.error("读取RTF时发生异常[" + e.getMessage() + "]", e);
		}

		LOG.error("读取RTF文本失败，返回null");
		return null;
	}

	public static byte[] readRTFText(byte[] from) {
		return readRTFText(from, null);
	}

	public static byte[] readRTFText(byte[] from, String encoding) {
		if (ArrayUtils.isEmpty(from)) {
			return ArrayUtils.EMPTY_BYTE_ARRAY;
		}
		try {
			DefaultStyledDocument styledDoc = new DefaultStyledDocument();
			InputStream is = new ByteArrayInputStream(from);
			new RTFEditorKit().read(is, styledDoc, 0);
			if (!StringUtils.isEmpty(encoding)) {
				// An unknown encoding name ends in the IOException branch and a null result rather
				// than a thrown exception.
				return styledDoc.getText(0, styledDoc.getLength()).getBytes(encoding);
			}
			return styledDoc.getText(0, styledDoc.getLength()).getBytes();
		} catch (IOException e) {
			LOG.error("读取RTF时发生异常[" + e.getMessage() + "]", e);
		} catch (BadLocationException e) {
			LOG.error("读取RTF时发生异常[" + e.getMessage() + "]", e);
		}
		// Reached only after a caught parse or extraction error. Callers must handle null, which
		// differs from the empty array returned for empty input.
		LOG.error("读取RTF文本失败，返回null");
		return null;
	}
}
