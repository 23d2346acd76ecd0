/*
 * Derives string cache keys from hash codes.
 */
package com.ralbelix.frame.cache;

/**
 * 缓存工具类
 * 
 * 
 */
public class CacheUtils {

	private CacheUtils() {
		
	}
	
	public static final String getStrKey(Object key) {
		// Objects with equal hash codes get the same key; e.g. a hash code of 255 gives
		// "ibap/auth:ff".
		return "ibap/auth:" + Integer.toHexString(key.hashCode());
	}
	
}
