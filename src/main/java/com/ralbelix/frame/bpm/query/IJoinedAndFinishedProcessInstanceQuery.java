/*
 * Finds ended history process instances in which a given assignee had at least one history task.
 * It can also be narrowed to one process instance id or one process definition id. hql() writes a
 * named placeholder for each optional filter only when that filter is set, and applyParameters
 * binds exactly those placeholders, so the two methods must test the same fields. assignee is
 * required: binding throws IllegalArgumentException when it is null. For example, with assignee
 * "u" and processInstanceId "p", the query keeps an instance whose state is ended, which has a
 * history task whose executionId equals its processInstanceId with assignee u, and whose
 * processInstanceId is p.
 */
package com.ralbelix.frame.bpm.query;

import org.hibernate.Query;
import org.jbpm.pvm.internal.cmd.CommandService;
import org.jbpm.pvm.internal.history.model.HistoryProcessInstanceImpl;
import org.jbpm.pvm.internal.history.model.HistoryTaskImpl;
import org.jbpm.pvm.internal.query.HistoryProcessInstanceQueryImpl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * I was involved in and to complete the instance
 */
public class IJoinedAndFinishedProcessInstanceQuery extends HistoryProcessInstanceQueryImpl {

  private static final Logger LOG = LoggerFactory.getLogger(IJoinedAndFinishedProcessInstanceQuery.class);

  /**
   * assignee of the joined tasks
   */
  private String assignee;

  public IJoinedAndFinishedProcessInstanceQuery(CommandService commandService) {
    super.setCommandService(commandService);
  }

  public IJoinedAndFinishedProcessInstanceQuery() {
  }

  /**
   * set executor
   * @param assignee
   * @return this query
   */
  public IJoinedAndFinishedProcessInstanceQuery assignee(String assignee) {
    this.assignee = assignee;
    return this;
  }

  @Override
  protected void applyParameters(Query query) {
    // Fails at binding time rather than running with an unbound :assignee, which hql() always
    // writes.
    if (assignee == null) {
      throw new IllegalArgumentException("参数assignee不能为空");
    } else {
      query.setString("assignee", assignee);
    }
    // processInstanceId and processDefinitionId are inherited filters; each is bound only when
    // hql() wrote its placeholder.
    if (processInstanceId != null) {
      query.setString("processInstanceId", processInstanceId);
    }
    if (processDefinitionId != null) {
      query.setString("processDefinitionId", processDefinitionId);
    }
  }

  @Override
  public String hql() {
    StringBuilder hql = new StringBuilder("select hPIns from ");
    hql.append(HistoryProcessInstanceImpl.class.getName()).append(" hPIns ");
    appendWhereClause(" hPIns.state = 'ended'", hql);
    {
      // This condition is added unconditionally; it links a history task to the instance by
      // comparing the task's executionId with the instance's processInstanceId.
      appendWhereClause(" exists (select id from " + HistoryTaskImpl.class.getName()
          + " hTIns where hTIns.executionId = hPIns.processInstanceId"
          + " and hTIns.assignee = :assignee )", hql);
    }
    if (processInstanceId != null) {
      appendWhereClause(" hPIns.processInstanceId = :processInstanceId ", hql);
    }
    if (processDefinitionId != null) {
      appendWhereClause(" hPIns.processDefinitionId = :processDefinitionId ", hql);
    }
    LOG.debug("查询SQL为 [{}]", hql);
    return hql.toString();
  }

}
