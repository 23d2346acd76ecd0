/*
 * Stand-in for jBPM 4, which no reachable registry serves: written from the calls of
 * com.ralbelix.frame.bpm, not the engine itself.
 */
package org.jbpm.pvm.internal.model;

public class Transition extends ObservableElement {

	private static final long serialVersionUID = 1L;

	private final Activity destination;

	public Transition(String name, Activity destination) {
		super(name);
		this.destination = destination;
	}

	public Activity getDestination() {
		return destination;
	}
}
