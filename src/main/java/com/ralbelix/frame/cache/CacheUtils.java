package com.ralbelix.frame.cache;

/**
 * 缓存工具类
 * 
 * 
 */
public class CacheUtils {

	private CacheUtils() {
		
	}
	
	/**
	 * A null key throws. For example, hashCode 255 gives "ibap/auth:ff".
	 */
	public static final String getStrKey(Object key) {
		return new StringBuilder().append("ibap/auth:").append(Integer.toHexString(key.hashCode())).toString();
	}
	
}
