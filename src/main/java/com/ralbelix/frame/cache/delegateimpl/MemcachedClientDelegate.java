/*
 * CacheDelegate backed by a memcached client that stores each entry under a string key derived by
 * CacheUtils from the key's hash code. As a result, objects with equal hash codes share one entry.
 */
package com.ralbelix.frame.cache.delegateimpl;

import com.whalin.MemCached.MemCachedClient;
import com.ralbelix.frame.cache.CacheDelegate;
import com.ralbelix.frame.cache.CacheUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Memcached Client 缓存实现类.
 * 
 * 
 */
public class MemcachedClientDelegate implements CacheDelegate {

	private static final Logger LOG = LoggerFactory.getLogger(MemcachedClientDelegate.class);

	protected MemCachedClient client;
	
	public MemcachedClientDelegate() {
		client = new MemCachedClient();
	}
	
	@Override
	public boolean put(Object key, Object obj) {
		String realKey = CacheUtils.getStrKey(key);
		// obj.getClass() throws a NullPointerException when the value is null.
		LOG.debug("put [{}] value[{}]", realKey, obj.getClass());
		return client.set(realKey, obj);
	}
	
	@Override
	public boolean exist(Object key) {
		LOG.debug("exist [{}]", CacheUtils.getStrKey(key));
		return client.keyExists(CacheUtils.getStrKey(key));
	}

	@Override
	public Object get(Object key) {
		String realKey = CacheUtils.getStrKey(key);
		LOG.debug("get [{}]", realKey);
		return client.get(realKey);
	}

	@Override
	public Object remove(Object key){
		String memKey = CacheUtils.getStrKey(key);
		LOG.debug("remove [{}]", memKey);
		// The value is read before deleting so it can be returned, and the delete is skipped when
		// nothing is found.
		Object value = client.get(memKey);
		if(value != null) {
			client.delete(memKey);
		}
		return value;
	}
	
	@Override
	public boolean clean(){
		// flushAll clears every entry on the connected servers, not only the keys written through
		// this class.
		return client.flushAll();
	}
	
	@Override
	public int getSize(){
		// The number of entries is not counted, and Integer.MAX_VALUE is returned on every call.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean supportAppend() {
		return true;
	}

	@Override
	public boolean append(Object key, Object obj) {
		// Append goes through the same hashed key as put.
		return client.append(CacheUtils.getStrKey(key), obj);
	}

}
