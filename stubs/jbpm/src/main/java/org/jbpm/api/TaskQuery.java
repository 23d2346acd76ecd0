/*
 * Stand-in for jBPM 4, which no reachable registry serves: written from the calls of
 * com.ralbelix.frame.bpm, not the engine itself.
 */
package org.jbpm.api;

import java.util.List;

import org.jbpm.api.task.Task;

public interface TaskQuery {

	TaskQuery assignee(String userId);

	TaskQuery candidate(String userId);

	TaskQuery unassigned();

	TaskQuery activityName(String activityName);

	TaskQuery notSuspended();

	TaskQuery suspended();

	TaskQuery processDefinitionId(String processDefinitionId);

	TaskQuery processInstanceId(String processInstanceId);

	TaskQuery orderAsc(String property);

	TaskQuery orderDesc(String property);

	TaskQuery page(int firstResult, int maxResults);

	List<Task> list();

	Task uniqueResult();
}
