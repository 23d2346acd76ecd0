/*
 * Stores and reads byte content under string ids as streams, arrays or files, and names the
 * configuration keys for an optional content cache. Store methods without an id choose the id
 * themselves. Those without an override flag leave the default to the implementation.
 */
package com.ralbelix.frame.file;

import java.io.File;
import java.io.InputStream;

/**
 * 文件管理器。
 */
public interface FileStore {
	/**文件使用缓存时候的开关 */
	String KEY_ENABLE_CACHE = "file.store.enable_cache";
	/**默认使用的缓存*/
	String DEFAULT_CACHE_NAME = "_file_store_cache";
	
	/**默认使用的缓存名称存储位置*/
	String KEY_DEFAULT_CACHE_NAME = "frame.file.store.cache_name";
	
	
	InputStream getAsStream(String objectid);

	long getSize(String objectid);

	byte[] getContent(String objectid);

	File get(String objectid);

	boolean delete(String objectid,boolean recycle);

	boolean delete(String objectid);

	File store(String objectid, InputStream is, boolean override);
	
	File store(String objectid, InputStream is);

	File store(String objectid, byte[] data, boolean override);
	
	File store(String objectid, byte[] data);
	
	File store(InputStream is);
	
	File store(byte[] data);
	
	
	String getBaseDir();
	
	int getBufferSize();
}
