/*
 * Base for SMS senders that holds the SmsProperties a subclass reads while sending; the properties
 * must be set before sending.
 */
package com.ralbelix.frame.sms;

/**
 * <p>
 * 短信发送器。
 * </p>
 */
public abstract class SmsManager implements SmsSender {

    private SmsProperties properties;

    public SmsProperties getProperties() {
        return properties;
    }

    public void setProperties(SmsProperties properties) {
        this.properties = properties;
    }

}
