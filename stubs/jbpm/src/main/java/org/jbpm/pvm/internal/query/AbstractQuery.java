/*
 * Stand-in for jBPM 4, which no reachable registry serves: written from the calls of
 * com.ralbelix.frame.bpm, not the engine itself.
 */
package org.jbpm.pvm.internal.query;

import org.hibernate.Query;
import org.hibernate.Session;
import org.jbpm.pvm.internal.cmd.Command;
import org.jbpm.pvm.internal.cmd.CommandService;
import org.jbpm.pvm.internal.env.Environment;

/**
 * A query over the engine's entities: its hql() and parameters, run through the command service.
 */
public abstract class AbstractQuery implements Command<Object> {

	private static final long serialVersionUID = 1L;

	protected CommandService commandService;

	protected Page page;

	protected String orderByClause;

	private boolean uniqueResult;

	public void setCommandService(CommandService commandService) {
		this.commandService = commandService;
	}

	public abstract String hql();

	protected abstract void applyParameters(Query query);

	public Object execute(Environment environment) {
		Query query = environment.get(Session.class).createQuery(hql());
		applyParameters(query);
		if (page != null) {
			query.setFirstResult(page.firstResult);
			query.setMaxResults(page.maxResults);
		}
		return uniqueResult ? query.uniqueResult() : query.list();
	}

	protected Object untypedUniqueResult() {
		uniqueResult = true;
		try {
			return commandService.execute(this);
		} finally {
			uniqueResult = false;
		}
	}

	protected void appendWhereClause(String whereClause, StringBuilder hql) {
		hql.append(hql.indexOf(" where ") == -1 ? " where " : " and ").append(whereClause);
	}

	protected void appendOrderByClause(StringBuilder hql) {
		if (orderByClause != null) {
			hql.append(" order by ").append(orderByClause);
		}
	}
}
