/*
 * Event listener that evaluates the configured Groovy string each time an event fires and logs the
 * resulting value and its class at debug level.
 */
package com.ralbelix.frame.bpm.task;

import groovy.util.Eval;

import org.jbpm.api.listener.EventListener;
import org.jbpm.api.listener.EventListenerExecution;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TemporaryVariableSetter implements EventListener {

	private static final Logger LOG = LoggerFactory.getLogger(TemporaryVariableSetter.class);
	
	private String values;

	public String getValues() {
		return values;
	}

	public void setValues(String values) {
		this.values = values;
	}

	private static final long serialVersionUID = 3601845323766823810L;

	@Override
	public void notify(EventListenerExecution execution)
			throws Exception {
        Object obj = Eval.me(values);
        // If the script yields null, obj.getClass() throws a NullPointerException before anything
        // is logged.
        LOG.debug("variables is [{}] [{}]", obj.getClass(), obj);
	}

}
