/*
 * Checks the task and history queries against one fixture saved into a fresh in-memory database
 * before each test: two process instances, five current tasks with candidate users or groups, two
 * history task rows, one non-task activity row and three historic instance records. Each query is
 * built on the command service, given filters, and read through list or uniqueResult. Expected
 * names are compared sorted when the query fixes no order, and as returned when ordering or paging
 * is under test. Every assertion follows from each task's assignee, state, candidates and
 * execution in that fixture.
 */
package com.ralbelix.frame.bpm;

import static org.junit.Assert.assertEquals;

import com.ralbelix.frame.bpm.query.HistoryTaskQueryImpl;
import com.ralbelix.frame.bpm.query.IJoinedAndFinishedProcessInstanceQuery;
import com.ralbelix.frame.bpm.query.IJoinedTasksQuery;
import com.ralbelix.frame.bpm.query.PersonAndGroupTaskQueryImpl;
import com.ralbelix.frame.bpm.query.ProcessInsCurrentTasksQueryImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.jbpm.api.task.Task;
import org.jbpm.pvm.internal.cmd.CommandService;
import org.jbpm.pvm.internal.history.model.HistoryActivityInstanceImpl;
import org.jbpm.pvm.internal.history.model.HistoryProcessInstanceImpl;
import org.jbpm.pvm.internal.history.model.HistoryTaskImpl;
import org.jbpm.pvm.internal.model.ExecutionImpl;
import org.jbpm.pvm.internal.task.ParticipationImpl;
import org.jbpm.pvm.internal.task.TaskImpl;
import org.junit.Before;
import org.junit.Test;

public class BpmQueriesTest {

	private CommandService commandService;

	/**
	 * Kept as a field because the current-task queries select by this execution.
	 */
	private ExecutionImpl pi1;

	private static TaskImpl task(String name, ExecutionImpl processInstance, String assignee, String state) {
		TaskImpl task = new TaskImpl();
		task.setName(name);
		task.setProcessInstance(processInstance);
		task.setAssignee(assignee);
		task.setState(state);
		return task;
	}

	private static HistoryTaskImpl history(String executionId, String assignee) {
		HistoryTaskImpl history = new HistoryTaskImpl();
		history.setExecutionId(executionId);
		history.setAssignee(assignee);
		return history;
	}

	private static HistoryProcessInstanceImpl instance(String id, String definition, String state) {
		HistoryProcessInstanceImpl instance = new HistoryProcessInstanceImpl();
		instance.setProcessInstanceId(id);
		instance.setProcessDefinitionId(definition);
		instance.setState(state);
		return instance;
	}

	@Before
	public void createTasks() {
		// Each test gets a new database, so tasks saved by one test never show up in another.
		commandService = BpmTestSupport.commandService();
		pi1 = new ExecutionImpl("proc.1", null);
		ExecutionImpl pi2 = new ExecutionImpl("proc.2", null);
		TaskImpl a = task("a", pi1, null, "open");
		// Task a is the only one whose execution is set; b shares the process instance but not the
		// execution, which is why the current-task query returns a alone.
		a.setExecution(pi1);
		TaskImpl b = task("b", pi1, null, "open");
		TaskImpl c = task("c", pi2, "alice", "open");
		// d is suspended, so although the first user is its candidate, no person-and-group query
		// returns it.
		TaskImpl d = task("d", pi2, null, "suspended");
		TaskImpl e = task("e", pi2, "bob", "open");
		// An activity row for proc.2 that is not a task, so the history task query must leave it
		// out.
		HistoryActivityInstanceImpl activity = new HistoryActivityInstanceImpl();
		activity.setExecutionId("proc.2");
		// Everything goes in one command in argument order: instances first, then tasks, then the
		// participations and history rows that point at them.
		BpmTestSupport.save(commandService, pi1, pi2, a, b, c, d, e,
				new ParticipationImpl(a, "candidate", "alice", null), new ParticipationImpl(b, "candidate", null, "g1"),
				new ParticipationImpl(c, "candidate", "alice", null), new ParticipationImpl(d, "candidate", "alice", null),
				new ParticipationImpl(e, "candidate", null, "g2"),
				history("proc.1", "bob"), activity, history("proc.3", "bob"),
				instance("proc.1", "def-1", "ended"), instance("proc.2", "def-1", "active"),
				instance("proc.3", "def-2", "ended"));
	}

	/**
	 * Keeps the query's order, for assertions on ordering and paging.
	 */
	private static String names(List<? extends Task> tasks) {
		List<String> names = new ArrayList<String>();
		for (Task task : tasks) {
			names.add(task.getName());
		}
		return names.toString();
	}

	/**
	 * Turns the list string into a sorted set string: "[c, a]" loses brackets and spaces to "c,a",
	 * splits into c and a, and prints as "[a, c]". Duplicates collapse, and an empty list still
	 * prints "[]".
	 */
	private static String sortedNames(List<? extends Task> tasks) {
		return new TreeSet<String>(Arrays.asList(names(tasks).replaceAll("[\\[\\] ]", "").split(","))).toString();
	}

