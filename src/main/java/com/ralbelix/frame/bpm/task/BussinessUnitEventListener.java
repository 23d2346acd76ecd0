/*
 * Event listener that evaluates the configured Groovy expression when a jBPM event fires and
 * stores the result as a process variable on that execution. The variable name is the fixed
 * "unit--" prefix followed by the name of the element that raised the event. unitKey builds a name
 * of the same shape from a task's name.
 */
package com.ralbelix.frame.bpm.task;

import com.ralbelix.frame.bpm.unit.BusinessUnit;

import groovy.util.Eval;

import java.util.List;

import org.jbpm.api.Execution;
import org.jbpm.api.listener.EventListener;
import org.jbpm.api.listener.EventListenerExecution;
import org.jbpm.api.task.Task;
import org.jbpm.pvm.internal.model.ExecutionImpl;
import org.jbpm.pvm.internal.model.ObservableElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BussinessUnitEventListener implements EventListener {

	private static final Logger LOG = LoggerFactory.getLogger(BussinessUnitEventListener.class);
	
	public static final String PREFIX = "unit-";
	
	private static final long serialVersionUID = -1488257210182132153L;
	
	private List<BusinessUnit> units;
	// 指定的 JSON 串
	private String jsonUnits;
	// 根据条件进行计算的 GROOVY 串
	private String groovyUnits;

	public String getGroovyUnits() {
		return groovyUnits;
	}

	public void setGroovyUnits(String groovyUnits) {
		this.groovyUnits = groovyUnits;
	}

	public String getJsonUnits() {
		return jsonUnits;
	}

	public void setJsonUnits(String jsonUnits) {
		this.jsonUnits = jsonUnits;
	}

    public List<BusinessUnit> getUnits() {
		return units;
	}

	public void setUnits(List<BusinessUnit> units) {
		this.units = units;
	}

	@SuppressWarnings("unchecked")
    @Override
    public void notify(EventListenerExecution execution) throws Exception {
		// Only ExecutionImpl exposes the event source whose name forms the key, so any other
		// execution type is rejected with an UnsupportedOperationException.
		if( execution instanceof ExecutionImpl ) {
			ObservableElement oe = ((ExecutionImpl)execution).getEventSource();
			String unitKey = unitKeyPrefix(execution);
			LOG.error("set unit variables with key[{}] and groovyStr [{}]", unitKey+oe.getName(), groovyUnits);
			// Eval.me runs groovyUnits as a Groovy script with no bindings, and any script error
			// propagates out of notify; e.g. a source named "review" stores the result under
			// "unit--review".
			execution.setVariable(unitKey + oe.getName(), Eval.me(groovyUnits));
		} else {
			throw new UnsupportedOperationException("");
		}
    }
    
    /**
     * The execution is ignored and the result is always "unit--", because PREFIX already ends in a
     * hyphen and one more is appended.
     */
    public static String unitKeyPrefix(Execution execution) {
    	return PREFIX + "-";
    }
    
    public static String unitKey(Task task) {
        String name = task.getName();
        // Only the part of the name before the first dot is kept, so "audit.2" gives "unit--audit"
        // and a name with no dot is used whole.
        int idx = name.indexOf('.');
        if( idx >= 0 ) {
        	name = name.substring(0, idx);
        }
    	return PREFIX + "-" + name;
    }
}
