/*
 * Stand-in for jBPM 4, which no reachable registry serves: written from the calls of
 * com.ralbelix.frame.bpm, not the engine itself.
 */
package org.jbpm.pvm.internal.session;

import java.io.Serializable;

import org.hibernate.Session;
import org.jbpm.pvm.internal.task.TaskImpl;

public class DbSession {

	private final Session session;

	public DbSession(Session session) {
		this.session = session;
	}

	public Object get(Class<?> type, Object id) {
		return session.get(type, (Serializable) id);
	}

	public TaskImpl createTask() {
		TaskImpl task = new TaskImpl();
		session.save(task);
		return task;
	}

	public void save(Object entity) {
		session.saveOrUpdate(entity);
	}
}
