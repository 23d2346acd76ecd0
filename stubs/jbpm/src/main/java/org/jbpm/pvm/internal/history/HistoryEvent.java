/*
 * Stand-in for jBPM 4, which no reachable registry serves: written from the calls of
 * com.ralbelix.frame.bpm, not the engine itself.
 */
package org.jbpm.pvm.internal.history;

import org.jbpm.pvm.internal.model.ExecutionImpl;

public abstract class HistoryEvent {

	protected abstract void process(ExecutionImpl execution);

	public static void fire(HistoryEvent event, ExecutionImpl execution) {
		event.process(execution);
	}
}
