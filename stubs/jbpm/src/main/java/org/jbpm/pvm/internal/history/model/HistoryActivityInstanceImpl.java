/*
 * Stand-in for jBPM 4, which no reachable registry serves: written from the calls of
 * com.ralbelix.frame.bpm, not the engine itself.
 */
package org.jbpm.pvm.internal.history.model;

import java.io.Serializable;

/**
 * A history activity row; its type is "task" for the rows of tasks.
 */
public class HistoryActivityInstanceImpl implements Serializable {

	private static final long serialVersionUID = 1L;

	private long dbid;

	private String type;

	private String executionId;

	private String activityName;

	private boolean ended;

	public long getDbid() {
		return dbid;
	}

	public void setDbid(long dbid) {
		this.dbid = dbid;
	}

	public String getType() {
		return type;
	}

	public String getExecutionId() {
		return executionId;
	}

	public void setExecutionId(String executionId) {
		this.executionId = executionId;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public void setEnded(boolean ended) {
		this.ended = ended;
	}
}
