/*
 * Tests two execution event listeners on plain jBPM executions without a database. The
 * variable-saving listener finds a VariableBuilder and a VariableSave service as Spring beans in
 * the Grails servlet context, turns every execution variable into a typed Variable and passes the
 * whole list in one call. The business-unit listener turns a Groovy list into execution data
 * stored under a key derived from the activity name, which tasks of that activity read back.
 */
package com.ralbelix.frame.bpm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralbelix.frame.bpm.event.SaveVariableListener;
import com.ralbelix.frame.bpm.event.VariableSave;
import com.ralbelix.frame.bpm.task.BussinessUnitEventListener;
import com.ralbelix.frame.bpm.type.Variable;
import com.ralbelix.frame.bpm.type.VariableBuilder;
import com.ralbelix.frame.bpm.type.converter.SerializableToBytesConverter;
import com.ralbelix.frame.bpm.type.variable.BlobVariable;
import com.ralbelix.frame.bpm.type.variable.DoubleVariable;
import com.ralbelix.frame.bpm.type.variable.LongVariable;
import com.ralbelix.frame.bpm.type.variable.StringVariable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import javax.servlet.ServletContext;

import org.codehaus.groovy.grails.web.context.ServletContextHolder;
import org.jbpm.pvm.internal.model.Activity;
import org.jbpm.pvm.internal.model.ExecutionImpl;
import org.jbpm.pvm.internal.task.TaskImpl;
import org.jbpm.pvm.internal.type.Converter;
import org.jbpm.pvm.internal.type.Matcher;
import org.jbpm.pvm.internal.type.Type;
import org.jbpm.pvm.internal.type.TypeMapping;
import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;

public class BpmListenersTest {

	/** The application's VariableSave bean. */
	static class SavedVariables implements VariableSave {
		/**
		 * One entry per saveVariables call, so the test can check that all variables arrive in a
		 * single batch.
		 */
		final List<List<Variable>> calls = new ArrayList<List<Variable>>();

		public void saveVariables(List<Variable> variables) {
			calls.add(variables);
		}
	}

	/**
	 * Builds a mapping that matches by value class alone, ignoring the variable name, and stores
	 * matched values in the given Variable subclass through the optional converter.
	 */
	private static TypeMapping mapping(final Class<?> valueClass, Class<?> variableClass, Converter converter) {
		Type type = new Type();
		type.setVariableClass(variableClass);
		type.setConverter(converter);
		TypeMapping mapping = new TypeMapping();
		mapping.setType(type);
		mapping.setMatcher(new Matcher() {
			public boolean matches(String name, Object value) {
				return valueClass.isInstance(value);
			}
		});
		return mapping;
	}

	/** Spring beans as a Grails application keeps them, in its servlet context. */
	private static void applicationContext(Object... namesAndBeans) {
		// Arguments alternate bean name and bean. The context is refreshed before the singletons
		// are registered, and the proxy servlet context returns it only when the first argument is
		// the Grails application-context attribute name, answering null otherwise.
		final GenericApplicationContext context = new GenericApplicationContext();
		context.refresh();
		for (int i = 0; i < namesAndBeans.length; i += 2) {
			context.getBeanFactory().registerSingleton((String) namesAndBeans[i], namesAndBeans[i + 1]);
		}
		ServletContextHolder.setServletContext((ServletContext) Proxy.newProxyInstance(ServletContext.class.getClassLoader(),
				new Class<?>[] { ServletContext.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return "org.codehaus.groovy.grails.APPLICATION_CONTEXT".equals(args[0]) ? context : null;
					}
				}));
	}

	@Test
	public void saveVariableListenerHandsEveryVariableToTheService() throws Exception {
		VariableBuilder builder = new VariableBuilder();
		// String, Long and Double are also Serializable; the assertions expect them in their own
		// variable classes and only the list in a BlobVariable with the byte converter.
		builder.setTypeMappings(Arrays.asList(mapping(String.class, StringVariable.class, null),
				mapping(Long.class, LongVariable.class, null), mapping(Double.class, DoubleVariable.class, null),
				mapping(java.io.Serializable.class, BlobVariable.class, new SerializableToBytesConverter())));
		SavedVariables service = new SavedVariables();
		applicationContext("variableBuilder", builder, "saveVariableService", service);

		Activity end = new Activity("end");
		end.addEventListener("start", new SaveVariableListener());
		ExecutionImpl execution = new ExecutionImpl("proc.5", end);
		execution.setVariable("name", "张三");
		execution.setVariable("count", 5L);
		execution.setVariable("rate", 2.5);
		execution.setVariable("tags", new ArrayList<String>(Arrays.asList("a", "b")));
		// Firing start on the activity runs the listener once for this execution.
		execution.fire("start", end);

		assertEquals(1, service.calls.size());
		TreeMap<String, Variable> saved = new TreeMap<String, Variable>();
		for (Variable variable : service.calls.get(0)) {
			// Every variable carries the execution's id; the TreeMap sorts keys so the list order
			// doesn't matter.
			assertEquals("proc.5", variable.getExecutionId());
			saved.put(variable.getKey(), variable);
		}
		assertEquals("[count, name, rate, tags]", saved.keySet().toString());
		assertEquals("张三", saved.get("name").getTextValue());
		// The long's text form is its decimal string.
		assertEquals("5", saved.get("count").getTextValue());
		assertEquals(2.5, saved.get("rate").getValue());
		assertTrue(saved.get("tags") instanceof BlobVariable);
		assertEquals(Arrays.asList("a", "b"), saved.get("tags").getValue());
		// getValue reverts the stored bytes to an equal list, while getObject returns the
		// converted bytes, which the variable's Lob also holds.
		assertArrayEquals((byte[]) saved.get("tags").getObject(), ((BlobVariable) saved.get("tags")).getLob().extractBytes());

		// Without the VariableSave bean, the next event fails with UnsupportedOperationException
		// instead of skipping the save.
		applicationContext("variableBuilder", builder);
		try {
			execution.fire("start", end);
			throw new AssertionError("a missing VariableSave bean must fail the event");
		} catch (UnsupportedOperationException expected) {
		}
	}

	@Test
	public void businessUnitsAreStoredUnderTheKeyTasksRead() {
		BussinessUnitEventListener listener = new BussinessUnitEventListener();
		// The units are Groovy list source text and end up as a list of strings.
		listener.setGroovyUnits("['dept1', 'dept2']");
		Activity approve = new Activity("approve");
		approve.addEventListener("start", listener);
		ExecutionImpl execution = new ExecutionImpl("proc.6", approve);
		execution.fire("start", approve);

		TaskImpl task = new TaskImpl();
		task.setName("approve.2");
		// The key drops the .2 suffix, so a task named approve.2 reads the units stored for the
		// approve activity.
		assertEquals("unit--approve", BussinessUnitEventListener.unitKey(task));
		assertEquals(Arrays.asList("dept1", "dept2"), execution.getVariable(BussinessUnitEventListener.unitKey(task)));
	}
}
