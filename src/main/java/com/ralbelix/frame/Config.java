/*
 * Supplies application settings read from classpath properties files through Commons
 * Configuration. The default file is loaded lazily on the first getConfig() call and cached in a
 * static field that all the typed getters read. Its name comes from the instance installed by
 * setInstance, so a subclass can point to another file by overriding getDefaultConfigFileName.
 * Named files load through getConfig(String) and are cached per name in a separate map.
 */
package com.ralbelix.frame;

import com.ralbelix.frame.utils.StreamUtils;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Config {
	private static final Logger LOG = LoggerFactory.getLogger(Config.class);

	private static final String CONFIG_FILE_NAME = "/app.properties";
	private static Configuration config = null;
	/**
	 * Keyed by the path as passed. A path without a leading slash is resolved by
	 * getResourceAsStream relative to this class's package.
	 */
	private static Map<String, Configuration> loadedCfgs = new ConcurrentHashMap<String, Configuration>();

	/**
	 * Config的默认实例
	 */
	private static Config ins = new Config();

	/**
	 * 只能通过setInstance来设置Config的实例
	 */
	protected Config() {
	}

	/**
	 * 设置Config的实例。
	 * 
	 * @param conf
	 */
	protected static void setInstance(Config conf) {
		// The default file name is read only while config is still null, so a new instance must be
		// set before the first getConfig() call to take effect.
		ins = conf;
	}

	/**
	 * 获取指定配置文件的 org.apache.commons.configuration.Configuration
	 * 
	 * @return org.apache.commons.configuration.Configuration
	 */
	public static Configuration getConfig(String cfgName) {
		Configuration cfg = loadedCfgs.get(cfgName);
		if (cfg == null) {
			// The lock-free read serves cached files without contention, and only a miss takes the
			// lock on the map.
			synchronized (loadedCfgs) {
				// 另一线程可能已在锁内加载
				cfg = loadedCfgs.get(cfgName);
				if (cfg != null) {
					return cfg;
				}
				PropertiesConfiguration propConfig = new PropertiesConfiguration();
				InputStream in = Config.class.getResourceAsStream(cfgName);

				try {
					propConfig.load(in);
				} catch (ConfigurationException e) {
					// On a load error nothing is put in the map, so a later call retries the load.
					throw new ConfigException("load config file [" + cfgName + "] error", e);
				} finally {
					StreamUtils.safeClose(in);
				}

				cfg = propConfig;

				loadedCfgs.put(cfgName, propConfig);
			}
		}

		return cfg;
	}

	/**
	 * 获取配置文件的 org.apache.commons.configuration.Configuration
	 * 
	 * @return org.apache.commons.configuration.Configuration
	 */
	public static Configuration getConfig() {
		if (config == null) {
			PropertiesConfiguration propConfig = new PropertiesConfiguration();
			InputStream in = Config.class.getResourceAsStream(ins.getDefaultConfigFileName());

			try {
				LOG.info("try to load configuration file from [{}]", ins.getDefaultConfigFileName());

				propConfig.load(in);
			} catch (ConfigurationException e) {
				config = null;

				throw new ConfigException("load config file [" + CONFIG_FILE_NAME + "] error", e);
			} finally {
				StreamUtils.safeClose(in);
			}

			config = propConfig;
		}

		return config;
	}

	protected String getDefaultConfigFileName() {
		// XXX 是否应该优先考虑项目本身的配置文件？
		return CONFIG_FILE_NAME;
	}

	public static String getString(String key) {
		return getConfig().getString(key);
	}

	public static String getString(String key, String defaultValue) {
		return getConfig().getString(key, defaultValue);
	}

	public static boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		return getConfig().getBoolean(key, defaultValue);
	}

	public static int getInt(String key) {
		// A missing key gives 0 here, just as getBoolean(key) gives false.
		return getConfig().getInt(key, 0);
	}

	public static int getInt(String key, int defaultValue) {
		return getConfig().getInt(key, defaultValue);
	}

}
