/*
 * Drives the jBPM extensions through a real CommandService: countersign activities that split a
 * task into per-user subtasks, sign models that decide the overall conclusion, TakeTaskCmd
 * updating a task and its history record, and a command that sets variables with or without
 * history. Every database access goes through run, which executes a command so the Hibernate
 * Session comes from the jBPM Environment. Objects passed to run are saved or reattached first, so
 * executions built in the test can be changed there and later steps see their current state.
 */
package com.ralbelix.frame.bpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralbelix.frame.bpm.cmd.SetHistoryEnabledExecutionVariableCmd;
import com.ralbelix.frame.bpm.cmd.TakeTaskCmd;
import com.ralbelix.frame.bpm.countersign.CountersignActivity;
import com.ralbelix.frame.bpm.countersign.CountersignInfo.Conclusion;
import com.ralbelix.frame.bpm.countersign.CountersignInfoImpl;
import com.ralbelix.frame.bpm.countersign.signmodel.AllAgreeSign;
import com.ralbelix.frame.bpm.countersign.signmodel.PercentAgreeSign;
import com.ralbelix.frame.bpm.countersign.signmodel.SpecificDenySign;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;
import org.jbpm.api.JbpmException;
import org.jbpm.api.listener.EventListener;
import org.jbpm.api.listener.EventListenerExecution;
import org.jbpm.pvm.internal.cmd.Command;
import org.jbpm.pvm.internal.cmd.CommandService;
import org.jbpm.pvm.internal.env.Environment;
import org.jbpm.pvm.internal.history.HistoryEvent;
import org.jbpm.pvm.internal.history.events.TaskActivityStart;
import org.jbpm.pvm.internal.history.model.HistoryTaskImpl;
import org.jbpm.pvm.internal.model.Activity;
import org.jbpm.pvm.internal.model.ExecutionImpl;
import org.jbpm.pvm.internal.task.TaskImpl;
import org.junit.Before;
import org.junit.Test;

public class BpmEngineJobsTest {

	/** Records the events it is notified of. */
	static class Recorder implements EventListener {
		private static final long serialVersionUID = 1L;
		final List<String> events = new ArrayList<String>();

		public void notify(EventListenerExecution execution) {
			// Each entry is the event source name and the execution's comment variable, so the
			// parameters given with a signal are visible when the listener runs.
			events.add(((ExecutionImpl) execution).getEventSource().getName() + ":" + execution.getVariables().get("comment"));
		}
	}

	private CommandService commandService;

	@Before
	public void engine() {
		// Tests count and index stored tasks from zero, so each relies on this service starting
		// from an empty store.
		commandService = BpmTestSupport.commandService();
	}

	/**
	 * Runs the callback inside one command, so it gets the command's Session; a non-null attached
	 * object is saved or reattached first so changes made to it inside the callback are stored.
	 */
	private <T> T run(final Object attached, final Callback<T> callback) {
		return commandService.execute(new Command<T>() {
			private static final long serialVersionUID = 1L;

			public T execute(Environment environment) throws Exception {
				if (attached != null) {
					environment.get(Session.class).saveOrUpdate(attached);
				}
				return callback.call(environment.get(Session.class));
			}
		});
	}

	interface Callback<T> {
		T call(Session session) throws Exception;
	}

	@SuppressWarnings("unchecked")
	private List<TaskImpl> tasks() {
		return run(null, new Callback<List<TaskImpl>>() {
			public List<TaskImpl> call(Session session) {
				// Sorting by name puts the parent task before its subtasks, whose names extend it
				// with a dot and the user.
				return session.createQuery("from " + TaskImpl.class.getName() + " order by name").list();
			}
		});
	}

