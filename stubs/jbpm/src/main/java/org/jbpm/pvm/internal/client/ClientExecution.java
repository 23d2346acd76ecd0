/*
 * Stand-in for jBPM 4, which no reachable registry serves: written from the calls of
 * com.ralbelix.frame.bpm, not the engine itself.
 */
package org.jbpm.pvm.internal.client;

import java.util.Map;

import org.jbpm.api.Execution;

public interface ClientExecution extends Execution {

	void setVariables(Map<String, ?> variables);
}
