/*
 * Builds a command service over a fresh in-memory H2 database whose schema is created from the
 * jBPM mapping, and saves fixture entities through it in a single command.
 */
package com.ralbelix.frame.bpm;

import org.hibernate.Session;
import org.hibernate.cfg.Configuration;
import org.jbpm.pvm.internal.cmd.Command;
import org.jbpm.pvm.internal.cmd.CommandService;
import org.jbpm.pvm.internal.env.Environment;

/**
 * The stand-in engine's command service over a new in-memory H2 database.
 */
public final class BpmTestSupport {

	/**
	 * Counts the databases made so far; each call puts the next number into the database name, so
	 * every service starts empty.
	 */
	private static int databases;

	private BpmTestSupport() {
	}

	public static CommandService commandService() {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive between sessions, and hbm2ddl
		// create builds the tables when the session factory is built.
		Configuration configuration = new Configuration()
				.setProperty("hibernate.connection.url", "jdbc:h2:mem:bpm" + (++databases) + ";DB_CLOSE_DELAY=-1")
				.setProperty("hibernate.connection.driver_class", "org.h2.Driver")
				.setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect")
				.setProperty("hibernate.hbm2ddl.auto", "create")
				.addResource("org/jbpm/jbpm.hbm.xml");
		return new CommandService(configuration.buildSessionFactory());
	}

	/** Saves the entities in one command. */
	public static void save(CommandService commandService, final Object... entities) {
		commandService.execute(new Command<Void>() {
			private static final long serialVersionUID = 1L;

			public Void execute(Environment environment) {
				for (Object entity : entities) {
					// Each entity is saved in argument order through the command's own session.
					environment.get(Session.class).save(entity);
				}
				return null;
			}
		});
	}
}
