package com.ralbelix.frame.security;

/**
 * <p>
 * 密码加密器。
 * </p>
 * 
 * 
 */
public interface PasswordEncoder {

    /**
     * <p>
     * Encodes the specified raw password.
     * </p>
     * 
     * @param password to encode
     * @param salt value
     * @return encoded password
     */
    String encodePassword(final String password, final Object salt);

    /**
     * <p>
     * Validates a given password. A password is valid when fo the given password equals the encrypted one in the stored secret
     * object.
     * </p>
     * 
     * @param encPass encrypted password
     * @param rawPass current password
     * @param salt salt value
     * @return
     */
    boolean isPasswordValid(final String encPass, final String rawPass, final Object salt);

}
