/*
 * Stand-in for jBPM 4, which no reachable registry serves: written from the calls of
 * com.ralbelix.frame.bpm, not the engine itself.
 */
package org.jbpm.pvm.internal.cmd;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.jbpm.api.JbpmException;
import org.jbpm.pvm.internal.env.Environment;

/**
 * Runs each command in one Hibernate session and transaction, with its Environment current.
 */
public class CommandService {

	private final SessionFactory sessionFactory;

	public CommandService(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	/**
	 * Opens its own Hibernate session and transaction per command here; in jBPM 4, CommandService
	 * is an interface.
	 */
	public <T> T execute(Command<T> command) {
		Session session = sessionFactory.openSession();
		Transaction tx = session.beginTransaction();
		Environment environment = Environment.open(session);
		try {
			T result = command.execute(environment);
			session.flush();
			tx.commit();
			return result;
		} catch (RuntimeException e) {
			tx.rollback();
			throw e;
		} catch (Exception e) {
			tx.rollback();
			throw new JbpmException(e.toString());
		} finally {
			Environment.close();
			session.close();
		}
	}
}
