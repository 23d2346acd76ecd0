/*
 * Stand-in for jBPM 4, which no reachable registry serves: written from the calls of
 * com.ralbelix.frame.bpm, not the engine itself.
 */
package org.jbpm.api.activity;

import org.jbpm.api.Execution;

public interface ActivityExecution extends Execution {

	Object getVariable(String key);

	String getActivityName();

	void waitForSignal();
}
