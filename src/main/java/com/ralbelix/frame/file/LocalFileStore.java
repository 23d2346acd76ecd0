/*
 * Keeps files under a base directory, in two levels of subdirectories named after the first two
 * characters of each name, with an optional cache of whole contents. Every path goes through
 * makeFile, which rejects names that resolve outside the base directory. A write resets the cache
 * entry to an empty array and, when the cache supports append, adds each chunk to it. Reads treat
 * a missing or empty entry as a miss and read the file, and getContent then caches the bytes.
 * delete removes the cache entry before the file.
 */
package com.ralbelix.frame.file;

import com.ralbelix.frame.Config;
import com.ralbelix.frame.cache.CacheDelegate;
import com.ralbelix.frame.cache.CacheDelegateFactory;
import com.ralbelix.frame.secret.MessageDigestFactory;
import com.ralbelix.frame.utils.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocalFileStore implements FileStore {
	private static final Logger LOG = LoggerFactory
			.getLogger(LocalFileStore.class);

	/**
	 * The cache is set up once here, so a later change to the enable flag does not affect this
	 * store.
	 */
	protected LocalFileStore(String baseDir) {
		this.baseDir = baseDir;
		// create cache client
		if (Config.getBoolean(FileStore.KEY_ENABLE_CACHE)) {
			cacheClient = CacheDelegateFactory.getCacheDelegate(Config
					.getString(FileStore.KEY_DEFAULT_CACHE_NAME,
							FileStore.DEFAULT_CACHE_NAME));
		}
	}

	private CacheDelegate cacheClient = null;
	
	private String baseDir;
	
	private int bufferSize = 1024;

	@Override
	public int getBufferSize() {
		return bufferSize;
	}

	public void setBufferSize(int bufferSize) {
		this.bufferSize = bufferSize;
	}

	@Override
	public String getBaseDir() {
		return baseDir;
	}

	/**
	 * 以数据内容的SHA-1十六进制值作为文件名称进行存储。
	 */
	@Override
	public File store(byte[] data) {
		// Equal data gives equal names, so storing the same bytes twice overwrites one file.
		String name = Hex.encodeHexString(MessageDigestFactory.getSha1Digest().digest(data));
		return store(name, data);
	}

	@Override
	public File store(InputStream is) {
		// The name comes from a random UUID, not from the content, so each call writes a new file.
		String name = Hex.encodeHexString(MessageDigestFactory.getSha1Digest().digest(UUID.randomUUID().toString().getBytes()));
		return store(name, is, true);
	}

	@Override
	public File store(String name, byte[] data) {
		return store(name, data, true);
	}

	@Override
	public File store(String name, byte[] data, boolean override) {
		return store(name, new ByteArrayInputStream(data), override );
	}

	@Override
	public File store(String name, InputStream is) {
		return store(name, is,true);
	}


	@Override
	public File store(String name, InputStream is, boolean override) {
		String key = name;
		File file = makeFile(name);
		// keep the existing file and store under a new random name
		if (!override && file.exists()) {
			// Keeps the extension on the random name: "a.txt" gives "<uuid>.txt", while ".txt" and
			// "a" give none because lastdot must be above zero. Callers learn the new name from
			// the returned File.
			int lastdot = name.lastIndexOf('.');
			String suffix = "";
			if (lastdot>0) {
				suffix = name.substring(lastdot);
			}
			key = UUID.randomUUID().toString()+suffix;
			file = makeFile(key);
		}
		// create the parent directories for a new file
		if (!file.exists()) {
			// Creates the two subdirectories. The result of mkdirs is not checked, so a failure
			// shows up when the output stream opens.
			file.getParentFile().mkdirs();
		}

		FileOutputStream fos = null;
		// reset the cached content
		if (cacheClient !=null) {
			// Empty cached content reads as a miss, so readers use the file until chunks are
			// appended (or, without append, until it is read again).
			cacheClient.put(key, new byte[0]);
		}
		
		try {
			fos = new FileOutputStream(file);
			byte[] buffer = new byte[this.bufferSize];
			int size;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((size = is.read(buffer)) > 0) {
				fos.write(buffer, 0, size);
				// appending to cache
				if (cacheClient !=null && cacheClient.supportAppend()) {
					if (size == this.bufferSize ) {
						cacheClient.append(key, buffer);
					} else {
						// A short read is copied so the cache gets exactly size bytes and not the
						// stale tail of the buffer.
						byte[] chunk = new byte[size];
						System.arraycopy(buffer, 0, chunk, 0, size);
						cacheClient.append(key, chunk);
					}
				}
			}
		} catch (Exception e) {
			LOG.error(e.getMessage(),e);
			// Any failure is logged and reported as a null File. The partly written file stays on
			// disk.
			file = null;
		} finally {
			StreamUtils.safeClose(fos);
			StreamUtils.safeClose(is);
		}
		
		return file;
	}

	@Override
	public boolean delete(String name) {
		File file = makeFile(name);
		if (cacheClient !=null) {
			cacheClient.remove(name);
		}
		
		if (file.exists()) {
			return file.delete();
		}
		// A missing file counts as deleted.
		return true;
	}

	@Override
	public boolean delete(String name, boolean recycle) {
		if (recycle) {
			throw new UnsupportedOperationException();
		}
		return delete(name);
	}

	@Override
	public File get(String name) {
		return makeFile(name);
	}

	@Override
	public byte[] getContent(String name) {
		byte[] content = (cacheClient == null) ? null : (byte[]) cacheClient.get(name);
		// An empty array, as left by store, is treated as a cache miss.
		if (content != null && content.length > 0) {
			LOG.debug("get file content [{}] from cache size[{}]", name, content
					.length);
			return content;
		}
		File file = makeFile(name);
		if (file.exists() && file.isFile() && file.canRead()) {
			byte[] bArray = new byte[(int) file.length()];
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				fis.read(bArray);
				if (cacheClient !=null) {
					cacheClient.put(name, bArray);
				}
				return bArray;
			} catch (Exception e) {
				LOG.error(e.getMessage(), e);
			} finally {
				StreamUtils.safeClose(fis);
			}
		}
		return null;
	}

	@Override
	public long getSize(String name) {
		File file = makeFile(name);
		// Missing files and directories both report 0, the same as an empty file.
		if (file.exists() && file.isFile()) {
			return file.length();
		}
		return 0;
	}

	@Override
	public InputStream getAsStream(String name) {
		byte[] content = cacheClient == null ? null : (byte[]) cacheClient.get(name);
		if (content != null && content.length > 0) {
			return new ByteArrayInputStream(content);
		}
		
		File file = makeFile(name);
		if (file.exists() && file.isFile() && file.canRead()) {
			try {
				return new FileInputStream(file);
			} catch (FileNotFoundException e) {
				LOG.error(e.getMessage(), e);
			}
		}
		return null;
	}

	private File makeFile(String name) {
		// spread files over sub directories named after the first two characters
		String realName = name.charAt(0) + File.separator + name.charAt(1)
				+ File.separator + name;
		File file = new File(FilenameUtils.concat(baseDir, realName));
		try {
			String basePath = new File(baseDir).getCanonicalPath();
			// The trailing separator stops a sibling path such as /data/store2 from passing as
			// inside /data/store.
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			if (!file.getCanonicalPath().startsWith(basePath)) {
				throw new IllegalArgumentException("file name [" + name + "] is outside the store directory");
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("file name [" + name + "] can not be resolved", e);
		}
		return file;
	}
}
