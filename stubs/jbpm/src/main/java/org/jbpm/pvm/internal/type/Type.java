/*
 * Stand-in for jBPM 4, which no reachable registry serves: written from the calls of
 * com.ralbelix.frame.bpm, not the engine itself.
 */
package org.jbpm.pvm.internal.type;

public class Type {

	private Class<?> variableClass;

	private Converter converter;

	public Class<?> getVariableClass() {
		return variableClass;
	}

	public void setVariableClass(Class<?> variableClass) {
		this.variableClass = variableClass;
	}

	public Converter getConverter() {
		return converter;
	}

	public void setConverter(Converter converter) {
		this.converter = converter;
	}
}
