/*
 * Stand-in for jBPM 4, which no reachable registry serves: written from the calls of
 * com.ralbelix.frame.bpm, not the engine itself.
 */
package org.jbpm.pvm.internal.cmd;

import java.util.Map;

import org.hibernate.Session;
import org.jbpm.api.JbpmException;
import org.jbpm.pvm.internal.client.ClientExecution;
import org.jbpm.pvm.internal.env.Environment;
import org.jbpm.pvm.internal.model.ExecutionImpl;

public abstract class VariablesCmd<T> implements Command<T> {

	private static final long serialVersionUID = 1L;

	protected Map<String, ?> variables;

	public void setVariables(Map<String, ?> variables) {
		this.variables = variables;
	}

	protected ClientExecution getExecution(Environment environment, String executionId) {
		Object execution = environment.get(Session.class)
				.createQuery("from " + ExecutionImpl.class.getName() + " e where e.id = :id")
				.setString("id", executionId).uniqueResult();
		if (execution == null) {
			throw new JbpmException("execution " + executionId + " does not exist");
		}
		return (ClientExecution) execution;
	}
}
