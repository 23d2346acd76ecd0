/*
 * Every call returns a new EhCacheDelegate for the named cache, so callers depend only on the
 * CacheDelegate interface.
 */
package com.ralbelix.frame.cache;

import com.ralbelix.frame.cache.delegateimpl.EhCacheDelegate;

/**
 * 缓存委托接口创建工厂类.所有使用委托接口的地方应采用此方式创建 内存继承对象规划时可以从此处进行变更
 * 
 * 
 */
public class CacheDelegateFactory {

	private CacheDelegateFactory() {
		
	}
	
	public static CacheDelegate getCacheDelegate(String key) {
		return new EhCacheDelegate(key);
	}
	
}