	/**
	 * groups is a comma-separated list, and a null assigned flag leaves that filter unset.
	 */
	private PersonAndGroupTaskQueryImpl query(String user, String groups, Boolean assigned) {
		PersonAndGroupTaskQueryImpl query = new PersonAndGroupTaskQueryImpl(commandService);
		query.assignee(user);
		if (groups != null) {
			query.groups(groups);
		}
		return assigned == null ? query : query.assigned(assigned);
	}

	@Test
	public void personAndGroupTasks() {
		// With no groups, the first user gets a as candidate and c as assignee and candidate;
		// suspended d and the other user's e stay out.
		assertEquals("[a, c]", sortedNames(query("alice", null, null).list()));
		// Group g1 adds b, and g9, which no task names, adds nothing.
		assertEquals("[a, b, c]", sortedNames(query("alice", "g1,g9", null).list()));
		assertEquals("[c]", sortedNames(query("alice", null, true).list()));
		assertEquals("c", query("alice", null, true).uniqueResult().getName());
		PersonAndGroupTaskQueryImpl candidates = query("alice", null, false);
		candidates.groups(Arrays.asList("g1"));
		// Groups may also be given as a list; with g1 added, b joins a and c.
		assertEquals("[a, b, c]", sortedNames(candidates.list()));
		assertEquals("[b]", sortedNames(query(null, "g1", false).list()));
		PersonAndGroupTaskQueryImpl unassigned = query("alice", "g1,g2", null);
		unassigned.unassigned();
		// With unassigned() set, only b remains of what the user and the two groups would match.
		assertEquals("[b]", sortedNames(unassigned.list()));
		// Sorting by name descending before paging makes the first two of a, b and c into c and b;
		// ascending gives a and b.
		assertEquals("[c, b]", names(query("alice", "g1", null).orderDesc("name").page(0, 2).list()));
		assertEquals("[a, b]", names(query("alice", "g1", null).orderAsc("name").page(0, 2).list()));
	}

	@Test
	public void joinedTasks() {
		// The joined tasks are the current tasks of process instances where the user has a history
		// task: history on proc.1 yields a and b, and proc.3 has no current tasks.
		assertEquals("[a, b]", sortedNames(new IJoinedTasksQuery(commandService).assignee("bob").list()));
		assertEquals("[]", names(new IJoinedTasksQuery(commandService).assignee("carol").list()));
		try {
			new IJoinedTasksQuery(commandService).list();
			throw new AssertionError("a query without assignee must be refused");
		} catch (IllegalArgumentException expected) {
		}
	}

	private static String ids(List<HistoryProcessInstanceImpl> instances) {
		TreeSet<String> ids = new TreeSet<String>();
		for (HistoryProcessInstanceImpl instance : instances) {
			ids.add(instance.getProcessInstanceId());
		}
		return ids.toString();
	}

	@Test
	public void joinedAndFinishedProcessInstances() {
		// Both ended instances where the user has a history task match; proc.2 is active and has
		// no task row for the user.
		assertEquals("[proc.1, proc.3]", ids(new IJoinedAndFinishedProcessInstanceQuery(commandService).assignee("bob").list()));
		IJoinedAndFinishedProcessInstanceQuery byDefinition = new IJoinedAndFinishedProcessInstanceQuery(commandService).assignee("bob");
		// The definition filter narrows the result to proc.3, the only ended instance of def-2.
		byDefinition.processDefinitionId("def-2");
		assertEquals("[proc.3]", ids(byDefinition.list()));
		IJoinedAndFinishedProcessInstanceQuery byInstance = new IJoinedAndFinishedProcessInstanceQuery(commandService).assignee("bob");
		byInstance.processInstanceId("proc.1");
		assertEquals("[proc.1]", ids(byInstance.list()));
		try {
			new IJoinedAndFinishedProcessInstanceQuery(commandService).list();
			throw new AssertionError("a query without assignee must be refused");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void historyTasksAreOnlyTaskRows() {
		// Only the two history task rows come back; the activity row saved for proc.2 is skipped.
		List<HistoryActivityInstanceImpl> rows = new HistoryTaskQueryImpl(commandService).list();
		assertEquals(2, rows.size());
		for (HistoryActivityInstanceImpl row : rows) {
			assertEquals("task", row.getType());
		}
	}

	@Test
	public void currentTasksOfAnExecution() {
		ProcessInsCurrentTasksQueryImpl query = new ProcessInsCurrentTasksQueryImpl(commandService);
		query.belongsTo(pi1);
		assertEquals("[a]", names(query.list()));
	}

	@Test
	public void currentTasksOfAnExecutionKeepTheInheritedFilters() {
		// f is a second task on pi1's execution, this one with an assignee, so the inherited
		// assignee and ordering filters have something to tell apart.
		TaskImpl f = task("f", pi1, "amy", "open");
		f.setExecution(pi1);
		BpmTestSupport.save(commandService, f);
		ProcessInsCurrentTasksQueryImpl byAssignee = new ProcessInsCurrentTasksQueryImpl(commandService);
		byAssignee.belongsTo(pi1);
		byAssignee.assignee("amy");
		assertEquals("[f]", names(byAssignee.list()));
		ProcessInsCurrentTasksQueryImpl ordered = new ProcessInsCurrentTasksQueryImpl(commandService);
		ordered.belongsTo(pi1);
		// Descending by name puts f before a.
		assertEquals("[f, a]", names(ordered.orderDesc("name").list()));
	}
}
