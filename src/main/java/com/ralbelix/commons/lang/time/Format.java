package com.ralbelix.commons.lang.time;

/**
 * Implementations return Object, so callers cast to the type they expect.
 */
public interface Format {
	/**
	 * 对指定格式的对象进行格式化
	 * 
	 * @param target
	 *            调用对象
	 * @return 格式化结果
	 */
	Object format(Object target);

	/**
	 * 根据指定模式对指定格式的对象进行格式化处理
	 * 
	 * @param pattern
	 *            模式
	 * @param target
	 *            调用对象
	 * @return 格式化结果
	 */
	Object format(String pattern, Object target);
}
