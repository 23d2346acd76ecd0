/*
 * Stand-in for jBPM 4, which no reachable registry serves: written from the calls of
 * com.ralbelix.frame.bpm, not the engine itself.
 */
package org.jbpm.pvm.internal.cmd;

/**
 * Abstract, without execute; in jBPM 4 this command assigns the task itself.
 */
public abstract class AssignTaskCmd implements Command<Void> {

	private static final long serialVersionUID = 1L;

	protected String taskId;

	protected String userId;

	protected boolean take;

	public AssignTaskCmd(String taskId, String userId) {
		this.taskId = taskId;
		this.userId = userId;
	}

	public AssignTaskCmd(String taskId, String userId, boolean take) {
		this(taskId, userId);
		this.take = take;
	}
}
