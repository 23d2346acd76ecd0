/*
 * Stand-in for jBPM 4, which no reachable registry serves: written from the calls of
 * com.ralbelix.frame.bpm, not the engine itself.
 */
package org.jbpm.pvm.internal.env;

import org.hibernate.Session;
import org.jbpm.pvm.internal.session.DbSession;

/**
 * The objects a command works with: the Hibernate session and the DbSession over it.
 */
public class Environment {

	private static final ThreadLocal<Environment> CURRENT = new ThreadLocal<Environment>();

	private final Session session;

	private final DbSession dbSession;

	private Environment(Session session) {
		this.session = session;
		this.dbSession = new DbSession(session);
	}

	public static Environment open(Session session) {
		Environment environment = new Environment(session);
		CURRENT.set(environment);
		return environment;
	}

	public static void close() {
		CURRENT.remove();
	}

	public <T> T get(Class<T> type) {
		if (type.isInstance(session)) {
			return type.cast(session);
		}
		if (type.isInstance(dbSession)) {
			return type.cast(dbSession);
		}
		return null;
	}

	public static <T> T getFromCurrent(Class<T> type) {
		Environment environment = CURRENT.get();
		return environment == null ? null : environment.get(type);
	}
}
