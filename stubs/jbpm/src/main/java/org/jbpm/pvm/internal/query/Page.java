/*
 * Stand-in for jBPM 4, which no reachable registry serves: written from the calls of
 * com.ralbelix.frame.bpm, not the engine itself.
 */
package org.jbpm.pvm.internal.query;

import java.io.Serializable;

public class Page implements Serializable {

	private static final long serialVersionUID = 1L;

	final int firstResult;

	final int maxResults;

	public Page(int firstResult, int maxResults) {
		this.firstResult = firstResult;
		this.maxResults = maxResults;
	}
}
