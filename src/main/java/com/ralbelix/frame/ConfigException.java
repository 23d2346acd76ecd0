/*
 * Unchecked exception for configuration reading failures that always carries a message and the
 * underlying cause.
 */
package com.ralbelix.frame;

/**
 * 读取配置文件出错时抛出的异常。
 */
public class ConfigException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ConfigException(String message, Throwable cause) {
		super(message, cause);
	}
}
