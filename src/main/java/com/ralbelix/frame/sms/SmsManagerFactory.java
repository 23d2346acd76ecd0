package com.ralbelix.frame.sms;

/**
 * <p>
 * 短信管理器工厂。
 * </p>
 */
public class SmsManagerFactory {

}
