/*
 * Tests two helpers: a bean lookup that reads the Grails application context out of the servlet
 * context, and a query-by-example wrapper run as a Hibernate criterion against an in-memory H2
 * database. The lookup test puts a Spring context into a mock servlet context under the Grails
 * attribute name and registers that servlet context in the static ServletContextHolder. The
 * example test saves three people, builds examples from partly filled probes and checks, ordered
 * by name, which people each filter or selector lets through.
 */
package com.ralbelix.frame.grails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.ralbelix.frame.grails.hibernate.Example;
import com.ralbelix.frame.grails.hibernate.NullPropertySelector;

import groovy.lang.Closure;
import groovy.util.Eval;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

import org.codehaus.groovy.grails.web.context.ServletContextHolder;
import org.hibernate.Session;
import org.hibernate.cfg.Configuration;
import org.hibernate.criterion.Order;
import org.junit.Test;
import org.springframework.context.support.StaticApplicationContext;
import org.springframework.mock.web.MockServletContext;

public class GrailsTest {

	/**
	 * Mapped by its annotated fields; Hibernate uses the no-argument constructor to load rows.
	 */
	@Entity
	public static class Person {
		@Id
		@GeneratedValue
		Long id;
		String name;
		Integer age;

		Person() {
		}

		Person(String name, Integer age) {
			this.name = name;
			this.age = age;
		}
	}

	@Test
	public void beansOfTheGrailsApplicationContext() {
		StaticApplicationContext context = new StaticApplicationContext();
		context.registerSingleton("personService", ArrayList.class);
		// refresh readies the context before any bean is read from it.
		context.refresh();
		MockServletContext servletContext = new MockServletContext();
		servletContext.setAttribute("org.codehaus.groovy.grails.APPLICATION_CONTEXT", context);
		// ServletContextHolder is static, so this servlet context stays in place for later tests
		// in the same JVM.
		ServletContextHolder.setServletContext(servletContext);
		assertSame(context.getBean("personService"), SpringBeanUtils.getBean("personService"));
		// An unknown bean name gives null rather than an exception.
		assertNull(SpringBeanUtils.getBean("missing"));
	}

	/**
	 * Runs the example as a criterion sorted by name, so the expected strings are stable.
	 */
	@SuppressWarnings("unchecked")
	private static String names(Session session, org.hibernate.criterion.Example example) {
		List<String> names = new ArrayList<String>();
		for (Person person : (List<Person>) session.createCriteria(Person.class).add(example)
				.addOrder(Order.asc("name")).list()) {
			names.add(person.name);
		}
		return names.toString();
	}

	@Test
	public void queryByExampleOnTheDatabase() {
		Session session = new Configuration()
				.setProperty("hibernate.connection.url", "jdbc:h2:mem:grails;DB_CLOSE_DELAY=-1")
				.setProperty("hibernate.connection.driver_class", "org.h2.Driver")
				.setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect")
				.setProperty("hibernate.hbm2ddl.auto", "create")
				.addAnnotatedClass(Person.class).buildSessionFactory().openSession();
		for (Person person : new Person[] { new Person("李四", 20), new Person("李小龙", 32), new Person("王五", 20) }) {
			session.save(person);
		}
		// flush writes the three rows before the criteria queries run.
		session.flush();

		// strings matched anywhere, null properties left out
		Example example = (Example) Example.create(new Person("李", null));
		assertEquals("[李四, 李小龙]", names(session, example));
		// A filter returning true keeps every property, the null age included, and since no row
		// has a null age nothing matches.
		assertEquals("[]", names(session, example.filter((Closure) Eval.me("{ value, name, type -> true }"))));
		// The null-property selector leaves the null age out again, so the name fragment alone
		// decides.
		assertEquals("[李四, 李小龙]", names(session, example.addSelector(NullPropertySelector.instance())));

		example = (Example) Example.create(new Person("李", 20));
		// With the age set as well, both name and age must match, leaving the one 20-year-old
		// whose name contains the fragment.
		assertEquals("[李四]", names(session, example));
		// Keeping only age drops the name test, so both 20-year-olds match.
		assertEquals("[李四, 王五]", names(session, example.filter((Closure) Eval.me("{ value, name, type -> name == 'age' }"))));
		// The closure's result is read by Groovy truth: the non-empty name value keeps name, and
		// the empty string drops age.
		assertEquals("[李四, 李小龙]",
				names(session, example.filter((Closure) Eval.me("{ value, name, type -> name == 'name' ? value : '' }"))));
	}
}
