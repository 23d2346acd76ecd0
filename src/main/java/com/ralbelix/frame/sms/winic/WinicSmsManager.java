package com.ralbelix.frame.sms.winic;

import com.ralbelix.frame.sms.SmsManager;
import com.ralbelix.frame.sms.SmsProperties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * Winic 的短信通道
 * </p>
 */
public class WinicSmsManager extends SmsManager {
    
    private static final Logger LOG = LoggerFactory.getLogger(WinicSmsManager.class); 
    
    private static final String SENDURL = "http://service.winic.org/sys_port/gateway/?id=%1$pwd=%2$to=%3$time=%4$content=%5$";

    /**
     * {@inheritDoc}
     */
    @Override
    public Object sendMessage(String content) {
        SmsProperties prop = getProperties();
        String msgURL = String.format(SENDURL, prop.getId(), prop.getPassword(), prop.getTo(), prop.getTime(), content);
        LOG.debug(new StringBuilder("send message to [").append(msgURL).append("]").toString());
        
        return null;
    }
    
}
