/*
 * Stand-in for jBPM 4, which no reachable registry serves: written from the calls of
 * com.ralbelix.frame.bpm, not the engine itself.
 */
package org.jbpm.jpdl.internal.activity;

import java.io.Serializable;
import java.util.Map;

import org.jbpm.api.activity.ActivityExecution;

public abstract class JpdlExternalActivity implements Serializable {

	private static final long serialVersionUID = 1L;

	public abstract void execute(ActivityExecution execution) throws Exception;

	public abstract void signal(ActivityExecution execution, String signalName, Map<String, ?> parameters)
			throws Exception;
}
