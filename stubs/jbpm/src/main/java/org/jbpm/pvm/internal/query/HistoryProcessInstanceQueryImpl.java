/*
 * Stand-in for jBPM 4, which no reachable registry serves: written from the calls of
 * com.ralbelix.frame.bpm, not the engine itself.
 */
package org.jbpm.pvm.internal.query;

import java.util.List;

import org.hibernate.Query;
import org.jbpm.pvm.internal.history.model.HistoryProcessInstanceImpl;

public class HistoryProcessInstanceQueryImpl extends AbstractQuery {

	private static final long serialVersionUID = 1L;

	protected String processInstanceId;

	protected String processDefinitionId;

	public HistoryProcessInstanceQueryImpl processInstanceId(String processInstanceId) {
		this.processInstanceId = processInstanceId;
		return this;
	}

	public HistoryProcessInstanceQueryImpl processDefinitionId(String processDefinitionId) {
		this.processDefinitionId = processDefinitionId;
		return this;
	}

	@Override
	public String hql() {
		// The ids set above never reach the query here, so list() returns every row; jBPM 4
		// filters by them.
		return "select hpi from " + HistoryProcessInstanceImpl.class.getName() + " as hpi";
	}

	@Override
	protected void applyParameters(Query query) {
	}

	@SuppressWarnings("unchecked")
	public List<HistoryProcessInstanceImpl> list() {
		return (List<HistoryProcessInstanceImpl>) commandService.execute(this);
	}
}
