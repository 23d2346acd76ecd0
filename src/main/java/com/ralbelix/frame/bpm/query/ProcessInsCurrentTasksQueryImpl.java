/*
 * Extends the standard task query with an optional filter on one execution and places that
 * condition before the parent's ordering. belongsTo sets the execution. hql() and applyParameters
 * act on it only when it is non-null, so the :execution placeholder and its binding always appear
 * together.
 */
package com.ralbelix.frame.bpm.query;

import org.hibernate.Query;
import org.jbpm.api.Execution;
import org.jbpm.pvm.internal.cmd.CommandService;
import org.jbpm.pvm.internal.query.TaskQueryImpl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProcessInsCurrentTasksQueryImpl extends TaskQueryImpl {

  private static final Logger LOG = LoggerFactory.getLogger(ProcessInsCurrentTasksQueryImpl.class);

  /**
   * 选取的execution
   */
  private Execution execution;

  /**
   * 注意选取的execution
   * @param execution
   */
  public void belongsTo(Execution execution) {
    // Returns void, so it cannot be chained with the fluent query methods.
    this.execution = execution;
  }

  public ProcessInsCurrentTasksQueryImpl() {
  }

  public ProcessInsCurrentTasksQueryImpl(CommandService commandService) {
    super.setCommandService(commandService);
  }

  /**
   * 需要将参数放置到sql中
   */
  @Override
  protected void applyParameters(Query query) {
    // Binds the parent's own filters first, since its hql still contains their placeholders.
    super.applyParameters(query);
    if (execution != null) {
      query.setEntity("execution", execution);
    }
    LOG.debug("设置参数 execution 为 [{}]", execution);
  }

  @Override
  public String hql() {
    // The parent ends its hql with the order by clause: it is held back so that the where clause
    // comes before it.
    String order = orderByClause;
    orderByClause = null;
    StringBuilder hql = new StringBuilder(super.hql());
    // Restoring the field lets appendOrderByClause below write the order, and keeps it for later
    // hql() calls.
    orderByClause = order;
    if (execution != null) {
      appendWhereClause("task.execution = :execution", hql);
    }
    appendOrderByClause(hql);
    LOG.debug("组织查询语句 hsql[{}]", hql);
    return hql.toString();
  }

}
