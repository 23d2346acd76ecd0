/*
 * Stand-in for jBPM 4, which no reachable registry serves: written from the calls of
 * com.ralbelix.frame.bpm, not the engine itself.
 */
package org.jbpm.api.listener;

import java.util.Map;

import org.jbpm.api.Execution;

public interface EventListenerExecution extends Execution {

	Map<String, Object> getVariables();

	void setVariable(String key, Object value);
}
