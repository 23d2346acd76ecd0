/*
 * MINA encoder that turns outgoing String messages into bytes in a chosen charset and writes them
 * as one buffer, adding no length field or terminator. The charset defaults to UTF-8.
 * CharsetProtocolCodecFactory pairs it with LengthDecoder and may reset the charset later.
 */
package com.ralbelix.frame.io.mina2;

import java.nio.charset.Charset;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CharsetEncoder extends ProtocolEncoderAdapter {
    private static final Logger LOG = LoggerFactory.getLogger(CharsetEncoder.class);
    
    public static final String DEFAULT_CHARSET_NAME = "utf-8";
    
    public static final Charset DEFAULT_CHARSET = Charset.forName(DEFAULT_CHARSET_NAME);
    /**
     * Protected so CharsetProtocolCodecFactory.setCharset, in this package, can replace it after
     * construction.
     */
    protected Charset charset;
    
	public CharsetEncoder() {
        this.charset = DEFAULT_CHARSET;
    }
    
    public CharsetEncoder(Charset charset) {
        this.charset = charset;
    }
    public CharsetEncoder(String charset) {
        this.charset = Charset.forName(charset);
    }

    public void encode(IoSession session, Object message,
            ProtocolEncoderOutput out) throws Exception {
        // A message that is not a String is logged and dropped: nothing is written and no
        // exception is thrown.
        if (!(message instanceof String)) {
            LOG.error("message [{}] is not a string type",message);
            return;
        }
        String msg = (String)message;
        if(LOG.isTraceEnabled()){
        	LOG.trace("encode message [{}]",msg);
        }
        byte[] bytes = msg.getBytes(charset);
        IoBuffer buffer = IoBuffer.allocate(bytes.length);
        buffer.put(bytes);
        // Flip sets position to 0 and limit to the byte count so the written buffer can be read.
        buffer.flip();
        out.write(buffer);
    }

}
