/*
 * Stand-in for jBPM 4, which no reachable registry serves: written from the calls of
 * com.ralbelix.frame.bpm, not the engine itself.
 */
package org.jbpm.pvm.internal.model;

import java.util.HashMap;
import java.util.Map;

import org.jbpm.api.JbpmException;
import org.jbpm.api.activity.ActivityExecution;
import org.jbpm.api.listener.EventListener;
import org.jbpm.api.listener.EventListenerExecution;
import org.jbpm.pvm.internal.client.ClientExecution;
import org.jbpm.pvm.internal.env.Environment;
import org.jbpm.pvm.internal.history.model.HistoryActivityInstanceImpl;
import org.jbpm.pvm.internal.session.DbSession;
import org.jbpm.pvm.internal.type.Variable;

/**
 * A path of a process instance: its variables, its current activity and its history activity.
 * The activity is the in-memory process model; the rest is stored.
 */
public class ExecutionImpl implements ClientExecution, ActivityExecution, EventListenerExecution {

	private static final long serialVersionUID = 1L;

	private long dbid;

	private String id;

	private String state = "active";

	private String activityName;

	private ExecutionImpl processInstance;

	private Long historyActivityInstanceDbid;

	private HashMap<String, Variable> variables = new HashMap<String, Variable>();

	private transient Activity activity;

	private transient ObservableElement eventSource;

	public ExecutionImpl() {
	}

	public ExecutionImpl(String id, Activity activity) {
		this.id = id;
		this.processInstance = this;
		setActivity(activity);
	}

	public String getId() {
		return id;
	}

	public String getState() {
		return state;
	}

	public ExecutionImpl getProcessInstance() {
		return processInstance;
	}

	public void setProcessInstance(ExecutionImpl processInstance) {
		this.processInstance = processInstance;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
		this.activityName = activity == null ? null : activity.getName();
	}

	public String getActivityName() {
		return activityName;
	}

	public ObservableElement getEventSource() {
		return eventSource;
	}

	public Long getHistoryActivityInstanceDbid() {
		return historyActivityInstanceDbid;
	}

	public void setHistoryActivityInstanceDbid(Long historyActivityInstanceDbid) {
		this.historyActivityInstanceDbid = historyActivityInstanceDbid;
	}

	public void createVariable(String key, Object value, String typeName, boolean historyEnabled) {
		// typeName is ignored in this stub; jBPM 4 uses it to choose the type the variable is
		// stored with.
		variables.put(key, new Variable(value, historyEnabled));
	}

	public Variable getVariableObject(String key) {
		return variables.get(key);
	}

	public Object getVariable(String key) {
		Variable variable = variables.get(key);
		return variable == null ? null : variable.getValue();
	}

	public void setVariable(String key, Object value) {
		createVariable(key, value, null, false);
	}

	public void setVariables(Map<String, ?> values) {
		for (Map.Entry<String, ?> entry : values.entrySet()) {
			setVariable(entry.getKey(), entry.getValue());
		}
	}

	public Map<String, Object> getVariables() {
		Map<String, Object> values = new HashMap<String, Object>();
		for (Map.Entry<String, Variable> entry : variables.entrySet()) {
			values.put(entry.getKey(), entry.getValue().getValue());
		}
		return values;
	}

	/**
	 * Calls the listeners registered on the element for the event, with the element as event source.
	 */
	public void fire(String eventName, ObservableElement eventSource) {
		this.eventSource = eventSource;
		try {
			for (EventListener listener : eventSource.getEventListeners(eventName)) {
				listener.notify(this);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new JbpmException("event " + eventName + " on " + eventSource + " failed: " + e);
		} finally {
			this.eventSource = null;
		}
	}

	public void waitForSignal() {
		this.state = "waiting";
	}

	/**
	 * Ends the current history activity.
	 */
	public void historyActivityEnd(String transitionName) {
		if (historyActivityInstanceDbid != null) {
			DbSession dbSession = Environment.getFromCurrent(DbSession.class);
			HistoryActivityInstanceImpl history = (HistoryActivityInstanceImpl) dbSession.get(HistoryActivityInstanceImpl.class,
					historyActivityInstanceDbid);
			history.setEnded(true);
			historyActivityInstanceDbid = null;
		}
	}

	public void take(Transition transition) {
		// Only moves to the destination here; jBPM 4's take also fires the transition's events and
		// executes the destination activity.
		this.state = "active";
		setActivity(transition.getDestination());
	}

	@Override
	public String toString() {
		return "execution[" + id + "]";
	}
}
