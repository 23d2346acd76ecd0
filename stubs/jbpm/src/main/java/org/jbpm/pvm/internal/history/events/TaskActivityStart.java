/*
 * Stand-in for jBPM 4, which no reachable registry serves: written from the calls of
 * com.ralbelix.frame.bpm, not the engine itself.
 */
package org.jbpm.pvm.internal.history.events;

import org.hibernate.ReplicationMode;
import org.hibernate.Session;
import org.jbpm.pvm.internal.env.Environment;
import org.jbpm.pvm.internal.history.HistoryEvent;
import org.jbpm.pvm.internal.history.model.HistoryTaskImpl;
import org.jbpm.pvm.internal.model.ExecutionImpl;
import org.jbpm.pvm.internal.task.TaskImpl;

/**
 * Stores a history task with the task's dbid and makes it the execution's current history activity.
 */
public class TaskActivityStart extends HistoryEvent {

	private final TaskImpl task;

	public TaskActivityStart(TaskImpl task) {
		this.task = task;
	}

	@Override
	protected void process(ExecutionImpl execution) {
		HistoryTaskImpl historyTask = new HistoryTaskImpl();
		historyTask.setDbid(task.getDbid());
		historyTask.setExecutionId(execution.getId());
		historyTask.setActivityName(task.getName());
		historyTask.setAssignee(task.getAssignee());
		Environment.getFromCurrent(Session.class).replicate(historyTask, ReplicationMode.EXCEPTION);
		execution.setHistoryActivityInstanceDbid(historyTask.getDbid());
	}
}
