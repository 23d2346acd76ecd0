/*
 * Inherits IoHandlerAdapter's default handling of every session event unchanged.
 */
package com.ralbelix.frame.io.mina2;

import org.apache.mina.core.service.IoHandlerAdapter;

public class ServiceBasedMessageHandler extends IoHandlerAdapter{
    
}
