/*
 * Lists current tasks whose process instance has any history task assigned to a given user. The
 * base hql is fixed, with only the ordering appended, so :assignee is the only placeholder to
 * bind. Binding throws IllegalArgumentException when assignee, inherited and set through
 * assignee(), is null.
 */
package com.ralbelix.frame.bpm.query;

import org.hibernate.Query;
import org.jbpm.pvm.internal.cmd.CommandService;
import org.jbpm.pvm.internal.history.model.HistoryTaskImpl;
import org.jbpm.pvm.internal.model.ExecutionImpl;
import org.jbpm.pvm.internal.query.TaskQueryImpl;
import org.jbpm.pvm.internal.task.TaskImpl;

public class IJoinedTasksQuery extends TaskQueryImpl {

  /**
   * 基础数据查询
   */
  private static String hqlBase = "select task from "
      + TaskImpl.class.getName() + " task where exists ( select pIns from "
      + ExecutionImpl.class.getName() + " pIns where task.processInstance = pIns and"
      + " exists(select hii from " + HistoryTaskImpl.class.getName()
      + " hii where hii.executionId = pIns.id and hii.assignee = :assignee)) ";

  public IJoinedTasksQuery(CommandService commandService) {
    super.setCommandService(commandService);
  }

  public IJoinedTasksQuery() {
  }

  @Override
  protected void applyParameters(Query query) {
    if (assignee == null) {
      throw new IllegalArgumentException("参数assignee不能为空");
    } else {
      query.setString("assignee", assignee);
    }
  }

  @Override
  public String hql() {
    // No other inherited filter is added, so only the assignee and the order shape the result.
    StringBuilder sb = new StringBuilder(hqlBase);
    appendOrderByClause(sb);
    return sb.toString();
  }

}
