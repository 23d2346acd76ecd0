/*
 * Stand-in for jBPM 4, which no reachable registry serves: written from the calls of
 * com.ralbelix.frame.bpm, not the engine itself.
 */
package org.jbpm.pvm.internal.model;

import java.util.ArrayList;
import java.util.List;

public class Activity extends ObservableElement {

	private static final long serialVersionUID = 1L;

	private final List<Transition> outgoingTransitions = new ArrayList<Transition>();

	public Activity(String name) {
		super(name);
	}

	public Transition createOutgoingTransition(String name, Activity destination) {
		Transition transition = new Transition(name, destination);
		outgoingTransitions.add(transition);
		return transition;
	}

	public List<Transition> getOutgoingTransitions() {
		return outgoingTransitions;
	}

	public Transition findOutgoingTransition(String name) {
		for (Transition transition : outgoingTransitions) {
			if (name == null ? transition.getName() == null : name.equals(transition.getName())) {
				return transition;
			}
		}
		return null;
	}
}