	@Test
	public void countersignCreatesSubtasksAndTakesTheSignalledTransition() {
		// The countersign activity has an agree and a deny transition, and a listener on the agree
		// event shows it fires with the signal's parameters.
		final Activity review = new Activity("review");
		review.createOutgoingTransition("agree", new Activity("archive"));
		review.createOutgoingTransition("deny", new Activity("rework"));
		Recorder recorder = new Recorder();
		review.addEventListener("agree", recorder);
		final ExecutionImpl execution = new ExecutionImpl("proc.1", review);
		CountersignInfoImpl info = new CountersignInfoImpl();
		info.setUsers(new String[] { "u1", "u2" });
		info.setConclusionCalculator(new AllAgreeSign());
		// The countersign activity reads its users and sign model from this variable under the
		// default name.
		execution.setVariable(CountersignActivity.DEFAULT_COUNTERSIGN_VAR_NAME, info);
		final CountersignActivity countersign = new CountersignActivity();

		run(execution, new Callback<Void>() {
			public Void call(Session session) {
				countersign.execute(execution);
				return null;
			}
		});
		// Executing leaves the execution waiting and creates one parent task plus one subtask per
		// user, each assigned and linked to the parent as its super task.
		assertEquals("waiting", execution.getState());
		List<TaskImpl> tasks = tasks();
		assertEquals(3, tasks.size());
		assertEquals("review", tasks.get(0).getName());
		assertEquals("review.u1", tasks.get(1).getName());
		assertEquals("u2", tasks.get(2).getAssignee());
		assertEquals(tasks.get(0).getDbid(), tasks.get(2).getSuperTask().getDbid());

		final Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("comment", "ok");
		run(execution, new Callback<Void>() {
			public Void call(Session session) throws Exception {
				// An unknown signal name leaves the execution where it is; only a real transition
				// name moves it on.
				countersign.signal(execution, "unknown", null);
				assertEquals("review", execution.getActivityName());
				countersign.signal(execution, "agree", parameters);
				return null;
			}
		});
		// The listener already saw the comment, so signal parameters become execution variables
		// before the transition is taken.
		assertEquals("[review:ok]", recorder.events.toString());
		assertEquals("archive", execution.getActivityName());
		assertEquals("ok", execution.getVariable("comment"));

		final Activity single = new Activity("single");
		single.createOutgoingTransition("done", new Activity("end"));
		// With only one outgoing transition, the completed signal takes that transition.
		execution.setActivity(single);
		run(execution, new Callback<Void>() {
			public Void call(Session session) throws Exception {
				countersign.signal(execution, "completed", null);
				return null;
			}
		});
		assertEquals("end", execution.getActivityName());
		execution.setActivity(review);
		run(execution, new Callback<Void>() {
			public Void call(Session session) throws Exception {
				// A null signal on the two-way activity must end at archive, the target of agree.
				countersign.signal(execution, null, null);
				return null;
			}
		});
		assertEquals("archive", execution.getActivityName());
	}

	@Test
	public void conclusionsFollowTheSignModel() {
		CountersignInfoImpl info = new CountersignInfoImpl();
		info.setUsers(java.util.Arrays.asList("u1", "u2", "u3"));
		// One info object is reused while sign models are swapped, so earlier votes stay recorded.
		info.setConclusionCalculator(new AllAgreeSign());
		info.setUserConclusion("u1", Conclusion.AGREE);
		// Under AllAgreeSign, a single agree already gives AGREE while others haven't signed, but
		// one deny turns it to DENED.
		assertEquals(Conclusion.AGREE, info.getConclusion());
		info.setUserConclusion("u2", Conclusion.DENED);
		assertEquals(Conclusion.DENED, info.getConclusion());
		// isAllSign stays false until every listed user has a conclusion, which is true only after
		// u3 signs.
		assertFalse(info.isAllSign());
		info.setConclusionCalculator(new PercentAgreeSign(2));
		info.setUserConclusion("u3", Conclusion.AGREE);
		// With PercentAgreeSign(2), two agrees out of three give AGREE despite one deny.
		assertEquals(Conclusion.AGREE, info.getConclusion());
		assertTrue(info.isAllSign());
		info.setConclusionCalculator(new SpecificDenySign(1, "u2"));
		// Under SpecificDenySign naming u2, u2's own vote decides the result either way.
		assertEquals(Conclusion.DENED, info.setUserConclusion("u2", Conclusion.DENED));
		assertEquals(Conclusion.DENED, info.getConclusion());
		info.setUserConclusion("u2", Conclusion.AGREE);
		assertEquals(Conclusion.AGREE, info.getConclusion());
	}

