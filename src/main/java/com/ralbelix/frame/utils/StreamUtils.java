/*
 * Closes resources so that a close failure is logged instead of interrupting the caller.
 */
package com.ralbelix.frame.utils;

import java.io.Closeable;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 流的辅助类。
 */
public class StreamUtils {
	private static final Logger LOG = LoggerFactory.getLogger(StreamUtils.class);

	private StreamUtils() {
	}

	/**
	 * 关闭流，忽略null；关闭出错时只记录日志。
	 */
	public static void safeClose(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		// Only IOException is caught; a runtime exception from close still reaches the caller.
		try {
			closeable.close();
		} catch (IOException e) {
			LOG.error("关闭流出错", e);
		}
	}
}
