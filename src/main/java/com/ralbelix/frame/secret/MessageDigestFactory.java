package com.ralbelix.frame.secret;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要算法的工厂。
 */
public class MessageDigestFactory {

	private MessageDigestFactory() {
	}

	/**
	 * 获取一个新的SHA-1摘要实例。
	 */
	public static MessageDigest getSha1Digest() {
		try {
			return MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
