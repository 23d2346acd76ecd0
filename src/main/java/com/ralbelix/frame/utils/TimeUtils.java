/*
 * Per-thread stopwatch for debug logging. start resets both marks. logTime logs the time since the
 * previous mark and since start, then moves the previous mark. end logs once more and clears both
 * marks. Without a call to start, the first read of a mark on a thread sets it to that moment.
 */
package com.ralbelix.frame.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TimeUtils {
	
	private static final Logger LOG = LoggerFactory.getLogger(TimeUtils.class);
	

	public static class LogTimeThreadLocal extends ThreadLocal<Long>{
		protected Long initialValue() {
			return System.currentTimeMillis();
		}
	}
	
	private static ThreadLocal<Long> start = new LogTimeThreadLocal();
	private static ThreadLocal<Long> last = new LogTimeThreadLocal();
	
	/**
	 * 记录时间（输出距离上次记录时间差跟总时间差）
	 */
	public static void logTime(String msg){
		long t = System.currentTimeMillis();
		LOG.debug(msg+" 本次用时[{}] 共[{}]", t-last.get(), t-start.get());
		last.set(t);
	}
	
	/**
	 * 开始计时
	 */
	public static void start(String msg){
		long t = System.currentTimeMillis();
		start.set(t);
		last.set(t);
		LOG.debug(msg+" 开始计时 [{}]", t);
	}
	
	/**
	 * 结束计时
	 */
	public static void end(String msg){
		logTime(msg+" 计时结束");
		// Removing the values makes the next use on a reused thread begin from fresh marks.
		start.remove();
		last.remove();
	}
}
