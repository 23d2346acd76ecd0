package com.ralbelix.frame.security;

/**
 * <p>
 * 认证信息检查器，检查认证信息是否有效、是否安全。
 * </p>
 * 
 * 
 * @param <T> 认证信息的类型。
 */
public interface CredentialChecker<T> {

    /**
     * 检查认证信息是否太简单。
     * 
     * @param credential 认证信息。
     * @return 太简单返回true；否则返回false。
     */
    boolean isWeek(T credential);

    /**
     * 检查认证信息是否有效。
     * 
     * @param credential 认证信息。
     * @return 有效返回true；否则返回false。
     */
    boolean isValid(T credential);
    
    /**
     * 检查认证信息是否到期。
     * 
     * @param credential 认证信息。
     * @return 到期返回true；否则返回false。
     */
    boolean isExpired(T credential);
}
