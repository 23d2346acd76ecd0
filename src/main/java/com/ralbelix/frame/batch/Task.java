/*
 * Declares a unit of work that a caller runs by invoking execute.
 */
package com.ralbelix.frame.batch;

public interface Task {

	/**
	 * 执行Task的方法
	 */
	void execute();
}
