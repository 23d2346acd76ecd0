/*
 * Stand-in for jBPM 4, which no reachable registry serves: written from the calls of
 * com.ralbelix.frame.bpm, not the engine itself.
 */
package org.jbpm.pvm.internal.history.model;

import java.io.Serializable;

public class HistoryProcessInstanceImpl implements Serializable {

	private static final long serialVersionUID = 1L;

	private long dbid;

	private String processInstanceId;

	private String processDefinitionId;

	private String state;

	public String getProcessInstanceId() {
		return processInstanceId;
	}

	public void setProcessInstanceId(String processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	public void setProcessDefinitionId(String processDefinitionId) {
		this.processDefinitionId = processDefinitionId;
	}

	public void setState(String state) {
		this.state = state;
	}
}
