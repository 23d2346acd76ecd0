/*
 * Hands out one shared LocalFileStore per base directory from a single factory instance. The
 * default directory is read from configuration.
 */
package com.ralbelix.frame.file;

import com.ralbelix.frame.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * 存储文件需要的工厂。为防止多实例产生，只生成一个实例。
 * 
 */
public class  FileStoreFactory  {
	
	private static FileStoreFactory instance = new FileStoreFactory();

	public static final  FileStoreFactory getInstance() {
		return instance;
	}

	private Map<String, FileStore> fileStores;

	private FileStoreFactory() {
		fileStores = new HashMap<String, FileStore>(3);
	}

	public static final String KEY_LOCAL_FILE_STORE_BASEDIR = "app.file_store.local_root";
	
	public FileStore getFileStore() {
		String baseDir = Config.getString(KEY_LOCAL_FILE_STORE_BASEDIR);
		return getFileStore(baseDir);
	}
	
	/**
	 * Synchronized so that concurrent first calls for one directory create only one store. Stores
	 * are kept for the life of the factory and are never removed.
	 */
	public synchronized FileStore getFileStore(String baseDir) {
		FileStore fileStore = fileStores.get(baseDir);
		if (fileStore == null) {
			fileStore = new LocalFileStore(baseDir);
			fileStores.put(baseDir, fileStore);
		}
		return fileStore;
	}
}
