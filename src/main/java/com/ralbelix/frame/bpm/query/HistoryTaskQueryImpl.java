/*
 * Narrows the standard history task query to history activity rows of type "task" by adding a
 * where condition to the parent's hql.
 */
package com.ralbelix.frame.bpm.query;

import org.jbpm.pvm.internal.cmd.CommandService;

public class HistoryTaskQueryImpl extends org.jbpm.pvm.internal.query.HistoryTaskQueryImpl {

  private String type = "task";

  public HistoryTaskQueryImpl(CommandService commandService) {
    super.setCommandService(commandService);
  }

  @Override
  public String hql() {
    StringBuilder hql = new StringBuilder(super.hql());
    // The alias hai comes from the parent's hql, so this condition depends on that alias staying
    // the same.
    appendWhereClause(" hai.type = '" + type + "'", hql);
    return hql.toString();
  }

}
