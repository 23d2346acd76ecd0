/*
 * Lets a domain object add its fields as HTTP form name-value pairs.
 */
package com.ralbelix.frame.svn.domain;

import java.util.List;

import org.apache.http.NameValuePair;

public interface Postable {
	/**
	 * 把数据放入http-post方法中
	 * @param pairs
	 */
	void addToPairs(List<NameValuePair> pairs);
}
