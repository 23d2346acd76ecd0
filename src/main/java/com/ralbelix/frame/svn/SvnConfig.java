/*
 * Loads hook settings from svn.properties in the repository's hooks folder and offers them as
 * typed getters, with defaults where a getter supplies one. getInstance builds one shared instance
 * on its first call and returns that same instance on later calls.
 */
package com.ralbelix.frame.svn;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;

public class SvnConfig {
	public static final String PRJ_MGR_URL = "prj.mgr.system.url";
	public static final String PRJ_NAME = "prj.name";
	public static final String NO_TASKID_NOTIFY = "notaskid.notify";
	public static final String TASKID_PREFIX = "taskid.prefix";
	public static final String SLM_MAX_WAIT_TIME = "slm.max.wait.time";

	public static final String CONFIG_FILE_NAME = "svn.properties";

	private SvnConfig() {
	}

	private static SvnConfig svnConfig = null;
	private Configuration conf = null;

	public static SvnConfig getInstance(String repPath) {
		if (svnConfig == null) {
			// Example: repPath "/srv/repo" resolves to "/srv/repo/hooks/svn.properties".
			File f = new File(repPath + "/hooks/" + CONFIG_FILE_NAME);
			if (!f.exists()) {
				throw new IllegalStateException("文件["
						+ f.getAbsolutePath() + "]不存在");
			}
			svnConfig = new SvnConfig();
			try {
				svnConfig.conf = new PropertiesConfiguration(f);
			} catch (ConfigurationException e) {
				e.printStackTrace();
			}
		}
		return svnConfig;
	}

	/**
	 * 获取项目管理系统url
	 */
	public String getPrjMgrSystemURIString() {
		return conf.getString(PRJ_MGR_URL);
	}

	/**
	 * 解析项目管理系统url
	 */
	public URI getPrjMgrSystemURI() {
		try {
			// The configured string must parse as a URI; on a syntax error the stack trace is
			// printed and null is returned.
			return new URI(conf.getString(PRJ_MGR_URL));
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 项目名称
	 */
	public String getPrjName() {
		return conf.getString(PRJ_NAME);
	}

	/**
	 * 任务号前缀，用于从提交日志首行识别任务号
	 */
	public String getTaskIdPrefix() {
		return conf.getString(TASKID_PREFIX);
	}

	/**
	 * 当没有检测到任务号的时候是否提交通知
	 */
	public boolean noTaskIdNotify() {
		// A missing key defaults to true, so commits without a task id are still sent.
		return conf.getBoolean(NO_TASKID_NOTIFY, true);
	}

	/**
	 * 等待通知线程的最长时间（配置单位为秒，返回毫秒）
	 */
	public long getSlmMaxWaitTime() {
		// Converts seconds to milliseconds: an unset key gives 10 * 1000 = 10000 ms, and a value
		// of 3 gives 3000.
		return conf.getLong(SLM_MAX_WAIT_TIME, 10) * 1000;

	}

}
