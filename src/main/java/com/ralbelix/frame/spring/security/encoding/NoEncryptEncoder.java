/*
 * Stores and checks passwords as plain text: encoding only trims the raw password, and validation
 * compares the trimmed stored and supplied values, so the salt never changes either result.
 */
package com.ralbelix.frame.spring.security.encoding;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.security.providers.encoding.PasswordEncoder;

/**
 * 
 * class: NoEncryptEncoder<br>
 * description: 不进行密码加密 只是简单的字符串比较
 * 
 */
public class NoEncryptEncoder implements PasswordEncoder {
	private static final Logger LOG = LoggerFactory.getLogger(NoEncryptEncoder.class);

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.springframework.security.providers.encoding.PasswordEncoder#encodePassword(java.lang.String,
	 * java.lang.Object)
	 */
	@Override
	public String encodePassword(String rawPass, Object salt) throws DataAccessException {

		// The salt is only logged, and a null raw password comes back as an empty string, so the
		// stored value is never null.
		LOG.debug("对密码加密  用[{}]", salt);

		// 明码 rawPass
		return StringUtils.trimToEmpty(rawPass);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.springframework.security.providers.encoding.PasswordEncoder#isPasswordValid(java.lang.String,
	 * java.lang.String, java.lang.Object)
	 */
	@Override
	public boolean isPasswordValid(String encPass, String rawPass, Object salt) throws DataAccessException {
		// Both sides are trimmed before equals, so " abc " matches "abc" and null matches "";
		// letter case still matters.
		LOG.debug("比对密码 加密  用[" + salt + "]");
		// 明码 rawPass
		return StringUtils.trimToEmpty(encPass).equals(StringUtils.trimToEmpty(rawPass));

	}

}
