/*
 * Supplies MINA sessions with a LengthDecoder and a CharsetEncoder built for one charset. The same
 * two instances are returned for every session, so any state they hold is shared across sessions.
 * Setters can replace either instance. setCharset changes the charset of the current pair only
 * when they are those default types.
 */
package com.ralbelix.frame.io.mina2;

import java.nio.charset.Charset;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CharsetProtocolCodecFactory implements ProtocolCodecFactory {
	
    private static final Logger LOG = LoggerFactory.getLogger(CharsetProtocolCodecFactory.class);
    
    /**
     * "UTF8" is a Java alias for UTF-8; the no-argument constructor builds its codecs with it.
     */
    private Charset charset = Charset.forName("UTF8");

    private ProtocolDecoder decoder;

    private ProtocolEncoder encoder;

    
    public ProtocolDecoder getDecoder() {
        return decoder;
    }

    public void setDecoder(ProtocolDecoder decoder) {
        this.decoder = decoder;
    }

    public ProtocolEncoder getEncoder() {
        return encoder;
    }

    public void setEncoder(ProtocolEncoder encoder) {
        this.encoder = encoder;
    }

    public CharsetProtocolCodecFactory() {
        LOG.info("使用默认的编码 [UTF8]");
        decoder = new LengthDecoder(charset);
        encoder = new CharsetEncoder(charset);
    }
    
    public CharsetProtocolCodecFactory(String charset) {
        this.charset = Charset.forName(charset);
        LOG.info("使用编码 [{}]",charset);
        decoder = new LengthDecoder(this.charset);
        encoder = new CharsetEncoder(this.charset);
    }
    
    /**
     * A decoder or encoder of another type keeps its own charset, and one installed after this
     * call is not updated.
     */
    public void setCharset(String charset) {
        this.charset = Charset.forName(charset);
        if (decoder instanceof LengthDecoder) {
            ((LengthDecoder) decoder).charset = this.charset;
        }
        if (encoder instanceof CharsetEncoder) {
            ((CharsetEncoder) encoder).charset = this.charset;
        }
    }

    public ProtocolDecoder getDecoder(IoSession session) throws Exception {
        return decoder;
    }

    public ProtocolEncoder getEncoder(IoSession session) throws Exception {
        return encoder;
    }
}
