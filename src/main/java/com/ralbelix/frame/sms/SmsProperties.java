/*
 * Mutable bean of four string settings for an SMS channel. No field has a default or any
 * validation, so values come back exactly as set.
 */
package com.ralbelix.frame.sms;

/**
 * <p>
 * 短信通道的参数：帐号、密码、接收号码和发送时间。
 * </p>
 */
public class SmsProperties {

    private String id;

    private String password;

    private String to;

    /**
     * The send time is a raw string; no format is enforced here.
     */
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
