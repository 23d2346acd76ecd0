/*
 * Holds shared constants in nested interfaces, such as the success result code.
 */
package com.ralbelix.frame;

public interface Constants {
	public static interface ResCodes {
		public static final String SUCCESS = "I000000";
	}
}
