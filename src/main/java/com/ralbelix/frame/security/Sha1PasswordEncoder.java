/*
 * Hashes passwords with SHA-1 into a lowercase hex string, and validates a candidate by hashing it
 * again and comparing the two strings.
 */
package com.ralbelix.frame.security;

import com.ralbelix.commons.lang.StringUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Hex;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用于 SHA-1 的密码编码器。
 * 
 * 
 */
public class Sha1PasswordEncoder implements PasswordEncoder {
	
	private static final Logger LOG = LoggerFactory.getLogger(Sha1PasswordEncoder.class); 

	/**
	 * One digest instance is shared by all calls, so encodePassword is synchronized to keep its
	 * internal state from interleaving.
	 */
	private MessageDigest digest;
	
	public Sha1PasswordEncoder() {
		try {
			digest = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	@Override
	public synchronized String encodePassword(String rawPass, Object salt) {
		// The salt is ignored and getBytes uses the platform default charset, so any salt gives
		// the same hash.
		return Hex.encodeHexString(digest.digest(rawPass.getBytes()));
	}

	@Override
	public boolean isPasswordValid(String encPass, String rawPass, Object salt) {
		return StringUtils.equals(encPass, encodePassword(rawPass, salt));
	}

	
}
