/*
 * A jBPM command that sets a batch of variables on one execution and chooses, per command, whether
 * they are recorded in history. It is built with an execution id, setIsHistoryEnabled may be
 * chained on it, and execute writes the inherited variables map.
 */
package com.ralbelix.frame.bpm.cmd;

import java.util.Map;

import org.jbpm.api.JbpmException;
import org.jbpm.pvm.internal.client.ClientExecution;
import org.jbpm.pvm.internal.cmd.VariablesCmd;
import org.jbpm.pvm.internal.env.Environment;
import org.jbpm.pvm.internal.model.ExecutionImpl;
import org.jbpm.pvm.internal.type.Variable;

public class SetHistoryEnabledExecutionVariableCmd extends VariablesCmd<Void> {

	private static final long serialVersionUID = 4070868854570646373L;

	protected boolean isHistoryEnabled = true;

	protected String executionId = null;

	public SetHistoryEnabledExecutionVariableCmd(String executionId) {
		// The id is checked here, so a command without a target fails when it is built rather than
		// when it runs.
		if (executionId == null)
			throw new JbpmException("executionId is null");
		this.executionId = executionId;
	}

	@Override
	public Void execute(Environment environment) throws Exception {
		ClientExecution execution = getExecution(environment, this.executionId);

		// With history disabled, the variables are set on the execution the standard way.
		if (!this.isHistoryEnabled) {
			execution.setVariables(this.variables);
			return null;
		}
		// Only ExecutionImpl offers createVariable with a history flag, so any other execution
		// type is rejected with a JbpmException.
		if (!(execution instanceof ExecutionImpl)) {
			throw new JbpmException("Execution[" + this.executionId + "] 的类型是[" + execution.getClass() + "]，不是 ["
					+ ExecutionImpl.class.getSimpleName() + "]");
		}

		ExecutionImpl ei = (ExecutionImpl) execution;

		for (Map.Entry<String, ?> item : this.variables.entrySet()) {

			// The flag is always true here because the false case has already returned.
			ei.createVariable(item.getKey(), item.getValue(), null, this.isHistoryEnabled);
			Variable variable = ei.getVariableObject(item.getKey());
			// Reads each stored variable back and prints its text value to standard output.
			System.out.println("[" + item.getKey() + "] 的 textValue 为 [" + variable.getTextValue() + "]");
		}

		return null;
	}

	public String getExecutionId() {
		return this.executionId;
	}

	/**
	 * Returns this so the call can be chained after the constructor.
	 */
	public SetHistoryEnabledExecutionVariableCmd setIsHistoryEnabled(boolean hisEnable) {
		this.isHistoryEnabled = hisEnable;
		return this;
	}
}
