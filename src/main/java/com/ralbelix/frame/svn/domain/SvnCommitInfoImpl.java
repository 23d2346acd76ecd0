/*
 * Mutable holder for one commit's author, project, task id, revision, log text, date, comment and
 * changed files. Setters fill it, and addChangeFile adds the changed paths one at a time.
 */
package com.ralbelix.frame.svn.domain;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.CharUtils;
import org.apache.http.NameValuePair;

public class SvnCommitInfoImpl implements SvnCommitInfo, Postable {
	private String userName;
	private String projName;
	private String taskId;
	/**
	 * LinkedHashMap keeps paths in insertion order, so the posted file lists follow that order.
	 * Adding a path again replaces its type but keeps its first position.
	 */
	private LinkedHashMap<String, FILE_ACTION_TYPE> changes = new LinkedHashMap<String, SvnCommitInfo.FILE_ACTION_TYPE>();
	private long svnVersion;
	private String logMsg;
	private Date commitDate;
	private String comment;

	@Override
	public String getUserName() {
		return userName;
	}

	@Override
	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public String getProjName() {
		return projName;
	}

	@Override
	public void setProjName(String projName) {
		this.projName = projName;
	}

	@Override
	public String getTaskId() {
		return taskId;
	}

	@Override
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	@Override
	public long getSvnVersion() {
		return svnVersion;
	}

	@Override
	public void setSvnVersion(long svnVersion) {
		this.svnVersion = svnVersion;
	}

	@Override
	public String getLogMsg() {
		return logMsg;
	}

	@Override
	public void setLogMsg(String msg) {
		this.logMsg = msg;
	}

	@Override
	public Date getCommitDate() {
		return commitDate;
	}

	@Override
	public void setCommitDate(Date date) {
		this.commitDate = date;
	}

	@Override
	public void addChangeFile(char actionType, String filePath) {
		// The char is upper-cased and looked up by enum name, so 'a' becomes A. Any char other
		// than A, U or D makes valueOf throw IllegalArgumentException.
		FILE_ACTION_TYPE fileActionType = SvnCommitInfo.FILE_ACTION_TYPE
				.valueOf(CharUtils.toString(actionType).toUpperCase());
		changes.put(filePath, fileActionType);
	}

	@Override
	public Map<String, FILE_ACTION_TYPE> getChanges() {
		return changes;
	}

	@Override
	public void setChanges(Map<String, FILE_ACTION_TYPE> changes) {
		// Copies the entries into the existing map instead of keeping the caller's map, so a
		// reference returned earlier by getChanges still sees the new contents.
		this.changes.clear();
		this.changes.putAll(changes);
	}

	@Override
	public void addToPairs(List<NameValuePair> pairs) {
		throw new UnsupportedOperationException("这个方法还没有完成实现");

	}

	@Override
	public String getCommnet() {
		return comment;
	}

	@Override
	public void setCommnet(String comment) {
		this.comment = comment;
	}

}
