/*
 * CacheDelegate backed by a named Ehcache region, taken from the singleton or a given
 * CacheManager. Each constructor looks up the region and, if it is not configured, creates and
 * registers one that holds 1000 elements in memory, overflows to disk, and has zero time-to-live
 * and time-to-idle settings. Reads, writes and removals go straight to that Cache, with values
 * wrapped in Element, and append is not supported.
 */
package com.ralbelix.frame.cache.delegateimpl;

import com.ralbelix.frame.cache.CacheDelegate;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ehcache缓存实现类.基于Ehcache实现
 * 
 * 
 */
public class EhCacheDelegate implements CacheDelegate {

	private static final Logger LOG = LoggerFactory.getLogger(EhCacheDelegate.class);

	private Cache cache;

	public EhCacheDelegate(String name) {
		LOG.info("create ehcache [{}]", name);
		CacheManager manager = CacheManager.getInstance();
        cache = manager.getCache(name);
        if( cache == null ) {
            // 未配置，手工配置
            LOG.warn("cache [{}] config doesn't exist, create one", name);
            cache = new Cache(name, 1000, true, false, 0, 0L);
            manager.addCache(cache);
        }
	}
	
	/**
	 * A null manager falls back to the singleton, so this constructor then behaves like the
	 * one-argument form except for the info log.
	 */
	public EhCacheDelegate(String name, CacheManager manager) {
		if( manager == null ) {
			manager = CacheManager.getInstance();
		}
        cache = manager.getCache(name);
        if( cache == null ) {
            // 未配置，手工配置
            LOG.warn("cache [{}] config doesn't exist, create one", name);
            cache = new Cache(name, 1000, true, false, 0, 0L);
            manager.addCache(cache);
        }
	}
	
	@Override
	public boolean put(Object key, Object obj) {
		if(LOG.isTraceEnabled()) {
			// This trace line calls getClass on both key and value, so a null key or value throws
			// only while trace logging is enabled.
			LOG.trace("add cache element, key[{}] keyType[{}] value[{}] type[{}]", new Object[]{key, key.getClass(), obj, obj.getClass().getName()});
		}
		cache.put(new Element(key, obj));
		return true;
	}
	
	@Override
	public boolean supportAppend() {
		return false;
	}
	
	@Override
	public boolean append(Object key, Object obj) {
		LOG.warn("unsupported operation");
		return false;
	}

	@Override
	public boolean exist(Object key) {
		// isKeyInCache checks for the key without fetching the element, so an expired entry may
		// still count as present.
		boolean exist = cache.isKeyInCache(key);
		if(LOG.isTraceEnabled()) {
			LOG.trace("does key[{}] exist[{}]", key, exist);
		}
		return exist;
	}

	@Override
	public Object get(Object key) {
		if(LOG.isTraceEnabled()) {
			LOG.trace("find element with key[{}]", key);
		}
		Element e = cache.get(key);
		if(LOG.isTraceEnabled()) {
			LOG.trace("finded element with key[{}], element[{}]", key, e);
		}
		if(e != null) {
			return e.getValue();
		}
		return null;
	}

	@Override
	public Object remove(Object key) {
		if(LOG.isTraceEnabled()) {
			LOG.trace("remove key[{}] from cache [{}]",  key, cache.getName());
		}
		// The value is read before removal so it can be returned, and null comes back when the key
		// is absent.
		Object val = this.get(key);
		cache.remove(key);
		return val;
	}

	@Override
	public boolean clean() {
		LOG.info("clean cache[{}]", cache.getName());
		// Calls Ehcache flush, which pushes entries to the disk store, and always reports true.
		cache.flush();
		return true;
	}

	@Override
	public int getSize() {
		return cache.getSize();
	}
}
