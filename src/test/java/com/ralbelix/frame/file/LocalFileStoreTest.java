/*
 * Round-trips content through the file store built by the factory, once at the configured root
 * without a cache and once at a temporary folder with the cache turned on. Content is stored as
 * bytes, from a stream or under a given name, then read back by name as bytes, a stream or a size,
 * and deleted. The cache switch is read when the store is built, so it is set just before the
 * factory call and cleared right after.
 */
package com.ralbelix.frame.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralbelix.frame.Config;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.apache.commons.io.IOUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LocalFileStoreTest {

	/**
	 * A temporary folder, emptied after each test, serves as the cached store's root.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void roundTripWithoutCacheUnderTheConfiguredRoot() throws Exception {
		FileStore store = FileStoreFactory.getInstance().getFileStore();
		assertEquals(Config.getString("app.file_store.local_root"), store.getBaseDir());
		byte[] data = "hello".getBytes();

		// Without a name the store picks the file name itself; the name expected below is fixed
		// for this content.
		File stored = store.store(data);
		String name = stored.getName();
		assertEquals("aaf4c61ddcc5e8a2dabede0f3b482cd9aea9434d", name);
		// The file sits two directory levels below the base directory, in a/a for this name.
		assertEquals(new File(new File(new File(store.getBaseDir(), "a"), "a"), name).getCanonicalPath(),
				stored.getCanonicalPath());
		assertArrayEquals(data, store.getContent(name));
		assertEquals(5, store.getSize(name));

		// Storing under a taken name with false gives a new name that keeps the .txt extension, so
		// the file written with true keeps its first content.
		File kept = store.store("report.txt", "first".getBytes(), true);
		File renamed = store.store("report.txt", "second".getBytes(), false);
		assertTrue(renamed.getName().endsWith(".txt"));
		assertFalse(renamed.getName().equals("report.txt"));
		assertArrayEquals("first".getBytes(), store.getContent(kept.getName()));
		assertEquals("second", IOUtils.toString(store.getAsStream(renamed.getName()), "UTF-8"));

		File streamed = store.store(new ByteArrayInputStream("streamed".getBytes()));
		assertArrayEquals("streamed".getBytes(), store.getContent(streamed.getName()));

		// After delete, content reads as null and size as 0 rather than throwing.
		assertTrue(store.delete(name));
		assertNull(store.getContent(name));
		assertEquals(0, store.getSize(name));
		try {
			// A relative name that climbs out of the base directory is refused with
			// IllegalArgumentException.
			store.get("../../etc/passwd");
			throw new AssertionError("a name outside the root must be refused");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void roundTripThroughTheEhcacheDelegate() throws Exception {
		// The switch must be set before the store is built; the finally clears it so that later
		// stores are built without the cache.
		Config.getConfig().setProperty(FileStore.KEY_ENABLE_CACHE, "true");
		FileStore store;
		try {
			store = FileStoreFactory.getInstance().getFileStore(folder.getRoot().getPath());
		} finally {
			Config.getConfig().clearProperty(FileStore.KEY_ENABLE_CACHE);
		}
		byte[] data = "cached content".getBytes();
		File stored = store.store(data);
		assertArrayEquals(data, store.getContent(stored.getName()));
		// the content now comes from the cache, without the file
		assertTrue(stored.delete());
		assertArrayEquals(data, store.getContent(stored.getName()));
		// Reading through the stream is also served from the cache.
		assertArrayEquals(data, IOUtils.toByteArray(store.getAsStream(stored.getName())));
		// delete clears the cached copy too, so the content now reads as null.
		assertTrue(store.delete(stored.getName()));
		assertNull(store.getContent(stored.getName()));

		store.store("apple.csv", "apple,3".getBytes());
		assertArrayEquals("apple,3".getBytes(), store.getContent("apple.csv"));
		// Storing again under the same name replaces the cached content, so the second read sees
		// the new bytes.
		store.store("apple.csv", "apple,4".getBytes());
		assertArrayEquals("apple,4".getBytes(), store.getContent("apple.csv"));
	}
}
