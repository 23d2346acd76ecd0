/*
 * A pass-through encoder: the stored form is the secret itself, and a check is exact equality that
 * ignores the salt and never matches a null stored value.
 */
package com.ralbelix.frame.secret.encoding;

import com.ralbelix.frame.secret.SecretEncoder;

public class PlainSecretEncoder implements SecretEncoder {

	public String encode(String secret, Object salt) {
		return secret;
	}

	public boolean isValid(String encSecret, String raw, Object salt) {
		return encSecret != null && encSecret.equals(raw);
	}

}
