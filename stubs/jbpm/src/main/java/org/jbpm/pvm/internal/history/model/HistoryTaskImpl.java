/*
 * Stand-in for jBPM 4, which no reachable registry serves: written from the calls of
 * com.ralbelix.frame.bpm, not the engine itself.
 */
package org.jbpm.pvm.internal.history.model;

/**
 * The history row of a task.
 */
public class HistoryTaskImpl extends HistoryActivityInstanceImpl {

	private static final long serialVersionUID = 1L;

	private String assignee;

	public String getAssignee() {
		return assignee;
	}

	public void setAssignee(String assignee) {
		this.assignee = assignee;
	}
}
