/*
 * Stand-in for jBPM 4, which no reachable registry serves: written from the calls of
 * com.ralbelix.frame.bpm, not the engine itself.
 */
package org.jbpm.pvm.internal.query;

import java.util.List;

import org.hibernate.Query;
import org.jbpm.api.TaskQuery;
import org.jbpm.api.task.Task;
import org.jbpm.pvm.internal.task.TaskImpl;

/**
 * Tasks, narrowed by assignee when one is given.
 */
public class TaskQueryImpl extends AbstractQuery implements TaskQuery {

	private static final long serialVersionUID = 1L;

	protected String assignee;

	@Override
	public String hql() {
		StringBuilder hql = new StringBuilder("select task from ").append(TaskImpl.class.getName()).append(" as task");
		if (assignee != null) {
			appendWhereClause("task.assignee = :assignee", hql);
		}
		appendOrderByClause(hql);
		return hql.toString();
	}

	@Override
	protected void applyParameters(Query query) {
		if (assignee != null) {
			query.setString("assignee", assignee);
		}
	}

	public TaskQuery assignee(String userId) {
		this.assignee = userId;
		return this;
	}

	/**
	 * Here candidate throws UnsupportedOperationException, as do unassigned, activityName,
	 * notSuspended, suspended, processDefinitionId and processInstanceId, unlike jBPM 4, whose
	 * task query narrows the result by each of these.
	 */
	public TaskQuery candidate(String userId) {
		throw new UnsupportedOperationException();
	}

	public TaskQuery unassigned() {
		throw new UnsupportedOperationException();
	}

	public TaskQuery activityName(String activityName) {
		throw new UnsupportedOperationException();
	}

	public TaskQuery notSuspended() {
		throw new UnsupportedOperationException();
	}

	public TaskQuery suspended() {
		throw new UnsupportedOperationException();
	}

	public TaskQuery processDefinitionId(String processDefinitionId) {
		throw new UnsupportedOperationException();
	}

	public TaskQuery processInstanceId(String processInstanceId) {
		throw new UnsupportedOperationException();
	}

	public TaskQuery orderAsc(String property) {
		orderByClause = "task." + property + " asc";
		return this;
	}

	public TaskQuery orderDesc(String property) {
		orderByClause = "task." + property + " desc";
		return this;
	}

	public TaskQuery page(int firstResult, int maxResults) {
		page = new Page(firstResult, maxResults);
		return this;
	}

	@SuppressWarnings("unchecked")
	public List<Task> list() {
		return (List<Task>) commandService.execute(this);
	}

	public Task uniqueResult() {
		return (Task) untypedUniqueResult();
	}
}
