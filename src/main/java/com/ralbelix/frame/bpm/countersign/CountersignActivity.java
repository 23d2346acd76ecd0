/*
 * Runs a countersign step in jBPM: on entry it creates one signalling parent task and one assigned
 * subtask per user in the CountersignInfo process variable, then waits. A later signal stores any
 * parameters as process variables, fires the signal-named event on the current activity, and
 * leaves by a chosen transition, or keeps waiting if none matches. Both execute and signal read
 * that variable through getCountersignInfo.
 */
package com.ralbelix.frame.bpm.countersign;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.jbpm.api.activity.ActivityExecution;
import org.jbpm.jpdl.internal.activity.JpdlExternalActivity;
import org.jbpm.pvm.internal.env.Environment;
import org.jbpm.pvm.internal.history.HistoryEvent;
import org.jbpm.pvm.internal.history.events.TaskActivityStart;
import org.jbpm.pvm.internal.model.Activity;
import org.jbpm.pvm.internal.model.ExecutionImpl;
import org.jbpm.pvm.internal.model.ObservableElement;
import org.jbpm.pvm.internal.model.Transition;
import org.jbpm.pvm.internal.session.DbSession;
import org.jbpm.pvm.internal.task.TaskImpl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 会签的节点
 */
public class CountersignActivity extends JpdlExternalActivity {
	
	private static final Logger LOG = LoggerFactory.getLogger(CountersignActivity.class);
	
	/**
	 * 直接从流程变量里拿取会签信息的key
	 */
	public static final String DEFAULT_COUNTERSIGN_VAR_NAME = "COUNTERSIGN";
	
	/**
	 * Read by getCountersignInfo; the variable under this name must hold a CountersignInfo before
	 * execute runs.
	 */
	private String countersignVarName = DEFAULT_COUNTERSIGN_VAR_NAME;

    /**
     * 任务名
     */
    private String name;

    public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	private static final long serialVersionUID = 5125499454447181794L;

	@Override
	public void execute(ActivityExecution execution) {
        ExecutionImpl executionImpl = (ExecutionImpl) execution;
        String taskName = StringUtils.isEmpty(name) ? executionImpl.getActivityName() : name;
    	
    	// Read from the process variable named by countersignVarName, "COUNTERSIGN" unless changed.
    	CountersignInfo candidateUsers = getCountersignInfo(executionImpl);
    	
        // Needs an open jBPM environment, since the DbSession comes from the current one.
        DbSession dbSession = Environment.getFromCurrent(DbSession.class);
        TaskImpl parentTask = dbSession.createTask();
        // Only the parent is bound to the execution and signals on completion; the subtasks hang
        // under it and carry just the process instance.
        parentTask.setExecution(executionImpl);
        parentTask.setProcessInstance(executionImpl.getProcessInstance());
        parentTask.setSignalling(true);// 任务完成时向流程发信号
        parentTask.setName(taskName);

        dbSession.save(parentTask);
        HistoryEvent.fire(new TaskActivityStart(parentTask), executionImpl);

        // 为每个会签人创建一个子任务
        for (String assignee : candidateUsers.getUsers()) {
            TaskImpl task = dbSession.createTask();
            LOG.debug("父任务ID为[{}]", parentTask.getDbid());
            parentTask.addSubTask(task);
            task.setAssignee(assignee);
            // With name "review" and users a and b, this makes subtasks "review.a" and "review.b"
            // under the parent "review".
            task.setName(taskName + "." + assignee);
            task.setProcessInstance(executionImpl.getProcessInstance());

            dbSession.save(task);
            HistoryEvent.fire(new TaskActivityStart(task), executionImpl);
        }

        execution.waitForSignal();
	}

	@Override
	public void signal(ActivityExecution execution, String signalName, Map<String, ?> parameters) throws Exception {
		ExecutionImpl exe = (ExecutionImpl) execution;
		CountersignInfo info = getCountersignInfo(exe);
		LOG.debug("会签结论为 [{}] 接收人为 [{}]", info.getConclusion(), info.getReceiver());
		// Parameters are set before the event fires and the transition is taken, so listeners and
		// later nodes can see them.
		if (parameters != null) {
			exe.setVariables(parameters);
		}

        ObservableElement observableElement = exe.getActivity();
        // 当前活动节点
        Activity activity = exe.getActivity();
        // 触发信号名对应的事件
        exe.fire(signalName, observableElement);

        // 进行跳转；到下一个节点
        Transition transition = null;
        LOG.debug("signalName [{}], outGoingSize [{}]", signalName, activity.getOutgoingTransitions().size());
        // 确定走哪一条线
        if ((signalName == null) || ("completed".equals(signalName)
                && activity.getOutgoingTransitions() != null && activity.getOutgoingTransitions().size() == 1)) {
            // A null signal takes the first outgoing transition, and "completed" does so only when
            // exactly one transition exists.
            LOG.debug("use default transaction for[{}] execution[{}]", execution.getActivityName(), exe);
            transition = activity.getOutgoingTransitions().get(0);
        } else {
            // Otherwise the signal name must match a transition name, so "completed" with two
            // exits needs a transition named "completed".
            transition = activity.findOutgoingTransition(signalName);
        }

        LOG.debug("执行跳转 [{}]", transition);
        if (transition != null) {
            exe.historyActivityEnd(signalName);
            // 如果活动结束后需要流转到下一流程节点
            exe.take(transition);
        } else {
            LOG.error("transition 为null，execution[{}] 继续等待", exe);
            // With no match the execution stays waiting here, so it can be signalled again.
            exe.waitForSignal();
        }
	}
	
	/**
	 * Casts whatever is stored under countersignVarName; if the variable is missing, this returns
	 * null.
	 */
	protected CountersignInfo getCountersignInfo(ActivityExecution exe) {
		return (CountersignInfo) exe.getVariable(countersignVarName);
	}
}
