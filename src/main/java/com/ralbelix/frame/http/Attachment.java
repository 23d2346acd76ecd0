package com.ralbelix.frame.http;

/**
 * 附件内容定义
 */
public interface Attachment {
	
}
