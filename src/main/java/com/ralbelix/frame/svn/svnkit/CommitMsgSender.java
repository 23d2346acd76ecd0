/*
 * Runnable that posts one commit's data as a UTF-8 form to the configured project URL. Call
 * setConfig and setCommitInfo before run, which uses both. Each run builds its own HTTP client,
 * sends the form built by prepareData and shuts the connection manager down afterwards. Errors are
 * printed to stderr instead of thrown, so the thread that started it sees no failure.
 */
package com.ralbelix.frame.svn.svnkit;

import com.ralbelix.commons.lang.StringUtils;
import com.ralbelix.frame.svn.SvnConfig;
import com.ralbelix.frame.svn.domain.SvnCommitInfo;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.impl.cookie.DateUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

class CommitMsgSender implements Runnable {
	private SvnConfig config;
	private SvnCommitInfo commitInfo;

	public CommitMsgSender() {

	}

	public void setCommitInfo(SvnCommitInfo commitInfo) {
		this.commitInfo = commitInfo;
	}

	public void setConfig(SvnConfig config) {
		this.config = config;
	}

	@Override
	public void run() {
		// Sending is skipped only when the task id is empty and notaskid.notify is false.
		if (StringUtils.isEmpty(commitInfo.getTaskId())
				&& !config.noTaskIdNotify()) {
			return;
		}
		// The target comes from prj.mgr.system.url; only the request is sent, and the response is
		// not read.
		URI uri = config.getPrjMgrSystemURI();
		HttpPost post = new HttpPost(uri);

		SchemeRegistry supportedSchemes = new SchemeRegistry();
		// Only plain http is registered, with port 80 used when the URL gives no port.
		supportedSchemes.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, "UTF-8");
		// With expect-continue on, the client may send the headers and wait for a 100 reply before
		// sending the body.
		HttpProtocolParams.setUseExpectContinue(params, true);

		ClientConnectionManager connMgr = new ThreadSafeClientConnManager(
				params, supportedSchemes);

		HttpClient client = new DefaultHttpClient(connMgr, params);
		try {
			post.setEntity(new UrlEncodedFormEntity(prepareData(commitInfo),
					"UTF-8"));
			client.execute(post);
		} catch (ClientProtocolException e) {
			System.err.println("协议错误[" + e.getMessage() + "]");
			return;
		} catch (IOException e) {
			System.err.println("通知出错:[" + e.getMessage() + "]");
			return;
		} catch (Exception e) {
			System.err.println("通知出错:[" + e.getMessage() + "]");
			return;
		} finally {
			// Runs after success and after each early return in the catch blocks, releasing this
			// per-call client's connections.
			client.getConnectionManager().shutdown();
		}
	}

	/**
	 * Builds six fixed pairs first. projName uses prj.name when it is set and otherwise the
	 * commit's own project name. Each change then adds one fileNames pair and one fileActionTypes
	 * pair, so the repeated keys line up by index: two changes give ten pairs.
	 */
	private List<NameValuePair> prepareData(SvnCommitInfo sci) {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("userName", sci.getUserName()));
		nvps.add(new BasicNameValuePair("projName",
				(StringUtils.isEmpty(config.getPrjName()) ? sci.getProjName()
						: config.getPrjName())));
		nvps.add(new BasicNameValuePair("taskId", sci
				.getTaskId()));
		nvps.add(new BasicNameValuePair("svnVersion", Long
				.toString(sci.getSvnVersion())));
		nvps.add(new BasicNameValuePair("comment", sci
				.getCommnet()));
		// The date is formatted with HttpClient's standard HTTP date pattern.
		nvps.add(new BasicNameValuePair("commitDate",
				DateUtils.formatDate(sci.getCommitDate())));
		for (Map.Entry<String, SvnCommitInfo.FILE_ACTION_TYPE> change : sci.getChanges()
				.entrySet()) {
			nvps.add(new BasicNameValuePair("fileNames", change
					.getKey()));
			nvps.add(new BasicNameValuePair("fileActionTypes",
					change.getValue().toString()));
		}
		return nvps;
	}
}
