/*
 * Declares a strategy that turns a secret plus a salt into a stored form, and checks a candidate
 * secret against that stored form.
 */
package com.ralbelix.frame.secret;

public interface SecretEncoder {

    String encode(String secret, Object salt);

    /**
     * <p>
     * Validates a given password. A password is valid when fo the given password equals the encrypted one in the stored secret
     * object.
     * </p>
     * 
     * @param encSecret encrypted password
     * @param cur current password
     * @param salt salt value
     * @return
     */
    boolean isValid(final String encSecret, final String  cur, final Object salt);

}
