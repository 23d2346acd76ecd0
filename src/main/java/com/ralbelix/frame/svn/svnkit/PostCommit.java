/*
 * Post-commit hook entry point. main takes a repository path and a revision, reads that revision
 * with SVNKit's look client, fills an SvnCommitInfoImpl and hands it to a CommitMsgSender on its
 * own thread. The task id comes from the first log line, using a static pattern and start offset
 * that the constructor replaces when taskid.prefix is set. The hook waits for the sender at most
 * the configured time and then exits.
 */
package com.ralbelix.frame.svn.svnkit;

import com.ralbelix.commons.lang.StringUtils;
import com.ralbelix.frame.svn.SvnConfig;
import com.ralbelix.frame.svn.domain.SvnCommitInfo;
import com.ralbelix.frame.svn.domain.SvnCommitInfoImpl;

import java.io.File;
import java.util.regex.Pattern;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.internal.io.dav.DAVRepositoryFactory;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.admin.ISVNChangeEntryHandler;
import org.tmatesoft.svn.core.wc.admin.SVNChangeEntry;
import org.tmatesoft.svn.core.wc.admin.SVNLookClient;

public class PostCommit {

	/**
	 * The default first line must begin with "taskid" in any letter case.
	 */
	public static Pattern TASKID_RG = Pattern.compile("^taskid.*",
			Pattern.CASE_INSENSITIVE);

	/**
	 * 任务号在日志首行中的起始位置（前缀长度加一个分隔符）
	 */
	private static int taskIdStart = "taskid".length() + 1;

	/**
	 * svn库的文件夹路径
	 */
	private String repPath;
	private String revisionStr;
	private SvnConfig config;
	private File repFile;

	public SvnConfig getConfig() {
		return config;
	}

	public PostCommit(String repPath, String revisionStr) {
		this.repPath = repPath;
		this.revisionStr = revisionStr;
		this.config = SvnConfig.getInstance(repPath);
		this.repFile = new File(repPath);
		if (!StringUtils.isEmpty(config.getTaskIdPrefix())) {
			TASKID_RG = Pattern.compile("^" + config.getTaskIdPrefix() + ".*",
					Pattern.CASE_INSENSITIVE);
			// The offset skips the prefix plus one separator: prefix "TASK" gives 5, so "TASK-42"
			// yields "42".
			taskIdStart = config.getTaskIdPrefix().length() + 1;
		}
	}

	public void doPostNotify(String repPath, String revisionStr) {
		SvnCommitInfo sci = null;
		try {
			sci = parseCommitInfo();
		} catch (SVNException e) {
			System.err.println("SVN信息解析出错[" + e.getMessage() + "]");
			return;
		}

		CommitMsgSender sender = new CommitMsgSender();
		sender.setCommitInfo(sci);
		sender.setConfig(config);
		Thread senderThread = new Thread(sender);
		senderThread.start();

		try {
			// Returns when the sender ends or after getSlmMaxWaitTime milliseconds, whichever
			// comes first; main then calls System.exit, which ends a sender that is still running.
			senderThread.join(config.getSlmMaxWaitTime());
		} catch (InterruptedException ex) {
			System.err.println("内部错误" + ex.getMessage());
		}
	}

	/**
	 * PostCommit程序需要RepName和RevisionStr两个参数，这两个参数由SVN系统传入
	 * 
	 * @param args
	 */
	public static void main(String[] args) {

		// Registers SVNKit's DAV repository factory before any repository access.
		DAVRepositoryFactory.setup();

		// Exits with status 1 when the path or revision argument is missing.
		if (args.length < 2) {
			System.exit(1);
			return;
		}

		String repPath = args[0];
		String revisionStr = args[1];

		PostCommit pc = new PostCommit(repPath, revisionStr);
		pc.doPostNotify(repPath, revisionStr);
		System.exit(0);
	}

	public SvnCommitInfo parseCommitInfo() throws SVNException {
		final SvnCommitInfo sci = new SvnCommitInfoImpl();
		SVNLookClient look = SVNClientManager.newInstance().getLookClient();
		// Parses the revision string, so "42" becomes revision 42.
		SVNRevision revision = SVNRevision.parse(revisionStr);
		SVNLogEntry logEntry = look.doGetInfo(repFile, revision);
		sci.setUserName(logEntry.getAuthor());// 设置用户名
		sci.setLogMsg(logEntry.getMessage());
		sci.setCommitDate(logEntry.getDate());// 设置提交时间

		sci.setProjName(parsePrjName(repPath));// 项目名
		sci.setTaskId(parseTaskId(logEntry.getMessage()));// 任务号
		sci.setCommnet(logEntry.getMessage());
		sci.setSvnVersion(logEntry.getRevision());// SVN版本号
		// 提取修改文件
		look.doGetChanged(repFile, revision, new ISVNChangeEntryHandler() {

			@Override
			public void handleEntry(SVNChangeEntry changeEntry)
					throws SVNException {
				// Records each changed path together with its one-letter change type.
				sci.addChangeFile(changeEntry.getType(), changeEntry.getPath());
			}

		}, true);
		return sci;
	}

	/**
	 * 未配置项目名称时使用svn库的文件夹名
	 * 
	 * @param repPath
	 * @return
	 */
	private String parsePrjName(String repPath) {
		// prj.name takes priority; otherwise the last element of the repository path is used, so
		// "/srv/repo" gives "repo".
		if (StringUtils.isEmpty(config.getPrjName())) {
			return repFile.getName();
		}
		return config.getPrjName();
	}

	/**
	 * 
	 * 解析任务号 on TASKID_RG
	 * 
	 * @param logMsg
	 * @return
	 */
	private static String parseTaskId(String logMsg) {
		String firstLine = StringUtils.firstLine(logMsg);
		// Requires both a prefix match and enough length. With the default prefix, "taskid:123"
		// gives "123" and "TaskId 7" gives "7". A bare "taskid" line, or a first line without the
		// prefix, returns "".
		if (TASKID_RG.matcher(firstLine).matches()
				&& firstLine.length() >= taskIdStart) {
			return firstLine.substring(taskIdStart);
		}
		return "";
	}
}
