/*
 * Reads an input stream to its end into a byte array, 1024 bytes per read; the stream is not
 * closed here, so the caller must close it.
 */
package com.ralbelix.frame.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class InputStreamUtils {
    public static byte[] toBytes(InputStream is) throws IOException{
        byte[] bs = new byte[1024];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int count = is.read(bs);
        while(count>0){
            // Only the count bytes filled by this read are copied.
            baos.write(bs,0,count);
            bs = new byte[1024];
            count = is.read(bs);
        }
        
        return baos.toByteArray();
    }
}
