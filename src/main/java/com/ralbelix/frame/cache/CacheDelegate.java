package com.ralbelix.frame.cache;

/**
 * 缓存操作委托接口 用于描述对一个缓存进行具体的操作，如添加元素、移除元素
 */
public interface CacheDelegate {

	/**
	 * 放置元素
	 * 
	 * @param key
	 *            key
	 * @param obj
	 *            value
	 * @return
	 */
	public boolean put(Object key, Object obj);

	/**
	 * 是否支持append操作
	 * 
	 * @return
	 */
	public boolean supportAppend();

	/**
	 * 追加元素
	 * 
	 * @param key
	 *            key
	 * @param obj
	 *            value
	 * @return
	 */
	public boolean append(Object key, Object obj);

	/**
	 * 如果含有key元素则返回true,否则返回false
	 * 
	 * @param key
	 *            key
	 * @return
	 */
	public boolean exist(Object key);

	/**
	 * 获取key元素
	 * 
	 * @param key
	 *            key
	 * @return
	 */
	public Object get(Object key);

	/**
	 * 移除key元素
	 * 
	 * @param key
	 *            key
	 * @return
	 */
	public Object remove(Object key);

	/**
	 * 清除内存
	 * 
	 * @return
	 */
	public boolean clean();

	/**
	 * Number of cached entries. This is not always a real count: the Memcached delegate reports
	 * Integer.MAX_VALUE.
	 */
	public int getSize();

}