	@Test
	public void takeTaskUpdatesTheHistoryAssignee() {
		final ExecutionImpl execution = new ExecutionImpl("proc.2", new Activity("approve"));
		final TaskImpl task = new TaskImpl();
		task.setName("approve");
		task.setExecution(execution);
		// Saving the task and firing TaskActivityStart in one command creates the history task
		// that TakeTaskCmd later updates.
		run(execution, new Callback<Void>() {
			public Void call(Session session) {
				session.save(task);
				HistoryEvent.fire(new TaskActivityStart(task), execution);
				return null;
			}
		});
		// The third argument makes the take refuse a task that already has an assignee, as the
		// next try shows; the two-argument form reassigns it.
		commandService.execute(new TakeTaskCmd(Long.toString(task.getDbid()), "carol", true));
		HistoryTaskImpl history = run(null, new Callback<HistoryTaskImpl>() {
			public HistoryTaskImpl call(Session session) {
				return (HistoryTaskImpl) session.createQuery("from " + HistoryTaskImpl.class.getName()).uniqueResult();
			}
		});
		assertEquals("carol", history.getAssignee());
		assertEquals("proc.2", history.getExecutionId());
		assertEquals("carol", tasks().get(0).getAssignee());
		try {
			commandService.execute(new TakeTaskCmd(Long.toString(task.getDbid()), "dave", true));
			throw new AssertionError("a taken task can't be taken again");
		} catch (JbpmException expected) {
		}
		commandService.execute(new TakeTaskCmd(Long.toString(task.getDbid()), "dave"));
		assertEquals("dave", tasks().get(0).getAssignee());
		try {
			commandService.execute(new TakeTaskCmd("999", "carol"));
			throw new AssertionError("an unknown task must be refused");
		} catch (JbpmException expected) {
		}
	}

	@Test
	public void takingACountersignTaskUpdatesItsOwnHistory() {
		final ExecutionImpl execution = new ExecutionImpl("proc.4", new Activity("review"));
		CountersignInfoImpl info = new CountersignInfoImpl();
		info.setUsers(new String[] { "u1", "u2" });
		execution.setVariable(CountersignActivity.DEFAULT_COUNTERSIGN_VAR_NAME, info);
		run(execution, new Callback<Void>() {
			public Void call(Session session) {
				new CountersignActivity().execute(execution);
				return null;
			}
		});
		List<TaskImpl> tasks = tasks();
		commandService.execute(new TakeTaskCmd(Long.toString(tasks.get(1).getDbid()), "u9"));
		commandService.execute(new TakeTaskCmd(Long.toString(tasks.get(0).getDbid()), "boss"));
		List<?> assignees = run(null, new Callback<List<?>>() {
			public List<?> call(Session session) {
				return session.createQuery("select h.assignee from " + HistoryTaskImpl.class.getName()
						+ " h order by h.activityName").list();
			}
		});
		assertEquals("[boss, u9, u2]", assignees.toString());
	}

	private ExecutionImpl execution(final String id) {
		// Loads the execution by id in a fresh command, so the checks read what was stored rather
		// than an object held by the test.
		return run(null, new Callback<ExecutionImpl>() {
			public ExecutionImpl call(Session session) {
				return (ExecutionImpl) session.createQuery("from " + ExecutionImpl.class.getName() + " where id = :id")
						.setString("id", id).uniqueResult();
			}
		});
	}

	@Test
	public void setVariablesWithAndWithoutHistory() {
		// A bare execution with no activity is enough for the command to find it by id.
		BpmTestSupport.save(commandService, new ExecutionImpl("proc.3", null));
		SetHistoryEnabledExecutionVariableCmd withHistory = new SetHistoryEnabledExecutionVariableCmd("proc.3");
		withHistory.setVariables(Collections.singletonMap("amount", 12L));
		commandService.execute(withHistory);
		// setIsHistoryEnabled returns the command for chaining; history is on unless turned off,
		// as the first command shows.
		SetHistoryEnabledExecutionVariableCmd withoutHistory = new SetHistoryEnabledExecutionVariableCmd("proc.3")
				.setIsHistoryEnabled(false);
		withoutHistory.setVariables(Collections.singletonMap("note", "plain"));
		commandService.execute(withoutHistory);

		ExecutionImpl stored = execution("proc.3");
		assertEquals(12L, stored.getVariable("amount"));
		assertTrue(stored.getVariableObject("amount").isHistoryEnabled());
		assertEquals("plain", stored.getVariable("note"));
		assertFalse(stored.getVariableObject("note").isHistoryEnabled());
		try {
			// An id with no stored execution fails when executed, even with no variables set.
			commandService.execute(new SetHistoryEnabledExecutionVariableCmd("proc.404"));
			throw new AssertionError("an unknown execution must be refused");
		} catch (JbpmException expected) {
		}
		// A variable that was never set reads as null rather than failing.
		assertNull(stored.getVariable("other"));
	}
}
