package com.ralbelix.frame.bpm.cmd;

import org.hibernate.Session;
import org.jbpm.api.JbpmException;
import org.jbpm.pvm.internal.cmd.AssignTaskCmd;
import org.jbpm.pvm.internal.env.Environment;
import org.jbpm.pvm.internal.history.model.HistoryTaskImpl;
import org.jbpm.pvm.internal.session.DbSession;
import org.jbpm.pvm.internal.task.TaskImpl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 修改 AssignTaskCmd 来解决重新分配任务会导致执行历史记录中的任务负责人字段没有及时更新问题。
 * 
 */
public class TakeTaskCmd extends AssignTaskCmd {
	private static final Logger LOG = LoggerFactory.getLogger(TakeTaskCmd.class);

	private static final long serialVersionUID = 8329915056522565323L;

	public TakeTaskCmd(String taskDbid, String userId) {
		super(taskDbid, userId);
	}

	public TakeTaskCmd(String taskDbid, String userId, boolean take) {
		super(taskDbid, userId, take);
	}

	public Void execute(Environment environment) {
		DbSession dbSession = environment.get(DbSession.class);
		// taskId must be numeric; otherwise Long.parseLong throws NumberFormatException.
		TaskImpl task = (TaskImpl) dbSession.get(TaskImpl.class, Long.parseLong(taskId));

		if (task == null) {
			throw new JbpmException("task " + taskId + " does not exist");
		}

		// take selects task.take; otherwise the assignee is set directly.
		if (take) {
			task.take(userId);
		} else {
			task.setAssignee(userId, true);
		}

		// 同时修改历史记录中的任务负责人信息
		Session session = Environment.getFromCurrent(Session.class);

		// The history task has the task's dbid, so subtasks without an execution are found too.
		// Hibernate's load returns a proxy without querying. A missing row shows up as
		// ObjectNotFoundException when the proxy is first used.
		HistoryTaskImpl historyTask = (HistoryTaskImpl) session.load(HistoryTaskImpl.class,
				task.getDbid());
		if (historyTask instanceof HistoryTaskImpl) {
			// The change is written at flush through Hibernate dirty checking, in the same
			// transaction as the task update.
			historyTask.setAssignee(userId);
		} else {
			LOG.error("历史任务类型为 [{}]", historyTask.getClass());
		}
		return null;
	}
}
