/*
 * Exercises the memcached cache delegate end to end against a live server, through the shared
 * socket pool that the class sets up once and shuts down after all tests.
 */
package com.ralbelix.frame.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralbelix.frame.cache.delegateimpl.MemcachedClientDelegate;
import com.whalin.MemCached.SockIOPool;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs against the memcached server that .ci/run starts on 127.0.0.1:$MEMCACHED_PORT.
 */
public class MemcachedClientDelegateTest {

	@BeforeClass
	public static void configurePool() {
		// The port comes from MEMCACHED_PORT and falls back to memcached's default 11211 when that
		// variable is unset.
		String port = System.getenv("MEMCACHED_PORT");
		SockIOPool pool = SockIOPool.getInstance();
		pool.setServers(new String[] { "127.0.0.1:" + (port == null ? "11211" : port) });
		pool.initialize();
	}

	@AfterClass
	public static void closePool() {
		SockIOPool.getInstance().shutDown();
	}

	@Test
	public void putGetAppendRemoveAndClean() {
		CacheDelegate cache = new MemcachedClientDelegate();
		// Clearing first stops leftovers from earlier runs on the same server from changing the
		// results.
		assertTrue(cache.clean());
		assertFalse(cache.exist("user"));
		assertTrue(cache.put("user", "ab"));
		assertTrue(cache.exist("user"));
		assertEquals("ab", cache.get("user"));
		assertTrue(cache.supportAppend());
		assertTrue(cache.append("user", "cd"));
		assertEquals("abcd", cache.get("user"));
		// remove returns the value it removed, "abcd" after the append, and null once the key is
		// gone.
		assertEquals("abcd", cache.remove("user"));
		assertNull(cache.get("user"));
		assertNull(cache.remove("user"));
		// Keys need not be strings: a Long key is stored and then cleared by clean.
		assertTrue(cache.put(42L, "answer"));
		assertTrue(cache.clean());
		assertFalse(cache.exist(42L));
	}
}
