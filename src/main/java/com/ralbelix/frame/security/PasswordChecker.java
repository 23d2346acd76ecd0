/*
 * Judges string passwords by three rules. A password is weak when it is shorter than six
 * characters, is one repeated character, or is a run where each character steps by exactly one up
 * or down. It is valid when it is non-null and at least six characters long after trimming. It is
 * never expired.
 */
package com.ralbelix.frame.security;

/**
 * <p>
 * 认证信息检查器，检查认证信息是否有效、是否安全。
 * </p>
 * 
 * 
 */
public class PasswordChecker implements CredentialChecker<String> {

    /**
     * 
     * {@inheritDoc}
     */
    @Override
    public boolean isWeek(String password) {
        // The password must be non-null. The length check comes first, so the helper checks below
        // only ever see six or more characters.
        char[] cs = password.toCharArray();
        if (cs.length < 6) {
            return true;
        }
        // 不能全部相同
        if (isAllSame(cs)) {
            return true;
        }
        //不能为七活八不靠的密码
        if(isOrdered(cs)) {
            return true;
        }
        return false;
    }
    
    /**
     * 七活八不靠的密码，比如：abcdefg...
     * @param cs
     * @return 
     */
    private static boolean isOrdered(char[] cs) {
        if (cs.length < 2) {
            return false;
        }
        // 每个字符都比前一个大1（升序）或小1（降序）
        int step = cs[1] - cs[0];
        if (step != 1 && step != -1) {
            return false;
        }
        for (int i = 2; i < cs.length; i++) {
            if (cs[i] - cs[i - 1] != step) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否都相同。
     * 
     * @param cs
     * @return
     */
    private static boolean isAllSame(final char[] cs) {
        if (cs == null || cs.length < 1) {
            return true;
        }
        char all = cs[0];
        for (char c : cs) {
            if (c != all) {
                return false;
            }
        }
        return true;
    }

    /**
     * 
     * {@inheritDoc}
     */
    @Override
    public boolean isValid(String password) {
        // Unlike isWeek, this check trims first, so "  abcde  " counts as length 5 and is invalid.
        return password != null && password.trim().length() >= 6;
    }

    /**
     * 
     * {@inheritDoc}
     */
    @Override
    public boolean isExpired(String credential) {
        return false;
    }

}
