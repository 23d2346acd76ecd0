/*
 * Stand-in for jBPM 4, which no reachable registry serves: written from the calls of
 * com.ralbelix.frame.bpm, not the engine itself.
 */
package org.jbpm.pvm.internal.query;

import java.util.List;

import org.hibernate.Query;
import org.jbpm.pvm.internal.history.model.HistoryActivityInstanceImpl;

/**
 * History activity rows, under the alias hai.
 */
public class HistoryTaskQueryImpl extends AbstractQuery {

	private static final long serialVersionUID = 1L;

	@Override
	public String hql() {
		return "select hai from " + HistoryActivityInstanceImpl.class.getName() + " as hai";
	}

	@Override
	protected void applyParameters(Query query) {
	}

	@SuppressWarnings("unchecked")
	public List<HistoryActivityInstanceImpl> list() {
		return (List<HistoryActivityInstanceImpl>) commandService.execute(this);
	}
}
