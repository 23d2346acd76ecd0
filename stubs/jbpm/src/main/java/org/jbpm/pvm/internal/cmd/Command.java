/*
 * Stand-in for jBPM 4, which no reachable registry serves: written from the calls of
 * com.ralbelix.frame.bpm, not the engine itself.
 */
package org.jbpm.pvm.internal.cmd;

import java.io.Serializable;

import org.jbpm.pvm.internal.env.Environment;

public interface Command<T> extends Serializable {

	T execute(Environment environment) throws Exception;
}
