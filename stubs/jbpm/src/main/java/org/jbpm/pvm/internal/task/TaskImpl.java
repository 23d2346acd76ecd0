/*
 * Stand-in for jBPM 4, which no reachable registry serves: written from the calls of
 * com.ralbelix.frame.bpm, not the engine itself.
 */
package org.jbpm.pvm.internal.task;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.jbpm.api.JbpmException;
import org.jbpm.api.task.Task;
import org.jbpm.pvm.internal.model.ExecutionImpl;

public class TaskImpl implements Task, Serializable {

	private static final long serialVersionUID = 1L;

	private long dbid;

	private String name;

	private String assignee;

	private String state = "open";

	private boolean signalling;

	private ExecutionImpl execution;

	private ExecutionImpl processInstance;

	private TaskImpl superTask;

	private Set<TaskImpl> subTasks = new HashSet<TaskImpl>();

	public long getDbid() {
		return dbid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAssignee() {
		return assignee;
	}

	public void setAssignee(String assignee) {
		this.assignee = assignee;
	}

	/**
	 * This stub ignores propagateHistory and only sets the assignee, while in jBPM 4 a true value
	 * also records the assignment in the task history.
	 */
	public void setAssignee(String assignee, boolean propagateHistory) {
		this.assignee = assignee;
	}

	/**
	 * Assigns the task to the user unless another user holds it already.
	 */
	public void take(String userId) {
		if (assignee != null) {
			throw new JbpmException("task already taken by " + assignee);
		}
		this.assignee = userId;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setSignalling(boolean signalling) {
		this.signalling = signalling;
	}

	public ExecutionImpl getExecution() {
		return execution;
	}

	public void setExecution(ExecutionImpl execution) {
		this.execution = execution;
	}

	public ExecutionImpl getProcessInstance() {
		return processInstance;
	}

	public void setProcessInstance(ExecutionImpl processInstance) {
		this.processInstance = processInstance;
	}

	public TaskImpl getSuperTask() {
		return superTask;
	}

	public void addSubTask(TaskImpl subTask) {
		subTask.superTask = this;
		subTasks.add(subTask);
	}
}
