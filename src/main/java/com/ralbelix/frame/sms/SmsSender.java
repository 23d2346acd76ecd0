package com.ralbelix.frame.sms;

/**
 * <p>
 * 短信发送器。
 * </p>
 */
public interface SmsSender {

    /**
     * 发送指定的内容
     * 
     * @param content 待发送的消息 内容 。
     * @return 根据实现不同，返回不同的结果信息。
     */
    Object sendMessage(String content);
}
