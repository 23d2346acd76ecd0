/*
 * Stand-in for jBPM 4, which no reachable registry serves: written from the calls of
 * com.ralbelix.frame.bpm, not the engine itself.
 */
package org.jbpm.api;

public class JbpmException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public JbpmException(String message) {
		super(message);
	}
}
