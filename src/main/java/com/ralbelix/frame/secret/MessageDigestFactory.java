/*
 * Static-only access point for SHA-1 MessageDigest instances from Commons Codec; the private
 * constructor blocks instantiation.
 */
package com.ralbelix.frame.secret;

import java.security.MessageDigest;

import org.apache.commons.codec.digest.DigestUtils;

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
		return DigestUtils.getSha1Digest();
	}
}
