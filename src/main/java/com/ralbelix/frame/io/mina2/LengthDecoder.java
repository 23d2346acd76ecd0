/*
 * Splits a cumulative MINA byte stream into frames: a length field, an optional separator byte,
 * the body and an optional zero byte. Each body is decoded as text in charset. The length field is
 * lengthBytes wide and is read as decimal text or as a binary integer; flags say whether its value
 * also counts itself, the separator or the terminator. doDecode returns false to wait for more
 * bytes, leaving the position at the frame start. It returns true after consuming exactly one
 * frame.
 */
package com.ralbelix.frame.io.mina2;

import com.ralbelix.frame.utils.HexUtils;

import java.nio.charset.Charset;

import org.apache.commons.codec.binary.Hex;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderException;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LengthDecoder extends CumulativeProtocolDecoder {
    private static final Logger LOG = LoggerFactory.getLogger(LengthDecoder.class);
    public static final String DEFAULT_CHARSET_NAME = "utf-8";
    
    /**
     * Public and non-final so CharsetProtocolCodecFactory.setCharset can replace it; it is used
     * only to turn bodies into strings.
     */
    public Charset charset = Charset.forName(DEFAULT_CHARSET_NAME);
    public LengthDecoder() {
    }
    
    public LengthDecoder(Charset charset) {
        this.charset = charset;
    }
    
    /**
     * 长度采用哪种方式构成： binary | string
     */
    private LengthType lengthType = LengthType.STRING;
    /**
     * 长度由几个字节构成
     */
    private int lengthBytes = 4;
    
    public boolean isLengthIncludeEndChar() {
		return lengthIncludeEndChar;
	}
	public void setLengthIncludeEndChar(boolean lengthIncludeEndChar) {
		this.lengthIncludeEndChar = lengthIncludeEndChar;
	}
	public boolean isLengthIncludeSplitor() {
		return lengthIncludeSplitor;
	}
	public void setLengthIncludeSplitor(boolean lengthIncludeSplitor) {
		this.lengthIncludeSplitor = lengthIncludeSplitor;
	}
	/**
     * 是否长度字段也包含自身
     */
    private boolean lengthAll = false;
    
    /**
     * When set together with endWithZero, the length value counts the trailing zero byte, so one
     * is subtracted from it.
     */
    private boolean lengthIncludeEndChar = true;
    
    /**
     * When set together with splitorAfterLengthField, the length value counts the separator byte,
     * so one is subtracted from it.
     */
    private boolean lengthIncludeSplitor = false;
    
    /**
     * 是否以/0结尾
     */
    private boolean endWithZero = true;
    
    /**
     * 长度字段后是否有分隔符
     */
    private boolean splitorAfterLengthField = true;
    
    /**
     * Returning true tells CumulativeProtocolDecoder that a frame was consumed, so it can call
     * again on leftover bytes; returning false keeps the unread bytes for the next arrival.
     */
    protected boolean doDecode(IoSession session, IoBuffer in,
            ProtocolDecoderOutput out) throws Exception {
    	if(LOG.isTraceEnabled()){
    		LOG.trace("received msg the message length[{}] :\n[{}]",in.remaining(),HexUtils.encodeHexString(in.array(), 0, in.remaining(),true));
    	}
        // The header is lengthBytes plus the separator, and the test uses <=, so at least one byte
        // beyond it must be present: 6 bytes with the defaults.
        int minRequiredLength = this.isSplitorAfterLengthField()? lengthBytes + 1:lengthBytes;
        if(in.remaining()<=minRequiredLength){
        	LOG.trace("remaining [{}] requiredLength[{}] splitorAfter[{}] ",in.remaining(),minRequiredLength,isSplitorAfterLengthField());
        	return false;
        }
        int byteLength = 0;
        // Saved so an incomplete binary frame can be rewound and reread once more data arrives.
        int framePosition = in.position();
        if(this.lengthType == LengthType.BINARY){
        	LOG.debug("using binary length byte head lengthBytes's length[{}]",lengthBytes);
            if(this.isLengthAll()){
                int position = in.position();
                LOG.debug("以前 [{}]做为报文的长度，当前position[{}]",lengthBytes,position);
                byteLength = readLength(in);
                
                LOG.debug("getted message length is [{}], remaining[{}]",byteLength,in.remaining());
                // The value covers its own field, so the rest needs value minus lengthBytes bytes
                // plus the separator; a value of 12 with a 4-byte field and a separator needs 9
                // more.
                if(in.remaining()<(byteLength-lengthBytes+(this.isSplitorAfterLengthField()?1:0))){
                	in.position(position);
                	return false;
                }
                byteLength = byteLength - lengthBytes ;
            }else{
                //报文加入头部长度字段
                if (!in.prefixedDataAvailable(lengthBytes)) {
                    LOG.debug("remaining is [{}] not enough byte",in.remaining());
                    return false;
                }else{
                    // prefixedDataAvailable has already peeked at the field without moving the
                    // position and found that many bytes after it; this call consumes the field.
                    byteLength = readLength(in);
                    LOG.debug("message length is [{}]",byteLength);
                }
            }
            // The subtractions below reduce the length value to the body size alone.
            if(this.lengthIncludeEndChar && this.endWithZero){
            	byteLength--;
            }
            if(this.lengthIncludeSplitor && this.splitorAfterLengthField){
            	byteLength--;
            }
            // the splitor and the closing zero must have arrived too
            if(in.remaining()<byteLength+(this.splitorAfterLengthField?1:0)+(this.endWithZero?1:0)){
            	in.position(framePosition);
            	return false;
            }
        }else{
        	LOG.debug("using char type length byte");
            int position = in.position();
            byte[] lengthByte = new byte[lengthBytes];
            in.get(lengthByte);
            try{
            	// The digits are decoded with the platform default charset, so the bytes "0012"
            	// give 12.
            	byteLength = Integer.parseInt(new String(lengthByte));
            }catch(NumberFormatException e){
            	String lengthByteHex = Hex.encodeHexString(lengthByte);
            	LOG.error("invalid String length byte [{}]",Hex.encodeHexString(lengthByte));
                // Rewinds to the length field so its bytes stay unconsumed when the exception
                // propagates.
                in.position(position);
            	throw new ProtocolDecoderException("invalid string length byte ["+lengthByteHex+"]",e);
            }
            LOG.debug("using string length byte, length is [{}]",byteLength);
            
            if(this.lengthAll){
            	byteLength = byteLength-lengthBytes;
            }
            // With the defaults, "0006", a separator, "hello" and a zero byte give 6 minus 1 for
            // the counted terminator, a 5-byte body; 7 bytes must remain after the field.
            if(this.lengthIncludeEndChar && this.endWithZero){
            	byteLength--;
            }
            if(this.lengthIncludeSplitor && this.splitorAfterLengthField){
            	byteLength --;
            }
            LOG.debug("using string -剩余的长度【{}】,要求的数据长度【{}】-",in.remaining(),byteLength);
            // the splitor and the closing zero must have arrived too
            if(in.remaining()<byteLength+(this.splitorAfterLengthField?1:0)+(this.endWithZero?1:0)){
            	in.position(position);
            	return false;
            }
        }
        
        // Happens when the subtracted flags exceed the declared value; a value of 0 with a counted
        // terminator gives -1 and fails the decode.
        if(byteLength < 0){
        	LOG.error("invalid message length [{}]",byteLength);
        	throw new ProtocolDecoderException("invalid message length ["+byteLength+"]");
        }
        
       	if(this.isSplitorAfterLengthField()){
       		// Discards the separator byte without checking its value.
       		in.get();
       	}
       	
            byte[] bytes = new byte[byteLength];
            in.get(bytes);
           	LOG.debug("convert bytes to message, byteLength [{}]",bytes.length);
            // Exactly byteLength bytes form the body; readObject decodes them, and the parse hooks
            // may replace the string with another object.
            out.write(readObject(session,bytes));
            
            if(this.endWithZero){
            	//skip the zero
            	in.get();
            }
            return true;
    }
    
    /**
     * 按 lengthBytes（1、2 或 4）读取二进制长度字段
     */
    private int readLength(IoBuffer in){
        // Any lengthBytes other than 1 or 2 reads a signed 4-byte int; the position moves past the
        // field.
        return lengthBytes == 1 ? in.getUnsigned() : lengthBytes == 2 ? in.getUnsignedShort() : in.getInt();
    }

    protected Object readObject(byte[] content){
    	LOG.debug("解析后的数据为[{}]",new String(content,charset));
		return parseMessage(new String(content,charset));
    }
    
    /**
     * Decodes the body in charset and hands the text to the session-aware parseMessage hook, which
     * subclasses override.
     */
    protected Object readObject(IoSession session,byte[] content){
    	if(LOG.isTraceEnabled()){
    		LOG.trace("解析后的数据为[{}]",new String(content,charset));
    	}
		return parseMessage(session,new String(content,charset));
    }
    
    protected Object parseMessage(IoSession session,Object message){
    	return message;
    }
    
    protected Object parseMessage(Object message){
    	return message;
    }
    
	public LengthType getLengthType() {
		return lengthType;
	}
	public void setLengthType(LengthType lengthType) {
		this.lengthType = lengthType;
	}
    
	public int getLengthBytes() {
		return lengthBytes;
	}
	
	public void setLengthBytes(int length) {
		this.lengthBytes = length;
	}
	

    public boolean isLengthAll() {
        return lengthAll;
    }

    public void setLengthAll(boolean lengthAll) {
        this.lengthAll = lengthAll;
    }

    public boolean isEndWithZero() {
        return endWithZero;
    }

    public void setEndWithZero(boolean endWithZero) {
        this.endWithZero = endWithZero;
    }
    
    public void setSplitorAfterLengthField(boolean splitorAfterLengthField) {
		this.splitorAfterLengthField = splitorAfterLengthField;
	}
    
    public boolean isSplitorAfterLengthField() {
		return splitorAfterLengthField;
	}
    
    /**
     * STRING reads the length field as decimal text; BINARY reads it as an unsigned byte, an
     * unsigned short or an int.
     */
    public enum LengthType{
    	STRING,BINARY;
    }
}
