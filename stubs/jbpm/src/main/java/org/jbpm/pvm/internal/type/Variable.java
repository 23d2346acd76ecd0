/*
 * Stand-in for jBPM 4, which no reachable registry serves: written from the calls of
 * com.ralbelix.frame.bpm, not the engine itself.
 */
package org.jbpm.pvm.internal.type;

import java.io.Serializable;

public class Variable implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Object value;

	private final boolean historyEnabled;

	public Variable(Object value, boolean historyEnabled) {
		this.value = value;
		this.historyEnabled = historyEnabled;
	}

	public Object getValue() {
		return value;
	}

	public String getTextValue() {
		return value == null ? null : value.toString();
	}

	public boolean isHistoryEnabled() {
		return historyEnabled;
	}
}
