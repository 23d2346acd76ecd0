/*
 * Sends an SMS by issuing one HTTP GET to a gateway, with a query built from the configured
 * SmsProperties and the message content. It returns the gateway's response body as text, or null
 * on an I/O failure. The gateway comes from the KEY_GATEWAY setting, falling back to the built-in
 * address.
 */
package com.ralbelix.frame.sms.winic;

import com.ralbelix.frame.Config;
import com.ralbelix.frame.sms.SmsManager;
import com.ralbelix.frame.sms.SmsProperties;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * Winic 的短信通道
 * </p>
 */
public class WinicSmsManager extends SmsManager {
    
    private static final Logger LOG = LoggerFactory.getLogger(WinicSmsManager.class); 
    
    /**
     * 网关地址的配置项，未配置时使用 Winic 的网关
     */
    public static final String KEY_GATEWAY = "sms.winic.gateway";

    private static final String GATEWAY = "http://service.winic.org/sys_port/gateway/";

    /**
     * The positional slots are gateway, id, pwd, to, time and content. Every value after the
     * gateway is URL-encoded, and a null value becomes an empty string.
     */
    private static final String SENDURL = "%1$s?id=%2$s&pwd=%3$s&to=%4$s&time=%5$s&content=%6$s";

    /**
     * {@inheritDoc}
     */
    @Override
    public Object sendMessage(String content) {
        SmsProperties prop = getProperties();
        // A fresh client is created on each call and always closed in the outer finally; the
        // response is closed first, in the inner finally.
        CloseableHttpClient client = HttpClients.createDefault();
        try {
            String msgURL = String.format(SENDURL, Config.getString(KEY_GATEWAY, GATEWAY), encode(prop.getId()),
                    encode(prop.getPassword()), encode(prop.getTo()), encode(prop.getTime()), encode(content));
            LOG.debug("send message to [" + msgURL + "]");
            CloseableHttpResponse response = client.execute(new HttpGet(msgURL));
            try {
                // The body is returned unparsed, decoded as UTF-8.
                return EntityUtils.toString(response.getEntity(), "UTF-8");
            } finally {
                response.close();
            }
        } catch (IOException e) {
            // Also reached when encoding fails, since UnsupportedEncodingException is an
            // IOException.
            LOG.error("发送短信出错", e);
            return null;
        } finally {
            try {
                client.close();
            } catch (IOException e) {
                LOG.error("关闭连接出错", e);
            }
        }
    }

    private static String encode(String value) throws IOException {
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }
    
}
