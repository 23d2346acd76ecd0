/*
 * Stand-in for jBPM 4, which no reachable registry serves: written from the calls of
 * com.ralbelix.frame.bpm, not the engine itself.
 */
package org.jbpm.pvm.internal.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jbpm.api.listener.EventListener;

/**
 * A process element with the listeners registered on it, by event name.
 */
public class ObservableElement implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;

	private final Map<String, List<EventListener>> listeners = new HashMap<String, List<EventListener>>();

	public ObservableElement(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void addEventListener(String eventName, EventListener listener) {
		if (!listeners.containsKey(eventName)) {
			listeners.put(eventName, new ArrayList<EventListener>());
		}
		listeners.get(eventName).add(listener);
	}

	public List<EventListener> getEventListeners(String eventName) {
		List<EventListener> found = listeners.get(eventName);
		return found == null ? new ArrayList<EventListener>() : found;
	}

	@Override
	public String toString() {
		return name;
	}
}
