/*
 * Stand-in for jBPM 4, which no reachable registry serves: written from the calls of
 * com.ralbelix.frame.bpm, not the engine itself.
 */
package org.jbpm.pvm.internal.task;

import java.io.Serializable;

public class ParticipationImpl implements Serializable {

	private static final long serialVersionUID = 1L;

	private long dbid;

	private TaskImpl task;

	private String type;

	private String userId;

	private String groupId;

	public ParticipationImpl() {
	}

	public ParticipationImpl(TaskImpl task, String type, String userId, String groupId) {
		this.task = task;
		this.type = type;
		this.userId = userId;
		this.groupId = groupId;
	}
}
