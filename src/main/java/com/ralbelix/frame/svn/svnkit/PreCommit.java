/*
 * Pre-commit hook that refuses a transaction with an empty log message (null or zero-length;
 * whitespace alone passes). main reads the transaction named by the second argument from the
 * repository given as the first. It exits 1 with a message on stderr when the log is empty or any
 * step throws, and exits 0 otherwise.
 */
package com.ralbelix.frame.svn.svnkit;

import java.io.File;

import org.apache.commons.lang.StringUtils;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.internal.io.dav.DAVRepositoryFactory;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.admin.SVNLookClient;

public class PreCommit {

	public static void main(String[] args) {
		if (args.length < 2) {
			System.exit(1);
			return;
		}
		DAVRepositoryFactory.setup();

		try {
			String repPath = args[0];
			String txName = args[1];
			SVNClientManager cm = SVNClientManager.newInstance();
			SVNLookClient look = cm.getLookClient();
			SVNLogEntry logEntry = look.doGetInfo(new File(repPath), txName);
			if (StringUtils.isEmpty(logEntry.getMessage())) {
				System.err.println("请填写提交说明");
				System.exit(1);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
			return;
		}
		System.exit(0);
	}

}
