package com.ralbelix.frame.svn.domain;

import java.util.Date;
import java.util.Map;

/**
 * Data of one committed revision. PostCommit fills it and CommitMsgSender posts it.
 */
public interface SvnCommitInfo {
	String getUserName();

	void setUserName(String userName);

	String getProjName();

	void setProjName(String projName);

	String getTaskId();

	void setTaskId(String taskId);

	/**
	 * 
	 * @return key: file path; value: action type
	 */
	Map<String, FILE_ACTION_TYPE> getChanges();

	void setChanges(Map<String, FILE_ACTION_TYPE> changes);

	long getSvnVersion();

	void setSvnVersion(long svnVersion);

	void setLogMsg(String logMsg);

	String getLogMsg();

	void setCommitDate(Date commitDate);

	Date getCommitDate();

	void setCommnet(String comment);
	String getCommnet();
	/**
	 * 添加提交的修改文件
	 * 
	 * @param actionType
	 *            文件修改类型 'U'-Update of properties on a path. 'A'-Addition of a new
	 *            path. 'D'-Deletion of an existing path.
	 * @param filePath
	 */
	void addChangeFile(char actionType, String filePath);

	/**
	 * Constants are looked up by the uppercased svnlook change letter, so renaming one breaks that
	 * lookup.
	 */
	public enum FILE_ACTION_TYPE {
		/** 文件修改类型 */
		A, U, D
	}

}
